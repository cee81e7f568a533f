package com.free.launcher3d;

import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The weather city chosen in CityEditorActivity, which CityItemClickListener stores through
 * AppPrefs as "WeatherCity" (area name) and "WeatherCityCode" (the weather service's area code).
 */
public class WeatherSettings {

    /**
     * The area name shown with the weather, or "" while no city has been chosen.
     */
    public static String getCity() {
        return getPreferences().getString("WeatherCity", "");
    }

    /**
     * What the weather client is asked for: the area code, or the name when no code was stored.
     */
    public static String getWeatherQuery() {
        String code = getPreferences().getString("WeatherCityCode", "");
        return TextUtils.isEmpty(code) ? getCity() : code;
    }

    private static SharedPreferences getPreferences() {
        return AppPrefs.getPreferences(Launcher.getInstance());
    }
}
