package com.free.launcher3d.control;

/**
 * Fetches the clock config (config_clock.xml): the number of clock list pages.
 */
public class ClockConfigLoader extends ConfigDownloader {

    public ClockConfigLoader(ConfigLoadListener listener) {
        super(listener, "config_clock.xml");
    }

    public void load() {
        downloadConfig();
    }
}
