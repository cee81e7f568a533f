/*
 * Checks the two recent-apps pop-ups opened from home shortcuts by running the whole launcher
 * through LauncherHarness. Each test installs apps first, with controlled install times or with
 * launches made through taps. It then starts the launcher, taps the shortcut and reads the
 * pop-up's icons in order, the intent a tap or menu row starts, and the home screen's touch state.
 * popup() and shown() search the live scene on every call, so they always reflect the current
 * pop-up. The harness is stopped after every test.
 */
package com.free.launcher3d.workspace;

import static com.free.launcher3d.SceneSteps.find;
import static com.free.launcher3d.SceneSteps.item;
import static com.free.launcher3d.SceneSteps.longPress;
import static com.free.launcher3d.SceneSteps.names;
import static com.free.launcher3d.SceneSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.free.launcher3d.Launcher;
import com.free.launcher3d.LauncherHarness;
import com.free.launcher3d.R;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The pop-ups of the "Recent installs" (10004) and "Recently opened" (10005) home shortcuts
 * (AppDrawerGroup).
 */
@RunWith(RobolectricTestRunner.class)
public class RecentAppsTest {

    final LauncherHarness harness = new LauncherHarness();
    Launcher launcher;

    @After
    public void tearDown() {
        harness.stop();
    }

    /**
     * Looked up anew on each call, so a later visibility check sees the same pop-up actor after it
     * has been hidden.
     */
    AppDrawerGroup popup() {
        return find(launcher, AppDrawerGroup.class);
    }

    /**
     * The icons come back in the order find yields them, and the assertions read that order as the
     * order shown.
     */
    List<WorkspaceAppIcon> shown() {
        return find(popup(), WorkspaceAppIcon.class);
    }

    @Test
    public void recentInstallsShowTheTwelveNewestAndATapLaunches() {
        // Fourteen apps get install times 1000 to 14000 ms, so app 14 is the newest. With twelve
        // shown, the list runs from App 14 down to App 03, and App 01 and App 02 drop out.
        for (int i = 1; i <= 14; i++) {
            String pkg = String.format("com.example.app%02d", i);
            LauncherHarness.installApp(pkg, String.format("App %02d", i));
            // The install time is set on the shadow's mutable package info after installing, so
            // the sort key is fixed before the launcher starts and reads it.
            shadowOf(LauncherHarness.context().getPackageManager()).getInternalMutablePackageInfo(pkg).firstInstallTime = 1000L * i;
        }
        launcher = harness.start();
        Workspace home = launcher.getWorkspace().getHomeScreen();
        tap(harness, item(home, "Recent installs"));
        assertTrue(popup().isVisible());
        assertEquals(12, shown().size());
        assertEquals("App 14", names(shown()).get(0));
        assertEquals("App 03", names(shown()).get(11));
        // While the pop-up is open, the home screen behind it takes no touches.
        assertEquals(Touchable.disabled, home.getTouchable());

        // Index 1 is App 13, the second newest, so the started intent must name com.example.app13.
        tap(harness, shown().get(1));
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals("com.example.app13", started.getComponent().getPackageName());

        // A tap 2 pixels from the screen edge, centred horizontally, lands away from the pop-up's
        // icons; the 300 ms run lets the close finish before visibility is checked.
        harness.tap(Gdx.graphics.getWidth() / 2f, 2);
        LauncherHarness.run(300);
        assertFalse(popup().isVisible());
        assertEquals(Touchable.enabled, home.getTouchable());
    }

    @Test
    public void recentlyOpenedPutsTheMostLaunchedFirstAndALongPressOffersTheShortcutMenu() {
        LauncherHarness.installApps("Apple", "Banana", "Mango");
        launcher = harness.start();
        Workspace home = launcher.getWorkspace().getHomeScreen();
        // Mango is launched twice, Banana once and Apple never, so the ranking is Mango, Banana,
        // Apple, and an app with no launches is still listed last.
        tap(harness, item(home, "Mango"));
        tap(harness, item(home, "Mango"));
        tap(harness, item(home, "Banana"));
        tap(harness, item(home, "Recently opened"));
        assertEquals(List.of("Mango", "Banana", "Apple"), names(shown()));

        longPress(harness, shown().get(0));
        // only the pressed icon is drawn while its menu is open
        assertSame(shown().get(0), AppDrawerGroup.focusedActor);
        harness.clickMenuRow(R.string.menu_title_app_info);
        assertEquals("package:com.example.mango", shadowOf(launcher).getNextStartedActivity().getDataString());
        // Choosing a menu row clears the focused actor again.
        assertNull(AppDrawerGroup.focusedActor);
    }
}
