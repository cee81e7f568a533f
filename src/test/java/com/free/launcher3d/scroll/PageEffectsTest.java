package com.free.launcher3d.scroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.free.launcher3d.AppPrefs;
import com.free.launcher3d.Launcher;
import com.free.launcher3d.LauncherHarness;
import com.free.launcher3d.R;
import com.free.launcher3d.SceneSteps;
import com.free.launcher3d.workspace.ScreenshotBackdrop;
import com.free.launcher3d.workspace.Workspace;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The page-scroll effects: chosen in the edit menu or in the settings, and drawn while the home
 * screen scrolls.
 */
@RunWith(RobolectricTestRunner.class)
public class PageEffectsTest {

    final LauncherHarness harness = new LauncherHarness();

    @After
    public void tearDown() {
        harness.stop();
    }

    /** Ten apps give the home screen two pages. */
    Launcher start() {
        LauncherHarness.installApps(LauncherHarness.NINE_APPS);
        return harness.start();
    }

    Workspace home() {
        return harness.launcher().getWorkspace().getHomeScreen();
    }

    float fingerX;

    /**
     * Puts the finger down and moves it over more than half the width, so that the page turns
     * however fast the finger is lifted; the finger stays down.
     */
    void dragPart(boolean toTheLeft) {
        int width = Gdx.graphics.getWidth();
        float from = toTheLeft ? width * .85f : width * .15f;
        fingerX = toTheLeft ? width * .3f : width * .7f;
        harness.touch(MotionEvent.ACTION_DOWN, from, 200);
        harness.move(from, 200, fingerX, 200, 4);
    }

    void release() {
        harness.touch(MotionEvent.ACTION_UP, fingerX, 200);
        LauncherHarness.run(800);
    }

    void tapMenuIcon(int widgetId) {
        SceneSteps.tapMenuItem(harness, harness.launcher().getWorkspace().getDrawerPanel(), widgetId);
    }

    static void back(Launcher launcher) {
        launcher.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        LauncherHarness.run(800);
    }

    @Test
    public void anEffectChosenInTheEditMenuIsSavedAndTurnsThePages() {
        Launcher launcher = start();
        harness.longPress(160, 180);
        harness.touch(MotionEvent.ACTION_UP, 160, 180);
        harness.clickMenuRow(R.string.menu_title_edit_mode);
        LauncherHarness.run(600);
        assertTrue(Workspace.editMode);

        // 105 opens the effects page of the edit menu, 10008 is one of its effects.
        tapMenuIcon(105);
        tapMenuIcon(10008);
        assertEquals("10008", AppPrefs.getPreferences(launcher).getString("setting_desk_scroll_effect_key", null));
        assertEquals(10008, home().getEffectOffset());
        assertEquals(10008, launcher.getWorkspace().getDockPanel().getEffectOffset());
        assertEquals(launcher.getString(R.string.scroll_effect_changed), ShadowToast.getTextOfLatestToast());

        // Back returns to the edit menu's first page, then leaves edit mode.
        back(launcher);
        assertTrue(Workspace.editMode);
        back(launcher);
        assertFalse(Workspace.editMode);
        dragPart(true);
        assertFalse(home().getScroller().isFinished());
        assertTrue(((ScrollScreen) home()).pageEffect.isAnimating());
        release();
        assertEquals(1, home().getPageIndex());
    }

    @Test
    public void theSettingsApplyOnEveryResumeAndEachEffectRunsWhileScrolling() {
        Launcher launcher = start();
        int[] effects = {10006, 10007, 10008, 10009, 10010, 10011, 10016};
        for (int i = 0; i < effects.length; i++) {
            AppPrefs.getPreferences(launcher).edit()
                    .putString("setting_desk_scroll_effect_key", String.valueOf(effects[i]))
                    .putInt("setting_desk_scroll_speed_key", 100).commit();
            harness.controller.pause().resume();
            LauncherHarness.run(100);
            assertEquals(effects[i], home().getEffectOffset());
            assertEquals(effects[i], launcher.getWorkspace().getDockPanel().getEffectOffset());
            assertEquals(100, home().animationPercent);

            // Left from the first page, right from the second.
            boolean toTheLeft = i % 2 == 0;
            dragPart(toTheLeft);
            if (effects[i] == 10006) {
                // The plain effect draws the backdrop with the pages instead of behind them.
                assertFalse(ScreenshotBackdrop.enabled);
            } else {
                assertTrue(String.valueOf(effects[i]), ((ScrollScreen) home()).pageEffect.isAnimating());
            }
            release();
            assertEquals(String.valueOf(effects[i]), toTheLeft ? 1 : 0, home().getPageIndex());
        }

        // An id that names no effect gives the plain one.
        AppPrefs.getPreferences(launcher).edit().putString("setting_desk_scroll_effect_key", "10001").commit();
        harness.controller.pause().resume();
        LauncherHarness.run(100);
        assertEquals(10006, home().getEffectOffset());
    }
}
