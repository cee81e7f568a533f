/*
 * Fetches the current weather from a weather client and pushes the temperature, city and icon name
 * to a clock view, when that view is an IPlugin. requestWeather sends a request and schedules
 * itself to run again an hour later through the Handler, with run calling back into it. The client
 * answers through onWeatherLoaded or onWeatherError, and both end in notifyPlugin. pause stops the
 * cycle and resume restarts it. The city and query come from WeatherSettings, and refresh rereads
 * both.
 */
package com.free.launcher3d.weather;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.weather.api.client.WeatherClient;
import com.weather.api.model.condition.WeatherCondition;
import com.weather.api.model.response.WeatherResponse;
import com.free.launcher.iwidget.IPlugin;
import com.free.launcher3d.R;
import com.free.launcher3d.WeatherSettings;

import java.util.Locale;

public class WeatherHelper implements WeatherClient.WeatherCallback, Runnable {
    private WeatherClient weatherClient;
    private WeatherIconProvider iconProvider;
    private String query;
    private String city;
    private String units;
    private String temperature;
    private String iconCode;
    /**
     * True only when the units string is exactly "imperial"; the constructor sets metric, so it
     * starts false.
     */
    private boolean imperial;

    Context context;
    private View clockView;

    /**
     * Created lazily by getInstance from the first context passed in; later calls return the same
     * object whatever context they pass.
     */
    static WeatherHelper instance;
    private Handler handler;

    public WeatherHelper(Context context) {
        this.context = context;
        iconProvider = new WeatherIconProvider(context);
        handler = new Handler();

        this.weatherClient = new WeatherClient();
        this.weatherClient.setApiKey(context.getResources().getString(R.string.OPEN_WEATHER_MAP_API_KEY));

        // Only the city is read here; the query is set only by refresh.
        setCity(WeatherSettings.getCity());

        setUnits("metric");
    }

    public void setClockView(View clockView) {
        this.clockView = clockView;
    }

    public static WeatherHelper getInstance(Context context) {
        if (instance == null) instance = new WeatherHelper(context);
        return instance;
    }

    /**
     * Stores the new city and query without sending a request; the next requestWeather uses them.
     */
    public void refresh() {
        setCity(WeatherSettings.getCity());
        setQuery(WeatherSettings.getWeatherQuery());
    }

    public static boolean enabled = false;
    private boolean paused = false;

    // Requests the weather now and schedules the next request in one hour
    public void requestWeather() {
        if (paused || weatherClient == null || handler == null) return;

        weatherClient.requestWeather(query, this);

        // Clears any pending run first, so repeated calls leave a single hourly cycle rather than
        // several.
        handler.removeCallbacksAndMessages(null);
        // 1000 * 60 * 60 ms is 3,600,000 ms, one hour.
        handler.postDelayed(this, 1000 * 60 * 60);
    }

    @Override
    public void onWeatherLoaded(WeatherResponse weatherResponse) {
        // Rounds to a whole number with no decimals, e.g. 21.6 becomes "22"; Locale.US keeps the
        // digits ASCII.
        temperature = String.format(Locale.US, "%.0f", weatherResponse.getTemperatureInfo().getTemperature());
        // Only the first condition's icon is used.
        iconCode = weatherResponse.getConditions().get(0).getIcon();

        notifyPlugin();
    }

    @Override
    public void onWeatherError(Throwable throwable) {
        // Keeps the last good temperature on error, and blanks it only if it was never set or
        // equals "ERROR".
        temperature = (temperature == null || temperature.equals("ERROR")) ? "" : (temperature);
        // "-1" is passed to the icon provider like any other code.
        iconCode = "-1";

        notifyPlugin();
    }

    private void notifyPlugin() {
        // Does nothing until setClockView has been given a view that implements IPlugin.
        if (clockView instanceof IPlugin) {
            String icon = iconProvider.getIconName(iconCode);

            ((IPlugin) clockView).event("updateWeather", city, temperature, icon);
        }
    }

    private void setCity(String city) {
        this.city = city;
    }

    private void setQuery(String query) {
        this.query = query;
    }

    private void setUnits(String units) {
        this.units = units;
        this.imperial = units.equals("imperial");

        weatherClient.setUnits(this.units);
    }

    @Override
    public void run() {
        requestWeather();
    }

    public void pause() {
        paused = true;
        // Removes only pending runs of this Runnable; a request already sent may still call back.
        handler.removeCallbacks(this);
    }

    public void resume() {
        paused = false;
        // Sends a request at once and starts a new hourly cycle.
        requestWeather();
    }


}
