/*
 * Adds nothing to ThemeBean; it only gives that type its own name.
 */
package com.free.launcher3d.bean;

public class WallpaperThemebean extends ThemeBean {
}
