package com.free.launcher3d.bean;

/**
 * Base type of WallpaperThemebean. Nothing reads a member of either, so it declares none.
 */
public class ThemeBean {
}
