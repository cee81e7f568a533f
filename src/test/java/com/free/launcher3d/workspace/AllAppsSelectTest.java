package com.free.launcher3d.workspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.free.launcher3d.Launcher;
import com.free.launcher3d.LauncherHarness;
import com.free.launcher3d.R;
import com.free.launcher3d.bean.AppInfo;
import com.free.launcher3d.view.AppsGridView;
import com.free.launcher3d.view.AppsSelectLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app selection in its all-apps mode, opened by the edit menu's "Apps" entry (103) when the
 * menu's arrangeEnabled switch is off. The switch is never off in the program (its in-menu apps
 * grid is used instead), so the test turns it off as the program would.
 */
@RunWith(RobolectricTestRunner.class)
public class AllAppsSelectTest {

    final LauncherHarness harness = new LauncherHarness();

    @After
    public void tearDown() {
        harness.stop();
    }

    void tapActor(Actor actor) {
        Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        actor.getStage().stageToScreenCoordinates(point);
        harness.tap(point.x, point.y);
        LauncherHarness.run(500);
    }

    static Actor find(Group group, int widgetId) {
        for (Actor actor : group.getChildren()) {
            if (actor instanceof WorkspaceAppIcon && ((WorkspaceAppIcon) actor).getAppInfo() != null
                    && ((WorkspaceAppIcon) actor).getAppInfo().widgetId == widgetId) {
                return actor;
            }
            if (actor instanceof Group) {
                Actor found = find((Group) actor, widgetId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A quick tap on an Android view of the launcher's window. */
    void tapView(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long down = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action, x, y, 0);
            harness.launcher().getWindow().getDecorView().dispatchTouchEvent(event);
            event.recycle();
        }
        LauncherHarness.run(400);
    }

    static View cell(AppsSelectLayout selection, String label) {
        ViewGroup list = (ViewGroup) selection.findViewById(R.id.apps_selector_listview);
        for (int i = 0; i < list.getChildCount(); i++) {
            AppsGridView grid = (AppsGridView) list.getChildAt(i).findViewById(R.id.grid_child_apps);
            View found = findText(grid, label);
            if (found != null) {
                return (View) found.getParent().getParent();
            }
        }
        return null;
    }

    static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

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
        String[] names = {"Browser", "Calculator", "Camera", "Mail"};
        for (String name : names) {
            LauncherHarness.installApp("com.example." + name.toLowerCase(), name);
        }
        Launcher launcher = harness.start();
        // The first sorted app is left off the first-run home screen.
        assertFalse(onHome("com.example.browser"));
        assertTrue(onHome("com.example.mail"));

        // A long press on the empty third row opens the menu, whose "Edit mode" opens the edit menu.
        ScreenPage page = launcher.getWorkspace().getHomeScreen().getCurrentPage();
        Rectangle cell = new Rectangle();
        page.cellToRect(1, 2, 1, 1, cell);
        Vector2 point = page.localToStageCoordinates(new Vector2(cell.x + cell.width / 2, cell.y + cell.height / 2));
        page.getStage().stageToScreenCoordinates(point);
        harness.longPress(point.x, point.y);
        harness.touch(MotionEvent.ACTION_UP, point.x, point.y);
        LauncherHarness.run(300);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View row = findText(menu.getContentView(), launcher.getString(R.string.menu_title_edit_mode));
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        LauncherHarness.run(1000);

        WorkspaceMenu editMenu = launcher.getWorkspace().getDrawerPanel();
        editMenu.arrangeEnabled = false;
        tapActor(find(editMenu, 103));

        AppsSelectLayout selection = null;
        ViewGroup root = launcher.getRootLayout();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof AppsSelectLayout) {
                selection = (AppsSelectLayout) root.getChildAt(i);
            }
        }
        assertNotNull(selection);
        assertTrue(AppsSelectLayout.allAppsMode);
        assertEquals(View.GONE, selection.findViewById(R.id.apps_selector_back).getVisibility());
        assertEquals(String.valueOf(names.length - 1),
                ((TextView) selection.findViewById(R.id.apps_selector_count)).getText().toString());

        // Tick Browser, untick Camera, confirm.
        tapView(cell(selection, "Browser"));
        tapView(cell(selection, "Camera"));
        tapView(selection.findViewById(R.id.apps_selector_overlay));
        LauncherHarness.run(600);

        assertTrue(onHome("com.example.browser"));
        assertFalse(onHome("com.example.camera"));
        assertTrue(onHome("com.example.mail"));
        assertFalse(AppsSelectLayout.allAppsMode);
        assertFalse(AnimatedMoveGroup.frozen);
        assertNull(selection.getParent());
    }
}
