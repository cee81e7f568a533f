/*
 * Checks the first run of the launcher started the way the home intent starts it. Nine apps are
 * installed before start; the test then reads the home layout, the guide dialog and the back key
 * result. It then restarts the launcher to show the layout keeps the same items and the guide does
 * not come back. ShadowDialog.reset between the runs ensures getLatestDialog reports only dialogs
 * from the second run.
 */
package com.free.launcher3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LauncherStartTest {

    /**
     * A new harness per test method; tearDown stops whichever run is current.
     */
    final LauncherHarness harness = new LauncherHarness();

    @After
    public void tearDown() {
        harness.stop();
    }

    @Test
    public void homeIntentShowsTheFirstRunLayoutAndTheGuideOnceAndBackStaysHome() {
        LauncherHarness.installApps(LauncherHarness.NINE_APPS);
        Launcher launcher = harness.start();
        String home = harness.describeHome();

        // Cells are given as column,row. The tool at 0,0 spans four columns and two rows, and the
        // feedback tool sits at 0,4, ahead of the apps.
        assertTrue(home, home.contains("page 0 cell 0,0 span 4x2 type -202 tool 10001"));
        assertTrue(home, home.contains("page 0 cell 0,3 span 1x1 type -202 tool 10004"));
        assertTrue(home, home.contains("page 0 cell 0,4 span 1x1 type -202 tool 10015"));
        // The first seven sorted apps fill rows 4 and 5 of the first page after the feedback tool,
        // the next ones the second page.
        assertTrue(home, home.contains("page 0 cell 1,4 span 1x1 type -200 app Calculator"));
        assertTrue(home, home.contains("page 0 cell 3,5 span 1x1 type -200 app Maps"));
        assertTrue(home, home.contains("page 1 cell 0,0 span 1x1 type -200 app Messages"));
        // 15 items are the nine apps plus six non-app items.
        assertEquals(15, harness.homeItemCount());

        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide instanceof GuideDalog);
        assertTrue(guide.isShowing());

        // Back must be consumed (true) and must leave the launcher running, since it is the home
        // screen.
        assertTrue(launcher.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(launcher.isFinishing());

        guide.dismiss();
        harness.stop();
        // Without this reset, getLatestDialog would still return the dismissed guide from the
        // first run.
        ShadowDialog.reset();
        harness.start();
        // The guide shows only on the first start; the second start opens no dialog, and the
        // layout keeps its 15 items.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(15, harness.homeItemCount());
    }
}
