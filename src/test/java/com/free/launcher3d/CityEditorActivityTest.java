/*
 * Robolectric tests of the city picker that drive it as a user would: type into the search box,
 * read the list's rows, tap one. openPicker builds the activity and waits for its database
 * manager; search types a query and returns the row texts. One test reaches the picker from the
 * clock widget's weather text through LauncherHarness, and checks that the picked city lands in
 * the preferences and on the clock. Two tests check how the area database file is handled on first
 * use. tearDown closes the picker and then the harness, in that order.
 */
package com.free.launcher3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.free.launcher3d.workspace.GLWidgetClockIcon;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CityEditorActivityTest {

    /**
     * Used only by the first test, but harness.stop() in tearDown is safe to call when the
     * launcher was never started, since it then skips the controller.
     */
    final LauncherHarness harness = new LauncherHarness();
    ActivityController<CityEditorActivity> picker;

    @After
    public void tearDown() {
        // Null when the test never opened the picker, or failed before doing so.
        if (picker != null) {
            picker.pause().stop().destroy();
        }
        harness.stop();
    }

    CityEditorActivity openPicker(Intent intent) {
        picker = Robolectric.buildActivity(CityEditorActivity.class, intent).setup();
        // dbManager may still be null when setup() returns, so the test polls for it for up to 5
        // seconds.
        LauncherHarness.waitFor(() -> picker.get().dbManager != null, 5000);
        return picker.get();
    }

    /** Types name into the search box and returns the rows the list then shows. */
    static List<String> search(CityEditorActivity activity, String name) {
        ((EditText) activity.findViewById(R.id.city_search_input)).setText(name);
        ListView list = activity.findViewById(R.id.city_list);
        // The search runs on Rx's io thread and comes back on the main looper.
        LauncherHarness.waitFor(() -> false, 500);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // A row is either a bare TextView (as the not-found and empty rows appear to be) or a
            // layout holding action_city_name. Only children laid out on screen are counted.
            TextView row = list.getChildAt(i) instanceof TextView ? (TextView) list.getChildAt(i)
                    : (TextView) list.getChildAt(i).findViewById(R.id.action_city_name);
            rows.add(row.getText().toString());
        }
        return rows;
    }

    @Test
    public void theAreaPickedFromTheClocksWeatherBecomesTheWeatherCityShownOnTheClock() {
        // At least one launchable app is needed, so that the first load fills the home screen and
        // start() has items to wait for.
        LauncherHarness.installApp("com.example.mail", "Mail");
        harness.start();
        GLWidgetClockIcon clock = harness.clockWidget();
        // Child 1 of the clock plugin's view is the weather text that is tapped to open the
        // picker.
        TextView weather = (TextView) ((ViewGroup) clock.getPlugin()).getChildAt(1);
        harness.tapClockView(clock, weather);
        // Paused as when the picker covers the launcher; the clock's new text is only awaited
        // after the resume.
        harness.controller.pause();
        // The intent that the tap made the launcher start, replayed here to build the picker.
        CityEditorActivity activity = openPicker(shadowOf(harness.launcher()).getNextStartedActivity());

        // An area row reads "parent-area", so 朝阳 under 北京 shows as 北京-朝阳.
        assertEquals(List.of("北京-朝阳"), search(activity, "朝阳"));
        ListView list = activity.findViewById(R.id.city_list);
        // Clicking row 0 stores the city's name and code and finishes the picker.
        shadowOf(list).performItemClick(0);

        assertTrue(activity.isFinishing());
        SharedPreferences prefs = AppPrefs.getPreferences(activity);
        assertEquals("朝阳", prefs.getString("WeatherCity", null));
        assertEquals("101010300", prefs.getString("WeatherCityCode", null));
        harness.controller.resume();
        LauncherHarness.waitFor(() -> weather.getText().toString().startsWith("朝阳"), 5000);
        // The temperature may vary, so only its shape is checked: the name, two spaces, an
        // optional minus sign, digits and °, two spaces, then 晴.
        assertTrue(weather.getText().toString(), weather.getText().toString().matches("朝阳  -?\\d+°  晴"));
    }

    @Test
    public void searchShowsParentAndAreaOfEachMatchOrTheNotFoundAndEmptyRows() {
        CityEditorActivity activity = openPicker(null);

        // Both areas containing 州 are listed, in this order. The next query shows that spaces
        // around the query are ignored.
        assertEquals(List.of("广东-广州", "浙江-杭州"), search(activity, "州"));
        // The top-level 北京 has no parent and is not listed.
        assertEquals(List.of("北京-北京"), search(activity, " 北京 "));
        // A query that matches nothing yields exactly one row holding city_not_found.
        assertEquals(List.of(activity.getString(R.string.city_not_found)), search(activity, "纽约"));
        // An empty query yields exactly one row holding city_empty.
        assertEquals(List.of(activity.getString(R.string.city_empty)), search(activity, ""));
    }

    @Test
    public void theAreasAreCopiedFromTheAssetsOnFirstUse() {
        File db = new File(LauncherHarness.context().getFilesDir(), "db/weather.db");
        // Each test gets fresh files, so the copy must not exist before the picker opens.
        assertFalse(db.exists());
        openPicker(null);
        SQLiteDatabase copy = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor areas = copy.rawQuery("SELECT COUNT(*) FROM AreaBean", null);
        areas.moveToFirst();
        // 14 is the row count of AreaBean in the copy taken from the assets.
        assertEquals(14, areas.getInt(0));
        areas.close();
        copy.close();
    }

    @Test
    public void anExistingAreasDatabaseIsNotReplaced() {
        File db = new File(LauncherHarness.context().getFilesDir(), "db/weather.db");
        // Creates the db folder, since openOrCreateDatabase makes only the file itself.
        db.getParentFile().mkdirs();
        SQLiteDatabase own = SQLiteDatabase.openOrCreateDatabase(db, null);
        own.execSQL("CREATE TABLE AreaBean (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, acode TEXT, parent INTEGER)");
        own.execSQL("INSERT INTO AreaBean (id, name, acode, parent) VALUES (?, ?, ?, ?)", new Object[] {1, "江苏", "101190101", 0});
        own.execSQL("INSERT INTO AreaBean (id, name, acode, parent) VALUES (?, ?, ?, ?)", new Object[] {2, "苏州", "101190401", 1});
        own.setVersion(1);
        own.close();

        CityEditorActivity activity = openPicker(null);
        // Only the test's own rows show up; the asset copy would have matched 广东-广州 and 浙江-杭州
        // instead.
        assertEquals(List.of("江苏-苏州"), search(activity, "州"));
    }
}
