/*
 * Declares an empty class with no fields or methods.
 */
package com.free.launcher3d.iconpick;

class Placeholder {

}
