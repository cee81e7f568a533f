package com.free.launcher.iwidget;

/**
 * Contract of the host that shows a clock plugin view. The plugin calls back with named events,
 * such as "openClock" and "openWeather". Shared with the plugin apks like IPlugin.
 */
public interface IHost {

    void event(Object... args);
}
