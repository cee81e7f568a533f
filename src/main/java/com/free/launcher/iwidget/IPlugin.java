package com.free.launcher.iwidget;

/**
 * Contract of a clock plugin view, loaded from a theme plugin apk. The host sends it named events:
 * "bindHost" (the IHost), "clear", and "updateWeather" (city, temperature, icon name).
 * Plugins are built against this interface, so its name and signature must stay as they are; the
 * plugin class loader asks the host first, so both sides share this one class.
 */
public interface IPlugin {

    void event(Object... args);
}
