/*
 * Stand-in for the weather client library the launcher was built against (packages
 * com.weather.api.*), which no registry serves. One reported condition; see WeatherClient.
 */
package com.weather.api.model.condition;

public class WeatherCondition {

    private final String icon;

    public WeatherCondition(String icon) {
        this.icon = icon;
    }

    /** OpenWeatherMap-style icon code, e.g. "01d" (clear, day) or "01n" (clear, night). */
    public String getIcon() {
        return icon;
    }
}
