/*
 * Checks that the weather text reaches the clock widget's second child TextView. City name and
 * code are written to AppPrefs before a start or between resumes, WeatherHelper.instance is
 * cleared before each test, and the main looper's clock is advanced with Robolectric to reach the
 * hourly refresh. A line is expected as the city, two spaces, a temperature in degrees, two spaces
 * and a sky text, and NO_CITY while no city is stored.
 */
package com.free.launcher3d.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.free.launcher.iwidget.IPlugin;
import com.free.launcher3d.AppPrefs;
import com.free.launcher3d.LauncherHarness;
import com.free.launcher3d.workspace.GLWidgetClockIcon;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeatherHelperTest {

    /** What the default theme's clock shows while it has no city. */
    static final String NO_CITY = "点击选择城市";

    final LauncherHarness harness = new LauncherHarness();

    /** One helper per process. */
    @Before
    public void newProcess() {
        WeatherHelper.instance = null;
        // Every test starts with a Mail app installed.
        LauncherHarness.installApp("com.example.mail", "Mail");
    }

    @After
    public void tearDown() {
        harness.stop();
    }

    static void storeCity(String name, String code) {
        // commit writes synchronously, so the values are in place before the launcher or a resume
        // reads them.
        AppPrefs.getPreferences(LauncherHarness.context()).edit().putString("WeatherCity", name)
                .putString("WeatherCityCode", code).commit();
    }

    TextView weatherLine(GLWidgetClockIcon clock) {
        // The clock's plugin is a ViewGroup whose child at index 1 is the weather line.
        return (TextView) ((ViewGroup) clock.getPlugin()).getChildAt(1);
    }

    @Test
    public void theStoredCitysWeatherReachesTheClockAndIsAskedForAgainEveryHour() {
        storeCity("朝阳", "101010300");
        harness.start();
        GLWidgetClockIcon clock = harness.clockWidget();
        TextView line = weatherLine(clock);
        // Waits up to 5 s for the stored city to appear, then matches the whole line against city,
        // signed temperature and sky.
        LauncherHarness.waitFor(() -> line.getText().toString().startsWith("朝阳"), 5000);
        assertTrue(line.getText().toString(), line.getText().toString().matches("朝阳  -?\\d+°  晴"));

        // Wipe what the clock shows, then let the hour pass.
        clock.getPlugin().event("updateWeather", "", "", "weather_unknown");
        // 59 minutes of main-looper time plus a 300 ms wait must not bring the weather back, so
        // the line still shows NO_CITY.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(59));
        LauncherHarness.waitFor(() -> false, 300);
        assertEquals(NO_CITY, line.getText().toString());
        // One more minute does, so the request repeats each hour.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        LauncherHarness.waitFor(() -> line.getText().toString().startsWith("朝阳"), 5000);
        assertTrue(line.getText().toString(), line.getText().toString().matches("朝阳  -?\\d+°  晴"));
    }

    @Test
    public void withoutACityTheClockAsksForOneAndAnUnknownCityKeepsTheLastTemperatureWithoutSky() {
        harness.start();
        GLWidgetClockIcon clock = harness.clockWidget();
        TextView line = weatherLine(clock);
        // A condition that is never true turns waitFor into a plain 300 ms wait.
        LauncherHarness.waitFor(() -> false, 300);
        assertEquals(NO_CITY, line.getText().toString());

        // Back on the home screen the helper asks for the city chosen meanwhile.
        storeCity("上海", "101020100");
        // Pausing and resuming the activity makes the helper ask again, now with the newly stored
        // city.
        harness.controller.pause().resume();
        LauncherHarness.waitFor(() -> line.getText().toString().startsWith("上海"), 5000);
        // The temperature is the middle one of the three parts split on two spaces.
        String temperature = line.getText().toString().split("  ")[1];

        // With an empty code the line must keep that last temperature and show -- in place of the
        // sky.
        storeCity("纽约", "");
        harness.controller.pause().resume();
        LauncherHarness.waitFor(() -> line.getText().toString().startsWith("纽约"), 5000);
        assertEquals("纽约  " + temperature + "  --", line.getText().toString());
    }
}
