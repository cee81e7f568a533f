/*
 * Tests that the long-press menus of the home screen and the drawer open next to the pressed
 * point, and that their rows start the right activities or change the home screen. Each test
 * installs four apps, starts the launcher through the shared harness, long-presses with
 * SceneSteps, clicks a menu row by its title string and reads the next started intent from
 * Robolectric's shadow. tearDown stops the harness after every test.
 */
package com.free.launcher3d;

import static com.free.launcher3d.SceneSteps.item;
import static com.free.launcher3d.SceneSteps.longPress;
import static com.free.launcher3d.SceneSteps.longPressEmptySpace;
import static com.free.launcher3d.SceneSteps.swipeUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.free.launcher3d.bean.AppInfo;
import com.free.launcher3d.settings.SettingActivity;
import com.free.launcher3d.workspace.Workspace;
import com.free.launcher3d.workspace.WorkspaceItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The long-press menus of the home screen and the drawer, and the actions of their rows
 * (LauncherPopupSelectListener, LauncherScene.postActorDrop, WorkspaceActionTask).
 */
@RunWith(RobolectricTestRunner.class)
public class MenuActionsTest {

    final LauncherHarness harness = new LauncherHarness();
    Launcher launcher;

    @After
    public void tearDown() {
        harness.stop();
    }

    /**
     * Installs the apps before the launcher starts; every test calls this first, and launcher
     * stays null until it does.
     */
    void start() {
        LauncherHarness.installApps("Apple", "Banana", "Mango", "Zebra");
        launcher = harness.start();
    }

    Workspace home() {
        return launcher.getWorkspace().getHomeScreen();
    }

    /**
     * Runs 100 ms of the main looper first, so that the clicked row's action has run; each call
     * takes one started intent off the shadow's queue.
     */
    Intent nextStarted() {
        LauncherHarness.run(100);
        return shadowOf(launcher).getNextStartedActivity();
    }

    /** The open menu (with the row titleId) ends at x and its middle is at height y. */
    void assertBeside(int titleId, float x, float y) {
        View menu = harness.menuRow(titleId).getRootView();
        WindowManager.LayoutParams window = (WindowManager.LayoutParams) menu.getLayoutParams();
        assertEquals(x, window.x + menu.getWidth(), 1);
        assertEquals(y, window.y + menu.getHeight() / 2f, 2);
    }

    @Test
    public void emptySpaceMenuOpensBesideThePointAndStartsLauncherAndSystemSettings() {
        start();
        longPressEmptySpace(harness);
        // The menu stands on the left of the point, centred on it.
        assertBeside(R.string.menu_title_edit_mode, Gdx.graphics.getWidth() / 2f, Gdx.graphics.getHeight() * 0.45f);
        harness.clickMenuRow(R.string.menu_title_launcher_settings);
        assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());
        // A null row here shows that clicking a row also closed the menu.
        assertNull(harness.menuRow(R.string.menu_title_launcher_settings));

        // The menu closed, so a fresh long press is needed for the next row.
        longPressEmptySpace(harness);
        harness.clickMenuRow(R.string.menu_title_system_settings);
        assertEquals(Settings.ACTION_SETTINGS, nextStarted().getAction());
    }

    @Test
    public void appMenuOpensBesideTheItemAndStartsAppInfoAndUninstallForItsPackage() {
        start();
        WorkspaceItem mango = item(home(), "Mango");
        longPress(harness, mango);
        // Mango stands in the last column: the menu opens on its left.
        Vector2 left = mango.localToScreenCoordinates(new Vector2(0, mango.getHeight() / 2));
        assertBeside(R.string.menu_title_app_info, left.x, left.y);
        harness.clickMenuRow(R.string.menu_title_app_info);
        Intent info = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
        assertEquals("package:com.example.mango", info.getDataString());

        // The first menu closed when its row was clicked, so Mango is long-pressed again.
        longPress(harness, mango);
        harness.clickMenuRow(R.string.menu_title_uninstall);
        Intent delete = nextStarted();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.example.mango", delete.getDataString());
    }

    @Test
    public void recoverPutsBackARemovedShortcutOnce() {
        start();
        longPress(harness, item(home(), "Recent installs"));
        harness.clickMenuRow(R.string.menu_title_remove);
        assertNull(item(home(), "Recent installs"));

        // Recover is clicked twice on purpose: the shortcut must come back, but the second click
        // must not add a duplicate.
        longPressEmptySpace(harness);
        harness.clickMenuRow(R.string.menu_title_recover_shortcuts);
        longPressEmptySpace(harness);
        harness.clickMenuRow(R.string.menu_title_recover_shortcuts);
        assertNotNull(item(home(), "Recent installs"));
        // Counts the database rows with the shortcut's type and widget id; exactly one proves the
        // two recover clicks stored it once.
        int stored = 0;
        for (AppInfo row : LauncherModel.loadAllFromDb()) {
            if (row.type == -202 && row.widgetId == 10004) {
                stored++;
            }
        }
        assertEquals(1, stored);
    }

    @Test
    public void drawerItemMenuStartsAppInfo() {
        start();
        // After the swipe up, the drawer's items are searched in the pager returned by
        // getDockPanel, not on the home screen.
        swipeUp(harness);
        longPress(harness, item(launcher.getWorkspace().getDockPanel(), "Apple"));
        harness.clickMenuRow(R.string.menu_title_app_info);
        Intent info = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
        assertEquals("package:com.example.apple", info.getDataString());
    }
}
