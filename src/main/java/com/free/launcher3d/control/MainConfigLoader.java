package com.free.launcher3d.control;

/**
 * Fetches the wallpaper config (config_wallpaper.xml): the number of wallpaper list pages.
 */
public class MainConfigLoader extends ConfigDownloader {

    public MainConfigLoader(ConfigLoadListener listener) {
        super(listener, "config_wallpaper.xml");
    }

    public void load() {
        downloadConfig();
    }
}
