/*
 * Exercises the app drawer in the 3D scene. Example apps are installed with LauncherHarness, the
 * drawer is opened with SceneSteps.swipeUp, and item names are read in order from getDockPanel. An
 * order is chosen through the drawer's more button, through a menu shown with showMenuAt or by the
 * stored Setting_drawer_sequence value. In these tests that value is 0 for usage, 1 for install
 * time, 2 for name and 3 for letters. The SideBar2 letter bar is expected only in letter order,
 * and hidden apps, installs and removals must be reflected in the list.
 */
package com.free.launcher3d.workspace;

import static com.free.launcher3d.LauncherHarness.installApps;
import static com.free.launcher3d.SceneSteps.item;
import static com.free.launcher3d.SceneSteps.items;
import static com.free.launcher3d.SceneSteps.names;
import static com.free.launcher3d.SceneSteps.swipeDown;
import static com.free.launcher3d.SceneSteps.swipeUp;
import static com.free.launcher3d.SceneSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.free.launcher3d.AppPrefs;
import com.free.launcher3d.Launcher;
import com.free.launcher3d.LauncherHarness;
import com.free.launcher3d.LauncherScene;
import com.free.launcher3d.R;
import com.free.launcher3d.bean.HideBean;
import com.free.launcher3d.utils.DbHolder;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The app drawer (AppDrawerPage), its orders, its letter bar (SideBar2) and its "more" menu. */
@RunWith(RobolectricTestRunner.class)
public class AppDrawerTest {

    final LauncherHarness harness = new LauncherHarness();
    Launcher launcher;

    @After
    public void tearDown() {
        harness.stop();
    }

    /**
     * Sets firstInstallTime on the package installed for that name; "Banana" edits
     * com.example.banana, so the call must follow installApps.
     */
    static void setInstallTime(String name, long time) {
        shadowOf(LauncherHarness.context().getPackageManager())
                .getInternalMutablePackageInfo("com.example." + name.toLowerCase()).firstInstallTime = time;
    }

    LauncherScene scene() {
        return launcher.getWorkspace();
    }

    List<String> drawerNames() {
        return names(items(scene().getDockPanel()));
    }

    /**
     * The stored drawer order, or -1 when none has been stored.
     */
    int sequence() {
        return AppPrefs.getPreferences(launcher).getInt("Setting_drawer_sequence", -1);
    }

    /**
     * Opens the more menu from its button and clicks the row with the given title.
     */
    void sortFromTheMoreMenu(int titleId) {
        tap(harness, scene().getDockPanel().moreButton);
        harness.clickMenuRow(titleId);
    }

    @Test
    public void swipeUpShowsTheVisibleAppsInLetterOrderWithTheLetterBar() throws Exception {
        installApps("Zebra", "Apple", "Mango", "Banana");
        launcher = harness.start();
        // Mango is saved as a hidden app after start; the drawer opened next must leave it out and
        // still sort the rest by letter.
        HideBean hidden = new HideBean();
        hidden.appName = "Mango";
        hidden.packageName = "com.example.mango";
        hidden.className = "com.example.mango.MainActivity";
        DbHolder.db.save(hidden);

        swipeUp(harness);
        assertTrue(scene().isDrawerVisible());
        assertFalse(scene().getHomeScreen().isVisible());
        assertEquals(List.of("Apple", "Banana", "Zebra"), drawerNames());
        assertTrue(scene().sideBar.isVisible());
    }

    @Test
    public void swipeDownBackAndHomeCloseTheDrawer() {
        installApps("Apple");
        launcher = harness.start();
        swipeUp(harness);
        swipeDown(harness);
        assertFalse(scene().isDrawerVisible());
        assertTrue(scene().getHomeScreen().isVisible());

        swipeUp(harness);
        // onKeyDown must report the back key as handled as well as close the drawer.
        assertTrue(launcher.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        LauncherHarness.run(600);
        assertFalse(scene().isDrawerVisible());

        swipeUp(harness);
        // A home intent closes the drawer and also hides the letter bar.
        harness.controller.newIntent(LauncherHarness.homeIntent());
        LauncherHarness.run(600);
        assertFalse(scene().isDrawerVisible());
        assertFalse(scene().sideBar.isVisible());
        assertTrue(scene().getHomeScreen().isVisible());
    }

    @Test
    public void anInstallOrARemovalUpdatesTheOpenDrawer() {
        installApps("Apple", "Zebra");
        launcher = harness.start();
        swipeUp(harness);
        // An app installed while the drawer is open appears in letter order after a 200 ms run.
        harness.installAfterStart("Kiwi");
        LauncherHarness.run(200);
        assertEquals(List.of("Apple", "Kiwi", "Zebra"), drawerNames());

        // A removal is the package leaving the package manager plus a PACKAGE_REMOVED broadcast
        // whose package: URI names it.
        shadowOf(launcher.getPackageManager()).removePackage("com.example.apple");
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.apple")));
        LauncherHarness.run(300);
        assertEquals(List.of("Kiwi", "Zebra"), drawerNames());
    }

    @Test
    public void draggingOnTheLetterBarTurnsToThePageOfTheLetter() {
        List<String> names = new ArrayList<>();
        for (char c = 'A'; c <= 'Y'; c++) {
            names.add(c + "pp");
        }
        installApps(names.toArray(new String[0]));
        launcher = harness.start();
        swipeUp(harness);
        AppDrawerPage drawer = scene().getDockPanel();
        // The 25 apps App to Ypp fill two pages, and since U's app, the 21st, starts page 1, a
        // page holds 20 here.
        assertEquals(2, drawer.getPageCount());
        assertEquals(0, drawer.getPageIndex());

        // The bar holds "@", A to Z and "#" from top to bottom; the finger goes from "@" to "U",
        // whose app, the 21st, is the first of page 1.
        SideBar2 bar = scene().sideBar;
        // libGDX local y grows upward, so bar height times 1 - (slot + 0.5) / 28 is the centre of
        // a slot counted from the top; slot 0 is @ and slot 21 is U.
        Vector2 from = bar.localToScreenCoordinates(new Vector2(bar.getWidth() / 2, bar.getHeight() * (1 - 0.5f / 28)));
        Vector2 to = bar.localToScreenCoordinates(new Vector2(bar.getWidth() / 2, bar.getHeight() * (1 - 21.5f / 28)));
        harness.touch(MotionEvent.ACTION_DOWN, from.x, from.y);
        harness.move(from.x, from.y, to.x, to.y, 8);
        LauncherHarness.run(600);
        assertEquals(1, drawer.getPageIndex());
        // While the finger is held the bar reports U's slot, 21, and after the lift it resets to
        // -1.
        assertEquals(21, SideBar2.selectedIndex);
        harness.touch(MotionEvent.ACTION_UP, to.x, to.y);
        LauncherHarness.run(100);
        assertEquals(-1, SideBar2.selectedIndex);
    }

    @Test
    public void moreMenuSortsByInstallTimeUsageAndLettersWithAToast() {
        installApps("Apple", "Banana", "Cherry");
        // Apple, Cherry and Banana are installed at times 1000, 2000 and 3000, so install-time
        // order puts the latest first: Banana, Cherry, Apple.
        setInstallTime("Apple", 1000);
        setInstallTime("Banana", 3000);
        setInstallTime("Cherry", 2000);
        launcher = harness.start();
        swipeUp(harness);
        assertEquals(List.of("Apple", "Banana", "Cherry"), drawerNames());
        tap(harness, scene().getDockPanel().moreButton);
        // The more menu also offers rows for hiding apps, launcher settings and system settings.
        assertNotNull(harness.menuRow(R.string.menu_title_hide_apps));
        assertNotNull(harness.menuRow(R.string.menu_title_launcher_settings));
        assertNotNull(harness.menuRow(R.string.menu_title_system_settings));

        harness.clickMenuRow(R.string.menu_title_sort_install_time);
        assertEquals(1, sequence());
        assertEquals(launcher.getString(R.string.launcher3d_drawer_sort_order_letter), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Banana", "Cherry", "Apple"), drawerNames());
        // Outside letter order the letter bar is hidden.
        assertFalse(scene().sideBar.isVisible());

        // Cherry is launched twice from the drawer, Apple once.
        tap(harness, item(scene().getDockPanel(), "Cherry"));
        tap(harness, item(scene().getDockPanel(), "Cherry"));
        tap(harness, item(scene().getDockPanel(), "Apple"));
        // Usage order ranks Cherry (two launches) over Apple (one) over Banana (none).
        sortFromTheMoreMenu(R.string.menu_title_sort_usage);
        assertEquals(0, sequence());
        assertEquals(List.of("Cherry", "Apple", "Banana"), drawerNames());

        sortFromTheMoreMenu(R.string.menu_title_sort_letter_index);
        // Letter order is stored as 3 and brings the letter bar back.
        assertEquals(3, sequence());
        assertEquals(launcher.getString(R.string.launcher3d_drawer_sort_order_custom), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Apple", "Banana", "Cherry"), drawerNames());
        assertTrue(scene().sideBar.isVisible());
    }

    @Test
    public void letterOrderPutsOtherSignsLastAndNameOrderFollowsTheCollator() {
        installApps("7-Zip", "Zebra", "\u5fae\u4fe1", "Apple", "9Gag");
        launcher = harness.start();
        swipeUp(harness);
        // 微信 (wei xin) is filed under W; the two other signs keep their name order.
        assertEquals(List.of("Apple", "\u5fae\u4fe1", "Zebra", "7-Zip", "9Gag"), drawerNames());

        // Order 2 (by name) has no menu row (action 14); it is read as stored.
        AppPrefs.getPreferences(launcher).edit().putInt("Setting_drawer_sequence", 2).commit();
        // The restart makes the new drawer read order 2 from the preference: digits first, then
        // Latin names, then the Chinese one, with no letter bar.
        harness.stop();
        launcher = harness.start();
        swipeUp(harness);
        assertEquals(List.of("7-Zip", "9Gag", "Apple", "Zebra", "\u5fae\u4fe1"), drawerNames());
        assertFalse(scene().sideBar.isVisible());
    }

    @Test
    public void theDefaultMenuSwitchesBetweenInstallUsageAndLetterOrder() {
        installApps("Apple", "Banana");
        // Only Banana gets a set install time, 2000, and the recent row must put it ahead of
        // Apple.
        setInstallTime("Banana", 2000);
        launcher = harness.start();
        swipeUp(harness);
        // Nothing in the program opens menu 0; it is shown as the launcher shows its menus.
        launcher.showMenuAt(0, 10, 10);
        // In menu 0 the recent row stores 1, the category row 0 and the letter row 3, each applied
        // to the open drawer.
        harness.clickMenuRow(R.string.menu_title_sort_recent);
        assertEquals(1, sequence());
        assertEquals(List.of("Banana", "Apple"), drawerNames());
        launcher.showMenuAt(0, 10, 10);
        harness.clickMenuRow(R.string.menu_title_sort_category);
        assertEquals(0, sequence());
        launcher.showMenuAt(0, 10, 10);
        harness.clickMenuRow(R.string.menu_title_sort_letter);
        assertEquals(3, sequence());
        assertEquals(List.of("Apple", "Banana"), drawerNames());
        assertTrue(scene().sideBar.isVisible());
    }
}
