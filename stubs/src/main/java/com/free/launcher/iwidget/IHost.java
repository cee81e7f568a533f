/*
 * The launcher's host/plugin contract (package com.free.launcher.iwidget), that the launcher and its
 * theme plugins are both built against. It stands in stubs/ with the default theme plugin's
 * ClockViewGroup, which implements it, because stubs/ is built before the launcher.
 */
package com.free.launcher.iwidget;

/**
 * Contract of the host that shows a clock plugin view. The plugin calls back with named events,
 * such as "openClock" and "openWeather". Shared with the plugin apks like IPlugin.
 */
public interface IHost {

    void event(Object... args);
}
