/*
 * Each test calls start(), which installs the nine apps, starts the launcher, runs 300 ms more of
 * frames and keeps page 0 of the home screen. menuOn opens an item's menu with a long press,
 * clicks the row whose text is the given string id, then runs 300 ms. drawerItem finds an app by
 * name on the drawer page in view. tearDown stops the harness, so the launcher's background
 * loading finishes before the next test begins.
 */
package com.free.launcher3d;

import static com.free.launcher3d.LauncherHarness.storedRow;
import static com.free.launcher3d.SceneSteps.center;
import static com.free.launcher3d.SceneSteps.longPress;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.free.launcher3d.workspace.AppDrawerPage;
import com.free.launcher3d.workspace.ScreenPage;
import com.free.launcher3d.workspace.WorkspaceItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The item menu's "remove" (action 3) and the drawer menu's "add to desktop" (action 15), chosen
 * as the user does: long-press the item, lift the finger, tap the menu row.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemActionTest {

    /**
     * JUnit makes a new test instance per test, so each test has its own harness.
     */
    final LauncherHarness harness = new LauncherHarness();
    Launcher launcher;
    ScreenPage page0;

    @After
    public void tearDown() {
        harness.stop();
    }

    void start() {
        LauncherHarness.installApps(LauncherHarness.NINE_APPS);
        launcher = harness.start();
        // Runs 300 ms of frames on top of the wait inside start().
        LauncherHarness.run(300);
        page0 = launcher.getWorkspace().getHomeScreen().getScreen(0);
    }

    void menuOn(Actor item, int row) {
        longPress(harness, item);
        harness.clickMenuRow(row);
        LauncherHarness.run(300);
    }

    WorkspaceItem drawerItem(String name) {
        AppDrawerPage drawer = launcher.getWorkspace().getDockPanel();
        // Only the drawer page shown now is searched; an app on any other page makes this throw.
        ScreenPage page = (ScreenPage) drawer.getChildAtIndex(drawer.getPageIndex());
        for (Actor actor : page.getChildren()) {
            if (actor instanceof WorkspaceItem && name.equals(((WorkspaceItem) actor).getAppInfo().appName)) {
                return (WorkspaceItem) actor;
            }
        }
        throw new AssertionError("no " + name + " in the drawer");
    }

    @Test
    public void removeTakesTheItemOffTheHomeScreenAndDeletesItsRowButNotTheFeedbackItem() {
        start();
        // In the nine-app first-run layout, cell (3, 4) of page 0 holds Camera.
        WorkspaceItem camera = page0.getItemAt(3, 4);
        int id = camera.getAppInfo().id;
        menuOn(camera, R.string.menu_title_remove);
        assertNull(camera.getParent());
        assertNull(page0.getItemAt(3, 4));
        // The item leaves the scene and its stored row is deleted.
        assertNull(storedRow(id));

        // Cell (0, 4) holds the feedback item. Removing it is refused: it stays on page 0, its row
        // is kept, and the toast launcher3d_delete_system_widget is shown.
        WorkspaceItem feedback = page0.getItemAt(0, 4);
        menuOn(feedback, R.string.menu_title_remove);
        assertSame(page0, feedback.getParent());
        assertNotNull(storedRow(feedback.getAppInfo().id));
        assertEquals(launcher.getString(R.string.launcher3d_delete_system_widget), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void removingAFolderDeletesTheRowsOfItsAppsToo() {
        start();
        Vector2 calculator = center(page0.getItemAt(1, 4));
        Vector2 calendar = center(page0.getItemAt(2, 4));
        // The ids are taken before the drag, while both apps are still at their own cells.
        int[] apps = {page0.getItemAt(1, 4).getAppInfo().id, page0.getItemAt(2, 4).getAppInfo().id};
        harness.pressAndDrag(calculator.x, calculator.y, calendar.x, calendar.y);
        // The finger rests 300 ms over Calendar before it is lifted; after the drop, cell (2, 4)
        // holds the folder.
        LauncherHarness.waitFor(() -> false, 300);
        harness.touch(MotionEvent.ACTION_UP, calendar.x, calendar.y);
        LauncherHarness.run(500);
        WorkspaceItem folder = page0.getItemAt(2, 4);
        // -201 is the folder type, as LauncherHarness.describe names it.
        assertEquals(-201, folder.getAppInfo().type);
        int id = folder.getAppInfo().id;

        // Removing the folder deletes the folder's row and the rows of both apps inside it.
        menuOn(folder, R.string.menu_title_remove);
        assertNull(folder.getParent());
        assertNull(storedRow(id));
        assertNull(storedRow(apps[0]));
        assertNull(storedRow(apps[1]));
    }

    @Test
    public void addToDesktopFromTheDrawerPutsACopyOnTheFirstFreeCellUnlessTheAppIsAlreadyThere() {
        start();
        // An app installed after the first run is put in the drawer only, not on the home screen.
        harness.installAfterStart("Browser");
        // A swipe up from the middle of the home screen opens the drawer.
        harness.swipe(160, 300, 160, 60);
        LauncherHarness.run(800);
        assertTrue(launcher.getWorkspace().isDrawerVisible());
        menuOn(drawerItem("Browser"), R.string.menu_title_add_to_desktop);

        // With this layout, the first free cell of page 0 is (0, 2).
        WorkspaceItem copy = page0.getItemAt(0, 2);
        assertNotNull(harness.describeHome(), copy);
        assertEquals("Browser", copy.getAppInfo().appName);
        // -100 is the container stored for this home-screen copy.
        assertEquals(-100, storedRow(copy.getAppInfo().id).container);
        assertEquals(2, storedRow(copy.getAppInfo().id).cellY);
        assertEquals(launcher.getString(R.string.added_to_home_screen), ShadowToast.getTextOfLatestToast());

        // Camera is on page 0 already: it only bounces there, with no toast.
        int items = harness.homeItemCount();
        // Toast and item counts are taken first, to show that the second add changes neither.
        int toasts = ShadowToast.shownToastCount();
        menuOn(drawerItem("Camera"), R.string.menu_title_add_to_desktop);
        assertEquals(items, harness.homeItemCount());
        assertEquals(toasts, ShadowToast.shownToastCount());
    }
}
