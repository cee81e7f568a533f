/*
 * Stand-in for the weather client library the launcher was built against (packages
 * com.weather.api.*), which no registry serves. The real client asks a weather server; this one
 * answers from a small local source instead (LocalWeatherSource: a climate model of the Chinese
 * provinces). Like a network client it works off the calling thread and calls back on the main
 * thread.
 */
package com.weather.api.client;

import android.os.Handler;
import android.os.Looper;

import com.weather.api.model.condition.WeatherCondition;
import com.weather.api.model.response.WeatherResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WeatherClient {

    public interface WeatherCallback {
        void onWeatherLoaded(WeatherResponse weatherResponse);

        void onWeatherError(Throwable throwable);
    }

    private String apiKey;
    private String units = "standard";
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void setApiKey(String apiKey) {
        // The local source needs no key; it is kept like the server client keeps it.
        this.apiKey = apiKey;
    }

    /** "metric" (Celsius), "imperial" (Fahrenheit), anything else Kelvin. */
    public void setUnits(String units) {
        this.units = units;
    }

    /**
     * Looks up query (an area code such as "101010100", or a city or province name) and reports
     * the current temperature and condition to callback on the main thread.
     */
    public void requestWeather(final String query, final WeatherCallback callback) {
        final String requestUnits = units;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final WeatherResponse response;
                try {
                    response = load(query, requestUnits);
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onWeatherError(e);
                        }
                    });
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onWeatherLoaded(response);
                    }
                });
            }
        }, "WeatherClient").start();
    }

    static WeatherResponse load(String query, String units) {
        LocalWeatherSource.Place place = LocalWeatherSource.find(query);
        if (place == null) {
            throw new IllegalArgumentException("no weather for \"" + query + "\"");
        }
        Calendar now = Calendar.getInstance();
        double celsius = LocalWeatherSource.temperature(place, now);
        double temperature;
        if ("metric".equals(units)) {
            temperature = celsius;
        } else if ("imperial".equals(units)) {
            temperature = celsius * 9 / 5 + 32;
        } else {
            temperature = celsius + 273.15;
        }
        int hour = now.get(Calendar.HOUR_OF_DAY);
        // The local source knows no clouds or rain, so it reports a clear sky, by day or by night.
        String icon = (hour >= 6 && hour < 18) ? "01d" : "01n";
        List<WeatherCondition> conditions = new ArrayList<>();
        conditions.add(new WeatherCondition(icon));
        return new WeatherResponse(new WeatherResponse.TemperatureInfo(temperature), conditions);
    }
}
