/*
 * Drives the app selection opened from the edit menu in its all-apps mode. Three apps are
 * installed before start and Browser after it. Edit mode is then entered through SceneSteps, the
 * menu's arrangeEnabled flag is cleared and entry 103 is tapped. Cells are found in the
 * selection's list by their label and tapped through ViewTouches, and a tap on the overlay
 * confirms. The home screen's shortcuts then show which apps were added or removed, and the static
 * allAppsMode and AnimatedMoveGroup.frozen flags must be back to false.
 */
package com.free.launcher3d.workspace;

import static com.free.launcher3d.SceneSteps.enterEditMode;
import static com.free.launcher3d.SceneSteps.menuItem;
import static com.free.launcher3d.SceneSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.free.launcher3d.Launcher;
import com.free.launcher3d.LauncherHarness;
import com.free.launcher3d.R;
import com.free.launcher3d.bean.AppInfo;
import com.free.launcher3d.view.AppsGridView;
import com.free.launcher3d.view.AppsSelectLayout;
import com.free.launcher3d.view.ViewTouches;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app selection in its all-apps mode, opened by the edit menu's "Apps" entry (103) when the
 * menu's arrangeEnabled switch is off. The switch is never off in the program (its in-menu apps
 * grid is used instead), so the test turns it off as the program would.
 */
@RunWith(RobolectricTestRunner.class)
public class AllAppsSelectTest {

    final LauncherHarness harness = new LauncherHarness();
    final ViewTouches touches = new ViewTouches(harness);

    @After
    public void tearDown() {
        harness.stop();
    }

    /**
     * Looks through each attached list row's grid for a view showing the label and returns that
     * view's grandparent, the one the test taps; returns null when no attached row has the label.
     */
    static View cell(AppsSelectLayout selection, String label) {
        ViewGroup list = (ViewGroup) selection.findViewById(R.id.apps_selector_listview);
        for (int i = 0; i < list.getChildCount(); i++) {
            AppsGridView grid = (AppsGridView) list.getChildAt(i).findViewById(R.id.grid_child_apps);
            View found = LauncherHarness.findText(grid, label);
            if (found != null) {
                return (View) found.getParent().getParent();
            }
        }
        return null;
    }

    /**
     * True when any shortcut on the home screen has the package.
     */
    boolean onHome(String pkg) {
        for (AppInfo info : harness.launcher().getWorkspace().getHomeScreen().getAllShortcuts()) {
            if (info.packageName.equals(pkg)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void editMenuAppsEntryTicksTheHomeAppsAndConfirmPutsTheTickedOnesThere() {
        LauncherHarness.installApps("Calculator", "Camera", "Mail");
        Launcher launcher = harness.start();
        // Browser arrives after start, so it is not put on the home screen, unlike Mail.
        harness.installAfterStart("Browser");
        assertFalse(onHome("com.example.browser"));
        assertTrue(onHome("com.example.mail"));

        // A long press on the empty third row opens the menu, whose "Edit mode" opens the edit menu.
        enterEditMode(harness);

        WorkspaceMenu editMenu = launcher.getWorkspace().getDrawerPanel();
        editMenu.arrangeEnabled = false;
        tap(harness, menuItem(editMenu, 103));
        LauncherHarness.run(500);

        AppsSelectLayout selection = touches.layer(AppsSelectLayout.class);
        assertNotNull(selection);
        // In this mode the back button is hidden, and the count starts at 3.
        assertTrue(AppsSelectLayout.allAppsMode);
        assertEquals(View.GONE, selection.findViewById(R.id.apps_selector_back).getVisibility());
        assertEquals("3",
                ((TextView) selection.findViewById(R.id.apps_selector_count)).getText().toString());

        // Tick Browser, untick Camera, confirm.
        touches.tap(cell(selection, "Browser"));
        touches.tap(cell(selection, "Camera"));
        // Tapping the overlay confirms the selection.
        touches.tap(selection.findViewById(R.id.apps_selector_overlay));
        LauncherHarness.run(600);

        assertTrue(onHome("com.example.browser"));
        assertFalse(onHome("com.example.camera"));
        assertTrue(onHome("com.example.mail"));
        // Closing the selection must clear the all-apps flag and unfreeze AnimatedMoveGroup, and
        // detach the layer.
        assertFalse(AppsSelectLayout.allAppsMode);
        assertFalse(AnimatedMoveGroup.frozen);
        assertNull(selection.getParent());
    }
}
