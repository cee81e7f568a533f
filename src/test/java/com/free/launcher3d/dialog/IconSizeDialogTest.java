/*
 * Robolectric tests that open the icon size panel from an item's long-press menu and drag its size
 * bar. They check which panel class opens for a home item and for a dock item, and what each bar
 * position writes to the stored preferences and to the static layout values. Each test starts the
 * launcher with two apps installed, and tearDown stops the harness afterwards. The slide helper
 * feeds the bar a synthetic touch gesture and then runs the harness, so the assertions see the
 * values after the panel has reacted.
 */
package com.free.launcher3d.dialog;

import static com.free.launcher3d.SceneSteps.item;
import static com.free.launcher3d.SceneSteps.longPress;
import static com.free.launcher3d.SceneSteps.swipeUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.free.launcher3d.AppPrefs;
import com.free.launcher3d.Launcher;
import com.free.launcher3d.LauncherHarness;
import com.free.launcher3d.LayoutConfig;
import com.free.launcher3d.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The icon size panels that the menus' "Icon size" row (action 23) opens. */
@RunWith(RobolectricTestRunner.class)
public class IconSizeDialogTest {

    final LauncherHarness harness = new LauncherHarness();
    Launcher launcher;

    @After
    public void tearDown() {
        harness.stop();
    }

    /**
     * Installs the two apps before the launcher starts so the tests can find their items by label,
     * then keeps the launcher in the field and returns it.
     */
    Launcher start() {
        LauncherHarness.installApp("com.example.apple", "Apple");
        LauncherHarness.installApp("com.example.zebra", "Zebra");
        return launcher = harness.start();
    }

    /** Drags the size bar's thumb from its left end to fraction of its width. */
    static void slide(Dialog dialog, float fraction) {
        View bar = dialog.findViewById(R.id.bubble_seekbar);
        // The three events share one down time so they read as a single gesture.
        long down = SystemClock.uptimeMillis();
        // The bar must already be laid out, or both coordinates come out as zero.
        float y = bar.getHeight() / 2f;
        // Worked example: for a 400 px wide bar, fraction 0.5 puts the move and the lift at x =
        // 200.
        float to = bar.getWidth() * fraction;
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action,
                    action == MotionEvent.ACTION_DOWN ? 0 : to, y, 0);
            bar.dispatchTouchEvent(event);
            event.recycle();
        }
        // Gives the panel time to handle the release before the caller reads the values.
        LauncherHarness.run(100);
    }

    @Test
    public void theHomeItemMenuOpensTheHomePanelWhoseRowsSetIconScaleAndPaddings() {
        start();
        longPress(harness, item(launcher.getWorkspace().getHomeScreen(), "Zebra"));
        harness.clickMenuRow(R.string.menu_title_icon_size);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof IconSizeDialog);
        // The first row starts selected, so the bar first drives the icon scale.
        assertTrue(dialog.findViewById(R.id.first_checked).isSelected());
        // Margin taken before the slide, to show that a larger scale narrows it.
        float margin = LayoutConfig.cellMarginLeft;

        slide(dialog, 1f);
        assertEquals(1f, AppPrefs.getWorkspaceIconScale(), 0.001);
        assertEquals(1f, LayoutConfig.gridScale, 0.001);
        assertTrue(LayoutConfig.cellMarginLeft < margin);

        // Choosing the second row moves the selection mark and points the bar at horizontal
        // padding instead.
        dialog.findViewById(R.id.second_row).performClick();
        assertTrue(dialog.findViewById(R.id.second_checked).isSelected());
        assertFalse(dialog.findViewById(R.id.first_checked).isSelected());
        slide(dialog, 0.5f);
        assertEquals(0.5f, AppPrefs.getWorkspaceHPadding(), 0.02);
        // The icon scale keeps its value from the first slide, so this bar does not change it.
        assertEquals(1f, AppPrefs.getWorkspaceIconScale(), 0.001);
    }

    @Test
    public void theDrawerItemMenuOpensTheDrawerPanel() {
        start();
        swipeUp(harness);
        // After the swipe up, the item is looked up in the dock panel, and its menu must open the
        // drawer panel class.
        longPress(harness, item(launcher.getWorkspace().getDockPanel(), "Apple"));
        harness.clickMenuRow(R.string.menu_title_icon_size);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DrawerIconSizeDialog);
        float workspaceScale = AppPrefs.getWorkspaceIconScale();

        slide(dialog, 1f);
        assertEquals(1f, AppPrefs.getDrawerIconScale(), 0.001);
        assertEquals(1f, LayoutConfig.dockScale, 0.001);
        // The drawer bar leaves the workspace scale as it was before the slide.
        assertEquals(workspaceScale, AppPrefs.getWorkspaceIconScale(), 0.001);
    }
}
