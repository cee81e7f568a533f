/*
 * Empty class: it declares no fields, methods or behaviour.
 */
package com.free.launcher3d.view;

class Placeholder {
}
