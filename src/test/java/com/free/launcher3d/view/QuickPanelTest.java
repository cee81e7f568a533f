/*
 * Drives the launcher's quick-settings panel through Robolectric. Each test starts the launcher
 * via LauncherHarness and opens the panel with a swipe up from near the bottom edge. It then finds
 * tiles among the recycler view's attached children by their shortcut type and taps them through
 * ViewTouches. Results are read from Android system services, the Settings provider, the
 * activities Robolectric recorded as started, tile title colours and the Shortcuticon rows in
 * DbHolder.db. tapForIntent takes intents from Robolectric's queue of started activities, so a
 * test's taps are checked in the order they are made. The ShorcutIconUtils singleton is cleared
 * before every test and the harness is stopped after it.
 */
package com.free.launcher3d.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.free.launcher3d.Launcher;
import com.free.launcher3d.LauncherHarness;
import com.free.launcher3d.WallpaperActivity;
import com.free.launcher3d.bean.Shortcuticon;
import com.free.launcher3d.settings.SettingActivity;
import com.free.launcher3d.utils.DbHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The quick-settings panel (view.BottomPanelLayout): opened by a swipe up from the bottom edge of
 * the home screen, its tiles, brightness bar, reordering and closing.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickPanelTest {

    /**
     * Title text colour of a switch tile whose setting is on; Wi-Fi starts enabled here, and its
     * tile is expected to show this colour before any tap.
     */
    static final int ON = -1;
    /**
     * Title text colour of a switch tile whose setting is off, as tile 14 shows before its first
     * tap.
     */
    static final int OFF = -7829368;

    final LauncherHarness harness = new LauncherHarness();
    /**
     * Sends Android touch events through the same harness, so they reach the panel lying over the
     * scene rather than the scene itself.
     */
    final ViewTouches touches = new ViewTouches(harness);
    /**
     * Set by openPanel, or by a test that starts the launcher itself; tapForIntent and the key and
     * home-intent steps read it.
     */
    Launcher launcher;

    @Before
    public void setUp() {
        // The tile helper is a process-wide singleton holding the first test's context.
        ShorcutIconUtils.instance = null;
    }

    /**
     * Stops the launcher started last; in the reorder test that is the second one, started by
     * openPanel after the first was stopped.
     */
    @After
    public void tearDown() {
        harness.stop();
    }

    /**
     * Installs a Mail app, starts the launcher and swipes from 20 px above the bottom edge up to
     * 40% of the height; on a 480 by 800 surface that is (240, 780) to (240, 320). The 400 ms run
     * lets the panel finish appearing before the first BottomPanelLayout on the root layout is
     * returned, or null if there is none.
     */
    BottomPanelLayout openPanel() {
        LauncherHarness.installApp("com.example.mail", "Mail");
        launcher = harness.start();
        int w = Gdx.graphics.getWidth();
        int h = Gdx.graphics.getHeight();
        harness.swipe(w / 2f, h - 20, w / 2f, h * 0.4f);
        LauncherHarness.run(400);
        return touches.layer(BottomPanelLayout.class);
    }

    /**
     * Returns the holder of the first attached child whose shortcut type matches, or null, so only
     * tiles currently laid out can be found. In these tests type 0 opens the dialer, 1 messaging,
     * 2 a browser, 3 wallpaper, 4 launcher settings, 5 system settings, 9 silent, 10 airplane, 11
     * vibrate, 12 location and 13 the torch.
     */
    static ShortcutIconViewHolder tile(BottomPanelLayout panel, int type) {
        for (int i = 0; i < panel.recyclerView.getChildCount(); i++) {
            ShortcutIconViewHolder holder = (ShortcutIconViewHolder) panel.recyclerView
                    .getChildViewHolder(panel.recyclerView.getChildAt(i));
            if (holder.shortcut.type == type) {
                return holder;
            }
        }
        return null;
    }

    /**
     * Reads the title of each attached tile in child order; the tests compare this list with the
     * resource array and with the stored order.
     */
    static List<String> shownTitles(BottomPanelLayout panel) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < panel.recyclerView.getChildCount(); i++) {
            titles.add(((ShortcutIconViewHolder) panel.recyclerView
                    .getChildViewHolder(panel.recyclerView.getChildAt(i))).title.getText().toString());
        }
        return titles;
    }

    /**
     * Titles of the panel tiles stored in DbHolder.db. Rows with a null packAgeName count as
     * tiles; rows naming a package, like the Mail tray entry in the renumbering test, are dropped.
     * The rest are sorted with LeftPanelLayout.shortcutComparator so the result can be set against
     * shownTitles.
     */
    static List<String> storedTileTitles() throws Exception {
        List<Shortcuticon> rows = DbHolder.db.findAll(Shortcuticon.class);
        List<Shortcuticon> tiles = new ArrayList<>();
        for (Shortcuticon row : rows) {
            if (row.packAgeName == null) {
                tiles.add(row);
            }
        }
        Collections.sort(tiles, LeftPanelLayout.shortcutComparator);
        List<String> titles = new ArrayList<>();
        for (Shortcuticon row : tiles) {
            titles.add(row.getTitle());
        }
        return titles;
    }

    /**
     * Taps the tile's centre and takes the next activity start Robolectric recorded for the
     * launcher. That call removes the intent from the queue, so each tap in a row yields its own
     * intent, and a tap that starts nothing yields null. A type with no attached tile throws a
     * NullPointerException.
     */
    Intent tapForIntent(BottomPanelLayout panel, int type) {
        touches.tap(tile(panel, type).itemView);
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void swipeUpFromTheBottomEdgeOpensThePanelWhosePhoneTileOpensTheDialer() throws Exception {
        BottomPanelLayout panel = openPanel();

        assertNotNull(panel);
        assertTrue(launcher.hasBottomPanel());
        // The expected tiles are the 15 entries of the shortcut_titles array, shown in array
        // order.
        String[] titles = launcher.getResources().getStringArray(com.free.launcher3d.R.array.shortcut_titles);
        assertEquals(15, titles.length);
        List<String> expected = new ArrayList<>();
        Collections.addAll(expected, titles);
        assertEquals(expected, shownTitles(panel));
        // The default tiles are stored on first use, in their order.
        assertEquals(expected, storedTileTitles());

        // Type 0 must start the dialer as a new task, which the flag mask checks.
        Intent dial = tapForIntent(panel, 0);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertTrue((dial.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void launchTilesOpenMessagingBrowserStoreSettingsAndLocation() {
        // A messaging app is registered for MAIN with CATEGORY_APP_MESSAGING before the launcher
        // starts, so the messages tile can resolve to it by package.
        LauncherHarness.installApp("com.example.sms", "Sms");
        shadowOf(LauncherHarness.context().getPackageManager()).addIntentFilterForActivity(
                new android.content.ComponentName("com.example.sms", "com.example.sms.MainActivity"),
                messagingFilter());
        BottomPanelLayout panel = openPanel();

        // Each call consumes one started intent, so these checks follow the tap order: a
        // browser-category intent for 2, the launcher's own wallpaper and settings activities for
        // 3 and 4, system settings for 5 and location settings as a new task for 12.
        assertEquals("com.example.sms", tapForIntent(panel, 1).getComponent().getPackageName());
        Intent browser = tapForIntent(panel, 2);
        assertTrue(browser.hasCategory(Intent.CATEGORY_APP_BROWSER));
        assertEquals(WallpaperActivity.class.getName(), tapForIntent(panel, 3).getComponent().getClassName());
        assertEquals(SettingActivity.class.getName(), tapForIntent(panel, 4).getComponent().getClassName());
        assertEquals(Settings.ACTION_SETTINGS, tapForIntent(panel, 5).getAction());
        Intent location = tapForIntent(panel, 12);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, location.getAction());
        assertTrue((location.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /**
     * Filter for the main entry of an app in the messaging category.
     */
    static android.content.IntentFilter messagingFilter() {
        android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_APP_MESSAGING);
        return filter;
    }

    @Test
    public void switchTilesToggleWifiBluetoothAutoBrightnessAndTheTorchWithTheirLook() {
        BottomPanelLayout panel = openPanel();
        Context app = LauncherHarness.context();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Before any tap the Wi-Fi tile reads on while tile 14 reads off.
        assertEquals(WifiManager.WIFI_STATE_ENABLED, wifi.getWifiState());
        assertEquals(ON, tile(panel, 6).title.getCurrentTextColor());
        assertEquals(OFF, tile(panel, 14).title.getCurrentTextColor());

        // All four taps come before one 1600 ms run, which outlasts the redraw delay of every
        // tapped tile.
        for (int type : new int[] {6, 14, 8, 13}) {
            touches.tap(tile(panel, type).itemView);
        }
        // The tiles redraw 1.5 s after a tap, with the new states.
        LauncherHarness.run(1600);

        assertEquals(WifiManager.WIFI_STATE_DISABLED, wifi.getWifiState());
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC,
                Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        // isTorchOn reads the torch state, not the tile.
        assertTrue(ShorcutIconUtils.getInstance(app).isTorchOn(app));
        assertEquals(OFF, tile(panel, 6).title.getCurrentTextColor());
        assertEquals(ON, tile(panel, 14).title.getCurrentTextColor());
        assertEquals(ON, tile(panel, 8).title.getCurrentTextColor());
        assertEquals(ON, tile(panel, 13).title.getCurrentTextColor());

        // A second torch tap turns it off; no wait is needed because the state is checked, not the
        // tile colour.
        touches.tap(tile(panel, 13).itemView);
        assertFalse(ShorcutIconUtils.getInstance(app).isTorchOn(app));
    }

    @Test
    public void silentSwitchesTheRingerBothWaysAirplaneIsWrittenAndVibrateBuzzes() {
        BottomPanelLayout panel = openPanel();
        Context app = LauncherHarness.context();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());

        // The ringer mode changes at the tap, but the tile colour is checked only after the 1600
        // ms run.
        touches.tap(tile(panel, 9).itemView);
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        LauncherHarness.run(1600);
        assertEquals(ON, tile(panel, 9).title.getCurrentTextColor());
        touches.tap(tile(panel, 9).itemView);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());

        touches.tap(tile(panel, 10).itemView);
        // Only the written airplane setting is checked here, not the tile colour.
        assertTrue(ShorcutIconUtils.isAirplaneModeOn(app));

        // The vibrate tile buzzes the motor and switches the ringer to vibrate, and back.
        touches.tap(tile(panel, 11).itemView);
        assertTrue(shadowOf((android.os.Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        LauncherHarness.run(1600);
        assertEquals(ON, tile(panel, 11).title.getCurrentTextColor());
        touches.tap(tile(panel, 11).itemView);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
    }

    @Test
    public void brightnessBarWritesTheBrightnessAndSwitchesAutoBrightnessOff() {
        Context app = LauncherHarness.context();
        // Auto brightness is switched on before the panel opens, so the manual mode read at the
        // end can only come from the bar.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        BottomPanelLayout panel = openPanel();

        // The finger goes down at the bar's centre, moves a quarter of its width to the right and
        // lifts there, about three quarters along the bar. The check accepts any value strictly
        // between 160 and 220, not one exact level.
        float[] c = ViewTouches.centre(panel.seekBar);
        touches.send(MotionEvent.ACTION_DOWN, c[0], c[1]);
        touches.send(MotionEvent.ACTION_MOVE, c[0] + panel.seekBar.getWidth() / 4f, c[1]);
        touches.send(MotionEvent.ACTION_UP, c[0] + panel.seekBar.getWidth() / 4f, c[1]);
        LauncherHarness.run(100);

        int written = Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
        assertTrue("brightness " + written, written > 160 && written < 220);
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL,
                Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
    }

    @Test
    public void longPressDragReordersTheTilesAndTheOrderIsStored() throws Exception {
        BottomPanelLayout panel = openPanel();

        // Long-presses the phone tile (type 0) and drags it past the browser tile (type 2);
        // afterwards the messages title is first, and the shown order must equal the stored one.
        touches.drag(tile(panel, 0).itemView, tile(panel, 2).itemView);

        List<String> shown = shownTitles(panel);
        assertEquals("Messages", shown.get(0));
        assertEquals(storedTileTitles(), shown);

        // The next opening shows the stored order.
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // After back closes the panel the launcher is stopped, so openPanel starts a fresh
        // launcher whose panel must show the stored order.
        LauncherHarness.run(600);
        harness.stop();
        BottomPanelLayout reopened = openPanel();
        assertEquals(shown, shownTitles(reopened));
    }

    @Test
    public void storedTilesAreRenumberedAndTrayEntriesAreNoTiles() throws Exception {
        LauncherHarness.installApp("com.example.mail", "Mail");
        launcher = harness.start();
        // Three tiles are stored at positions 5, 5 and 2, including a duplicate, before a tray
        // entry is stored at position 0.
        String[] locations = {"Wi-Fi:5", "Phone:5", "Torch:2"};
        int[] types = {6, 0, 13};
        for (int i = 0; i < types.length; i++) {
            Shortcuticon row = new Shortcuticon();
            row.setType(types[i]);
            row.setTitle(locations[i].split(":")[0]);
            row.location = Integer.parseInt(locations[i].split(":")[1]);
            DbHolder.db.saveOrUpdate(row);
        }
        // A row that names a package is a tray entry, so the panel must not show it as a tile.
        Shortcuticon trayApp = new Shortcuticon();
        trayApp.setTitle("Mail");
        trayApp.packAgeName = "com.example.mail";
        trayApp.className = "com.example.mail.MainActivity";
        trayApp.location = 0;
        DbHolder.db.saveOrUpdate(trayApp);
        // Stopping here means openPanel starts a new launcher that reads the rows just written.
        harness.stop();

        BottomPanelLayout panel = openPanel();

        // Only the three tile rows appear, and Torch, the lowest stored position, comes first; the
        // order of the tied Wi-Fi and Phone rows is not checked.
        assertEquals(3, panel.recyclerView.getChildCount());
        assertEquals("Torch", shownTitles(panel).get(0));
        // The tile positions must be rewritten as 0, 1 and 2, with no gap or duplicate; sorting
        // first makes the check independent of row order.
        List<Integer> stored = new ArrayList<>();
        for (Shortcuticon row : DbHolder.db.findAll(Shortcuticon.class)) {
            if (row.packAgeName == null) {
                stored.add(row.location);
            }
        }
        Collections.sort(stored);
        assertEquals(java.util.Arrays.asList(0, 1, 2), stored);
    }

    @Test
    public void backATouchAboveThePanelAndHomeCloseIt() {
        BottomPanelLayout panel = openPanel();
        // Back closes the panel, and after the 600 ms run it is detached from its parent.
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        LauncherHarness.run(600);
        assertFalse(launcher.hasBottomPanel());
        assertNull(panel.getParent());

        int w = Gdx.graphics.getWidth();
        int h = Gdx.graphics.getHeight();
        harness.swipe(w / 2f, h - 20, w / 2f, h * 0.4f);
        // The panel counts as present right after the swipe, without a wait.
        assertTrue(launcher.hasBottomPanel());
        // A tap 30 px from the top lands above the panel and closes it.
        touches.tapAt(w / 2f, 30);
        LauncherHarness.run(600);
        assertFalse(launcher.hasBottomPanel());

        harness.swipe(w / 2f, h - 20, w / 2f, h * 0.4f);
        assertTrue(launcher.hasBottomPanel());
        // A home intent closes the panel too, and the root layout stays visible.
        harness.controller.newIntent(LauncherHarness.homeIntent());
        LauncherHarness.run(600);
        assertFalse(launcher.hasBottomPanel());
        assertEquals(View.VISIBLE, launcher.getRootLayout().getVisibility());
    }
}
