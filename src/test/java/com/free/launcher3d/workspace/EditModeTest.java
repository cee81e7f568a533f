/*
 * Robolectric tests of the home screen's edit mode. Each test calls start(), which installs the
 * nine stock apps, starts the launcher and keeps the home Workspace and the drawer panel that
 * holds the edit menu. The tests enter the mode with SceneSteps.enterEditMode and drive it with
 * taps on menu items by widget id, page items, the delete icon and delete badges. They leave it
 * with back() and check the scale, page count, wobbling, arrange tray, toasts and the rows
 * LauncherModel stores. Workspace.editMode is a static flag and is read directly.
 */
package com.free.launcher3d.workspace;

import static com.free.launcher3d.LauncherHarness.storedRow;
import static com.free.launcher3d.SceneSteps.center;
import static com.free.launcher3d.SceneSteps.enterEditMode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.free.launcher3d.AppPrefs;
import com.free.launcher3d.Launcher;
import com.free.launcher3d.LauncherHarness;
import com.free.launcher3d.R;
import com.free.launcher3d.SceneSteps;
import com.free.launcher3d.bean.AppInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Edit mode, entered from the menu of a long press on empty home space: the first-run page 0
 * holds the clock in rows 0-1, row 2 is free, tool items and apps fill rows 3-5; page 1 holds
 * Messages and Music.
 */
@RunWith(RobolectricTestRunner.class)
public class EditModeTest {

    final LauncherHarness harness = new LauncherHarness();
    /**
     * These fields are set by start() and are null before it runs.
     */
    Launcher launcher;
    Workspace home;
    WorkspaceMenu menu;

    @After
    public void tearDown() {
        harness.stop();
    }

    void start() {
        LauncherHarness.installApps(LauncherHarness.NINE_APPS);
        launcher = harness.start();
        // Running 300 ms lets the first-run layout settle before pages and cells are read.
        LauncherHarness.run(300);
        home = launcher.getWorkspace().getHomeScreen();
        menu = launcher.getWorkspace().getDrawerPanel();
    }

    void back() {
        // Back must be consumed by onKeyDown; the 800 ms run lets the state change finish before
        // the next assert.
        assertTrue(launcher.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        LauncherHarness.run(800);
    }

    WorkspaceAppIcon menuItem(int widgetId) {
        return SceneSteps.menuItem(menu, widgetId);
    }

    void tapMenuItem(int widgetId) {
        SceneSteps.tapMenuItem(harness, menu, widgetId);
    }

    AppInfo storedTool(int widgetId) {
        // Tool rows are matched by type -202 together with their widget id; the tests read a null
        // result as no stored row.
        return storedRow(info -> info.type == -202 && info.widgetId == widgetId);
    }

    @Test
    public void theMenuEntersEditModeWhereIconsWobbleAndBackLeavesIt() {
        start();
        int pages = home.getPageCount();
        // The item at (3, 4) is held before entering so its shaking flag can be checked both on
        // and off.
        WorkspaceItem camera = home.getScreen(0).getItemAt(3, 4);
        enterEditMode(harness);

        assertTrue(Workspace.editMode);
        // Entering edit mode scales the home to 0.76, appends an add page at index pages, shows
        // the menu with four main items and makes the held item shake.
        assertEquals(0.76f, home.getScaleX(), 0.001f);
        assertEquals(pages + 1, home.getPageCount());
        assertTrue(home.getScreen(pages).isAddPage);
        assertTrue(menu.isVisible());
        assertEquals(4, menu.getChildren().size);
        assertTrue(camera.shaking);

        back();
        assertFalse(Workspace.editMode);
        // Leaving undoes each change: scale 1, the add page removed, the menu hidden and shaking
        // cleared.
        assertEquals(1f, home.getScaleX(), 0.001f);
        assertEquals(pages, home.getPageCount());
        assertFalse(menu.isVisible());
        assertFalse(camera.shaking);
    }

    @Test
    public void theMainItemsOpenTheToolsEffectsArrangeAndAppsPagesAndBackReturnsToTheMainPage() {
        start();
        enterEditMode(harness);
        // Widget id 104 opens a page of nine items, including 10013; back returns to the main page
        // with edit mode still on.
        tapMenuItem(104);
        assertEquals(9, menu.getChildren().size);
        assertNotNull(menuItem(10013));
        back();
        assertTrue(Workspace.editMode);
        assertNotNull(menuItem(104));

        // Id 105 opens a page of seven items; tapping 10008 stores "10008" under
        // setting_desk_scroll_effect_key and shows a toast.
        tapMenuItem(105);
        assertEquals(7, menu.getChildren().size);
        tapMenuItem(10008);
        assertEquals("10008", AppPrefs.getPreferences(launcher).getString("setting_desk_scroll_effect_key", null));
        assertNotNull(ShadowToast.getLatestToast());
        back();

        // Id 102 puts the menu into folder mode, the tray that the arrange tests fill.
        tapMenuItem(102);
        assertTrue(menu.isFolderMode());
        back();

        // Id 103 builds a paged group of apps. One back returns to the main page and a second
        // leaves edit mode, so back unwinds one level at a time.
        tapMenuItem(103);
        assertNotNull(menu.pagedGroup);
        back();
        assertNotNull(menuItem(104));
        back();
        assertFalse(Workspace.editMode);
    }

    @Test
    public void aToolItemOrAnAppFromTheEditMenuIsPlacedOnTheCurrentPageAndOneAlreadyThereOnlyBounces() {
        start();
        // Browser, first in the edit menu's apps, is not on the home screen.
        harness.installAfterStart("Browser");
        enterEditMode(harness);
        ScreenPage page0 = home.getScreen(0);
        tapMenuItem(104);
        // Tool 10012 goes to the first free cell of page 0. That cell is (0, 2), because rows 0-1
        // hold the clock and row 2 is free, so its stored row has screen 0 and cellY 2.
        tapMenuItem(10012);
        LauncherHarness.run(1000);
        WorkspaceItem settings = page0.getItemAt(0, 2);
        assertNotNull(harness.describeHome(), settings);
        assertEquals(10012, settings.getAppInfo().widgetId);
        assertTrue(settings.isVisible());
        assertEquals(0, storedTool(10012).screen);
        assertEquals(2, storedTool(10012).cellY);

        // Item 10004 is already on the page, so tapping it only bounces it and the home item count
        // stays the same.
        int items = harness.homeItemCount();
        tapMenuItem(10004);
        LauncherHarness.run(1000);
        assertEquals(items, harness.homeItemCount());

        back();
        // The first icon of the apps page takes the next free cell, (1, 2), just after the tool
        // placed at (0, 2), and its stored cellX is 1.
        tapMenuItem(103);
        WidgetGridLayout grid = (WidgetGridLayout) menu.pagedGroup.getPage(0);
        WorkspaceAppIcon first = (WorkspaceAppIcon) grid.getChildren().get(0);
        String name = first.getAppInfo().appName;
        Vector2 at = center(first);
        harness.tap(at.x, at.y);
        LauncherHarness.run(1000);
        assertEquals(items + 1, harness.homeItemCount());
        assertEquals(name, page0.getItemAt(1, 2).getAppInfo().appName);
        assertEquals(1, storedRow(page0.getItemAt(1, 2).getAppInfo().id).cellX);
    }

    @Test
    public void theDeleteIconRemovesTheCurrentPageWithItsItemsAndATapOnTheAddPageBesideTheLastPageAddsOne() {
        start();
        // Swiping from x 250 to 60 moves to page 1 before entering. The page count is then 3: two
        // pages plus the add page.
        harness.swipe(250, 300, 60, 300);
        enterEditMode(harness);
        assertEquals(1, home.getPageIndex());
        assertEquals(3, home.getPageCount());
        // The ids of the two items on page 1 are kept so the test can check that their rows are
        // deleted with the page.
        int messages = home.getScreen(1).getItemAt(0, 0).getAppInfo().id;
        int music = home.getScreen(1).getItemAt(1, 0).getAppInfo().id;
        assertTrue(home.deleteIcon.isVisible());
        Vector2 delete = center(home.deleteIcon);
        harness.tap(delete.x, delete.y);
        // Deleting page 1 leaves two pages (page 0 and the add page), moves to page 0 and removes
        // the stored rows of its items.
        assertEquals(2, home.getPageCount());
        assertEquals(0, home.getPageIndex());
        assertNull(storedRow(messages));
        assertNull(storedRow(music));
        // No delete icon on the first page.
        assertFalse(home.deleteIcon.isVisible());

        // The shrunk page leaves the edge of the add page showing on the right.
        harness.tap(315, 300);
        // The tap at x 315 hits the add page. A new ordinary page takes index 1 with screenIndex
        // 1, the add page moves to index 2 and the current page stays 0.
        assertEquals(3, home.getPageCount());
        assertFalse(home.getScreen(1).isAddPage);
        assertEquals(1, home.getScreen(1).screenIndex);
        assertTrue(home.getScreen(2).isAddPage);
        assertEquals(0, home.getPageIndex());
    }

    @Test
    public void theDeleteBadgeRemovesAnItemButTheFeedbackItemIsRefusedWithAToast() {
        start();
        enterEditMode(harness);
        ScreenPage page0 = home.getScreen(0);
        WorkspaceItem camera = page0.getItemAt(3, 4);
        int id = camera.getAppInfo().id;
        // A tap on Camera's delete badge takes it off the page and removes its stored row.
        tapBadge(camera);
        assertNull(camera.getParent());
        assertNull(storedRow(id));

        // The item at (0, 4) is tool 10015. Its badge tap is refused: the item stays on page 0,
        // its row remains and the delete_system_widget toast shows.
        WorkspaceItem feedback = page0.getItemAt(0, 4);
        tapBadge(feedback);
        assertSame(page0, feedback.getParent());
        assertNotNull(storedTool(10015));
        assertEquals(launcher.getString(R.string.launcher3d_delete_system_widget), ShadowToast.getTextOfLatestToast());
    }

    void tapBadge(WorkspaceItem item) {
        // The tap lands near the icon's top-right corner. With size = 0.6 × iconWidth, the point
        // is 0.06 × iconWidth in from the right and top edges of the icon box; for a 100-unit icon
        // that is 6 units in.
        float size = item.iconWidth * 0.6f;
        Vector2 badge = item.localToScreenCoordinates(new Vector2(item.iconX + item.iconWidth - size * 0.1f,
                item.iconY + item.iconHeight - size * 0.1f));
        harness.tap(badge.x, badge.y);
        LauncherHarness.run(300);
    }

    @Test
    public void aTappedIconGoesToTheArrangeTrayAndComesBackWhereItIsTappedOrWhenEditModeEnds() {
        start();
        enterEditMode(harness);
        ScreenPage page0 = home.getScreen(0);
        WorkspaceItem camera = page0.getItemAt(3, 4);
        WorkspaceItem mail = page0.getItemAt(2, 5);
        Vector2 at = center(camera);
        // In edit mode a tap on an item moves it into the arrange tray. After Camera and Mail,
        // Camera has no parent, the menu is in folder mode and the tray holds two entries.
        harness.tap(at.x, at.y);
        at = center(mail);
        harness.tap(at.x, at.y);
        assertNull(camera.getParent());
        assertTrue(menu.isFolderMode());
        assertEquals(2, menu.getChildren().size);

        // A tap in the tray puts the app on the first free cell of the current page.
        Vector2 inTray = center(menu.getChildren().get(0));
        harness.tap(inTray.x, inTray.y);
        // Camera, the first tray entry, lands at (0, 2), the first free cell, and its stored cellY
        // is 2.
        assertEquals("Camera", page0.getItemAt(0, 2).getAppInfo().appName);
        assertEquals(2, storedRow(page0.getItemAt(0, 2).getAppInfo().id).cellY);

        // Ending edit mode puts the remaining tray item, Mail, on the next free cell, (1, 2).
        back();
        assertEquals("Mail", page0.getItemAt(1, 2).getAppInfo().appName);
    }

    @Test
    public void aFolderInTheTrayStaysAFolderWhenAnotherTrayItemIsPlacedFirst() {
        start();
        ScreenPage page0 = home.getScreen(0);
        Vector2 calculator = center(page0.getItemAt(1, 4));
        Vector2 calendar = center(page0.getItemAt(2, 4));
        // Before edit mode, the item at (1, 4) is dragged onto the one at (2, 4). The waitFor on a
        // never-true condition is a plain 600 ms rest before the finger lifts, and the folder then
        // stands at (2, 4).
        harness.pressAndDrag(calculator.x, calculator.y, calendar.x, calendar.y);
        LauncherHarness.waitFor(() -> false, 600);
        harness.touch(MotionEvent.ACTION_UP, calendar.x, calendar.y);
        LauncherHarness.run(500);
        FolderIcon folder = (FolderIcon) page0.getItemAt(2, 4);
        enterEditMode(harness);
        // The folder and then Camera go into the tray, giving two entries.
        for (WorkspaceItem item : new WorkspaceItem[] {folder, page0.getItemAt(3, 4)}) {
            Vector2 at = center(item);
            harness.tap(at.x, at.y);
        }
        assertEquals(2, menu.getChildren().size);

        // Camera, the second entry, is placed first. After back the folder must still be a folder
        // on page 0 holding both apps.
        Vector2 camera = center(menu.getChildren().get(1));
        harness.tap(camera.x, camera.y);
        back();
        assertSame(page0, folder.getParent());
        assertEquals(2, folder.apps.size());
    }

    @Test
    public void theClockRefusesTheTrayWithAToastAndAFullTrayTakesNoMore() {
        start();
        enterEditMode(harness);
        ScreenPage page0 = home.getScreen(0);
        WorkspaceItem clock = page0.getItemAt(0, 0);
        Vector2 at = center(clock);
        // The clock at (0, 0) refuses the tray and stays on page 0 with the
        // widget_delete_toast_message toast.
        harness.tap(at.x, at.y);
        assertSame(page0, clock.getParent());
        assertEquals(launcher.getString(R.string.widget_delete_toast_message), ShadowToast.getTextOfLatestToast());

        // Ten items fill the tray (two rows of five); the eleventh stays on its page.
        int[][] cells = {{0, 3}, {1, 3}, {2, 3}, {3, 3}, {1, 4}, {2, 4}, {3, 4}, {0, 5}, {1, 5}, {2, 5}};
        for (int[] cell : cells) {
            at = center(page0.getItemAt(cell[0], cell[1]));
            harness.tap(at.x, at.y);
        }
        // The listed cells leave (3, 5) out so it can be the eleventh tap.
        assertEquals(10, menu.getChildren().size);
        WorkspaceItem maps = page0.getItemAt(3, 5);
        at = center(maps);
        // With the tray full, the eleventh tap leaves Maps on page 0 and shows the
        // delete_dialer_widget_restriction toast.
        harness.tap(at.x, at.y);
        assertSame(page0, maps.getParent());
        assertEquals(launcher.getString(R.string.delete_dialer_widget_restriction_toast_message),
                ShadowToast.getTextOfLatestToast());
    }
}
