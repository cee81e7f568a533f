package com.free.launcher3d.weather;

import android.content.Context;

/**
 * Turns an OpenWeatherMap icon code (two digits for the condition plus "d" for day or "n" for
 * night, e.g. "10n") into the name of the weather icon the clock plugin shows, e.g.
 * "weather_rain_night". "-1" (no weather) and unknown codes give "weather_unknown".
 */
public class WeatherIconProvider {

    public WeatherIconProvider(Context context) {
    }

    public String getIconName(String iconCode) {
        if (iconCode == null || iconCode.length() != 3) {
            return "weather_unknown";
        }
        String condition;
        switch (iconCode.substring(0, 2)) {
            case "01":
                condition = "clear";
                break;
            case "02":
                condition = "few_clouds";
                break;
            case "03":
            case "04":
                condition = "clouds";
                break;
            case "09":
                condition = "showers";
                break;
            case "10":
                condition = "rain";
                break;
            case "11":
                condition = "thunderstorm";
                break;
            case "13":
                condition = "snow";
                break;
            case "50":
                condition = "mist";
                break;
            default:
                return "weather_unknown";
        }
        return "weather_" + condition + (iconCode.charAt(2) == 'n' ? "_night" : "_day");
    }
}
