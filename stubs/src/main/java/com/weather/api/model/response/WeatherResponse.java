/*
 * Stand-in for the weather client library the launcher was built against (packages
 * com.weather.api.*), which no registry serves. The answer to one request; see WeatherClient.
 */
package com.weather.api.model.response;

import com.weather.api.model.condition.WeatherCondition;

import java.util.List;

public class WeatherResponse {

    private final TemperatureInfo temperatureInfo;
    private final List<WeatherCondition> conditions;

    public WeatherResponse(TemperatureInfo temperatureInfo, List<WeatherCondition> conditions) {
        this.temperatureInfo = temperatureInfo;
        this.conditions = conditions;
    }

    public TemperatureInfo getTemperatureInfo() {
        return temperatureInfo;
    }

    /** At least one condition; the first is the main one. */
    public List<WeatherCondition> getConditions() {
        return conditions;
    }

    public static class TemperatureInfo {

        private final double temperature;

        public TemperatureInfo(double temperature) {
            this.temperature = temperature;
        }

        /** In the units the client was set to. */
        public double getTemperature() {
            return temperature;
        }
    }
}
