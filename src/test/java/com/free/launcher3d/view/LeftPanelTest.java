/*
 * Robolectric tests of LeftPanelLayout, the left shortcut tray. Rows are written straight into the
 * Shortcuticon table with store or storeApp after the launcher starts and before openTray shows
 * the panel. Entries are then read back through the panel's RecyclerView holders and compared with
 * the sorted table. The tests cover ordering by location, launching or dialling on a tap, edit
 * mode with delete badges after a long press, drag reordering saved to the table, and closing by
 * Back or by a tap beside the tray.
 */
package com.free.launcher3d.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.free.launcher3d.Launcher;
import com.free.launcher3d.LauncherHarness;
import com.free.launcher3d.bean.Shortcuticon;
import com.free.launcher3d.utils.DbHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The left shortcut tray (view.LeftPanelLayout). Nothing in the program calls
 * Launcher.showLeftPanel(true), so the tests open it with that call, as a caller would.
 */
@RunWith(RobolectricTestRunner.class)
public class LeftPanelTest {

    final LauncherHarness harness = new LauncherHarness();
    final ViewTouches touches = new ViewTouches(harness);
    Launcher launcher;

    @After
    public void tearDown() {
        harness.stop();
    }

    /**
     * Saves one row of any type. As these tests use them, type 0 is an app, 1 is a contact whose
     * packAgeName holds the number, and 6 is a quick-settings tile without a package.
     */
    static Shortcuticon store(int type, String title, String pkg, String cls, int location) throws Exception {
        Shortcuticon row = new Shortcuticon();
        row.setType(type);
        row.setTitle(title);
        row.packAgeName = pkg;
        row.className = cls;
        row.location = location;
        DbHolder.db.saveOrUpdate(row);
        return row;
    }

    static Shortcuticon storeApp(String name, int location) throws Exception {
        // "Maps" becomes package com.example.maps with class com.example.maps.MainActivity,
        // matching the package names the launcher was given at install.
        String pkg = "com.example." + name.toLowerCase();
        return store(0, name, pkg, pkg + ".MainActivity", location);
    }

    /** Starts the launcher with Mail and Maps installed, stores the tray rows, opens the panel. */
    LeftPanelLayout openTray(ThrowingRunnable rows) throws Exception {
        LauncherHarness.installApp("com.example.mail", "Mail");
        LauncherHarness.installApp("com.example.maps", "Maps");
        launcher = harness.start();
        rows.run();
        launcher.showLeftPanel(true);
        LauncherHarness.run(500);
        return touches.layer(LeftPanelLayout.class);
    }

    /**
     * Lets row-storing lambdas throw the checked exceptions of DbHolder.db.
     */
    interface ThrowingRunnable {
        void run() throws Exception;
    }

    static ShortcutViewHolder entry(LeftPanelLayout panel, int position) {
        // Returns null for a position without a bound holder, so only laid-out entries can be
        // read.
        return (ShortcutViewHolder) panel.recyclerView.findViewHolderForAdapterPosition(position);
    }

    static List<String> titles(LeftPanelLayout panel) {
        List<String> titles = new ArrayList<>();
        // Covers every adapter position, Add entry first, so each position must have a holder on
        // screen.
        for (int i = 0; i < panel.shortcutAdapter.getItemCount(); i++) {
            titles.add(entry(panel, i).title.getText().toString());
        }
        return titles;
    }

    static List<String> storedTrayTitles() throws Exception {
        List<Shortcuticon> rows = DbHolder.db.findAll(Shortcuticon.class);
        // Sorting with the panel's own comparator makes the table order comparable with the tray.
        // Rows without a package, such as the tile, are left out.
        java.util.Collections.sort(rows, LeftPanelLayout.shortcutComparator);
        List<String> titles = new ArrayList<>();
        for (Shortcuticon row : rows) {
            if (row.packAgeName != null) {
                titles.add(row.getTitle());
            }
        }
        return titles;
    }

    @Test
    public void trayListsStoredAppsAndContactsByLocationAndTapsLaunchOrDial() throws Exception {
        LeftPanelLayout panel = openTray(() -> {
            storeApp("Maps", 2);
            // Ann at location 1 must come before Maps at 2, whatever the store order.
            store(1, "Ann", "5551234", null, 1);
            // A quick-settings tile shares the table but is no tray entry.
            store(6, "Wi-Fi", null, null, 0);
        });

        assertTrue(launcher.hasLeftPanel());
        assertEquals(Arrays.asList("Add", "Ann", "Maps"), titles(panel));

        touches.tap(entry(panel, 2).itemView);
        Intent app = shadowOf(launcher).getNextStartedActivity();
        assertEquals("com.example.maps.MainActivity", app.getComponent().getClassName());
        // App entries start their activity in a new task.
        assertTrue((app.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        touches.tap(entry(panel, 1).itemView);
        Intent dial = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // A contact entry dials the number stored in packAgeName.
        assertEquals("tel:5551234", dial.getData().toString());
    }

    @Test
    public void longPressShowsDeleteBadgesAndABadgeDeletesTheEntry() throws Exception {
        LeftPanelLayout panel = openTray(() -> {
            storeApp("Mail", 1);
            storeApp("Maps", 2);
        });
        assertEquals(View.GONE, entry(panel, 1).badge.getVisibility());

        touches.longPress(entry(panel, 1).itemView);

        // canGoBack turns true once the long press has put the tray into edit mode.
        assertTrue(panel.canGoBack());
        // The Add entry never shows a delete badge.
        assertEquals(View.GONE, entry(panel, 0).badge.getVisibility());
        assertEquals(View.VISIBLE, entry(panel, 1).badge.getVisibility());
        assertEquals(View.VISIBLE, entry(panel, 2).badge.getVisibility());

        touches.tap(entry(panel, 1).badge);

        assertEquals(Arrays.asList("Add", "Maps"), titles(panel));
        // Deleting through the badge also removes the row from the table.
        assertEquals(Arrays.asList("Maps"), storedTrayTitles());
    }

    @Test
    public void dragReordersTheTrayAndStoresTheOrder() throws Exception {
        LeftPanelLayout panel = openTray(() -> {
            storeApp("Mail", 1);
            storeApp("Maps", 2);
        });

        // Dragging the entry at 2 onto 1 swaps the two apps, and the new order is saved.
        touches.drag(entry(panel, 2).itemView, entry(panel, 1).itemView);
        assertEquals(Arrays.asList("Add", "Maps", "Mail"), titles(panel));
        assertEquals(Arrays.asList("Maps", "Mail"), storedTrayTitles());
    }

    @Test
    public void backLeavesEditModeThenClosesAndATapBesideTheTrayClosesIt() throws Exception {
        LeftPanelLayout panel = openTray(() -> storeApp("Mail", 1));
        touches.longPress(entry(panel, 1).itemView);

        // The first Back only leaves edit mode, hiding the badges while the panel stays open.
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        LauncherHarness.run(100);
        assertFalse(panel.canGoBack());
        assertEquals(View.GONE, entry(panel, 1).badge.getVisibility());
        assertTrue(launcher.hasLeftPanel());

        // A second Back, with edit mode already off, closes the panel.
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        LauncherHarness.run(600);
        assertFalse(launcher.hasLeftPanel());

        launcher.showLeftPanel(true);
        LauncherHarness.run(500);
        assertTrue(launcher.hasLeftPanel());
        // Taps 20 pixels from the right edge at mid height, outside the left tray.
        touches.tapAt(Gdx.graphics.getWidth() - 20, Gdx.graphics.getHeight() / 2f);
        LauncherHarness.run(600);
        assertFalse(launcher.hasLeftPanel());
        // Once closed, the panel is also detached from its parent.
        assertNull(panel.getParent());
    }
}
