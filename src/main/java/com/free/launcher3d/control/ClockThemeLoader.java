package com.free.launcher3d.control;

/**
 * Fetches one numbered clock list (clock{page}.xml); its entries have the theme list's format.
 */
public class ClockThemeLoader extends ThemeDownloader {

    public ClockThemeLoader(ThemeLoadListener listener) {
        super(listener, "clock");
    }

    public void loadTheme(int page) {
        downloadTheme(page);
    }
}
