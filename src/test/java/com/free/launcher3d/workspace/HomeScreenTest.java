/*
 * Exercises the home screen through simulated touches and key events on a launcher run by
 * LauncherHarness under Robolectric. Most tests install apps and start the launcher to get its
 * first-run layout, store extra AppInfo rows with LauncherModel.saveOrUpdate, then stop and start
 * the harness so that the next start loads them. Assertions read page and cell contents, the
 * harness's text description of the home screen, activities and toasts recorded by Robolectric
 * shadows, and the rows that drags write back. Helpers turn grid cells into view coordinates and
 * build stored rows.
 */
package com.free.launcher3d.workspace;

import static com.free.launcher3d.LauncherHarness.storedRow;
import static com.free.launcher3d.SceneSteps.longPress;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.free.launcher3d.Launcher;
import com.free.launcher3d.LauncherHarness;
import com.free.launcher3d.LauncherModel;
import com.free.launcher3d.R;
import com.free.launcher3d.WallpaperActivity;
import com.free.launcher3d.WallpaperPrefs;
import com.free.launcher3d.bean.AppInfo;
import com.free.launcher3d.feedback.FeedBackActivity;
import com.free.launcher3d.settings.SettingActivity;
import com.free.launcher3d.view.TagLayout;
import com.free.launcher3d.view.ViewTouches;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The home screen's jobs, as a user does them on the running launcher: its pages and what they
 * show, page scrolling, launching, long presses and drag and drop.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * One harness per test, stopped in tearDown; every helper reaches the launcher through it.
     */
    final LauncherHarness harness = new LauncherHarness();
    /**
     * Built on the same harness; used to look up overlay layers such as TagLayout.
     */
    final ViewTouches touches = new ViewTouches(harness);

    @After
    public void tearDown() {
        harness.stop();
    }

    /** Starts the launcher with the ten apps: the first-run layout fills pages 0 and 1. */
    Launcher startWithApps() {
        LauncherHarness.installApps(LauncherHarness.NINE_APPS);
        return harness.start();
    }

    /**
     * Looked up on every call through harness.launcher(), so after a restart it returns the new
     * launcher's home screen.
     */
    Workspace home() {
        return harness.launcher().getWorkspace().getHomeScreen();
    }

    ScreenPage page(int index) {
        return home().getScreen(index);
    }

    /** The centre of a cell of the home grid, in the view's coordinates (y from the top). */
    float[] cell(float cellX, float cellY) {
        // Always uses page 0's geometry, and the tests also use the resulting points on page 1.
        // For example, cell 1,4 gives x = innerLeft + 1.5 × cellWidth and y = innerTop + 4.5 ×
        // cellHeight; fractional cells such as 1.3, 2.3 give points off a cell's centre.
        ScreenPage page = page(0);
        return new float[] {page.getInnerLeft() + (cellX + .5f) * page.getCellWidth(),
                page.getInnerTop() + (cellY + .5f) * page.getCellHeight()};
    }

    void tapCell(int cellX, int cellY) {
        float[] c = cell(cellX, cellY);
        harness.tap(c[0], c[1]);
    }

    /** Drags from one cell centre to a point, holds the finger still, then lifts it. */
    void drag(float[] from, float[] to) {
        harness.pressAndDrag(from[0], from[1], to[0], to[1]);
        // The condition is never true, so this only lets 500 pass with the finger held still; the
        // hold is what lets the launcher react before the lift.
        LauncherHarness.waitFor(() -> false, 500);
        harness.touch(MotionEvent.ACTION_UP, to[0], to[1]);
        // Runs for 600 after the lift so the drop and its save have finished before the caller
        // asserts.
        LauncherHarness.run(600);
    }

    /**
     * Builds an unsaved row with the given type, page, cell and span; container is always -100
     * here.
     */
    static AppInfo row(int type, int screen, int cellX, int cellY, int spanX, int spanY) {
        AppInfo info = new AppInfo();
        info.type = type;
        info.container = -100;
        info.screen = screen;
        info.cellX = cellX;
        info.cellY = cellY;
        info.spanX = spanX;
        info.spanY = spanY;
        return info;
    }

    /**
     * Builds a 1x1 row of type -202 whose widgetId is the tool number and whose name is "tool "
     * plus that number, the same form the home description prints.
     */
    static AppInfo tool(int widgetId, int screen, int cellX, int cellY) {
        AppInfo info = row(-202, screen, cellX, cellY, 1, 1);
        info.widgetId = widgetId;
        info.appName = "tool " + widgetId;
        return info;
    }

    @Test
    public void storedFoldersToolItemsAndWidgetsShowAtTheirPagesAndCells() {
        Launcher launcher = startWithApps();
        // A folder row on page 1 at cell 2,3.
        AppInfo folder = row(-201, 1, 2, 3, 1, 1);
        folder.appName = "Games";
        LauncherModel.saveOrUpdate(folder);
        for (String name : new String[] {"Messages", "Music"}) {
            // The folder is saved before its members, whose container is set to folder.id and
            // whose cells are set to -1.
            AppInfo app = storedRow(name);
            app.container = folder.id;
            app.cellX = -1;
            app.cellY = -1;
            LauncherModel.saveOrUpdate(app);
        }
        LauncherModel.saveOrUpdate(tool(10017, 1, 0, 5));
        // Registers a provider with the shadow AppWidgetManager and binds widget id 7 to it, so
        // the stored widget row below can be bound when the launcher starts again.
        ComponentName provider = new ComponentName("com.example.clock", "com.example.clock.Widget");
        AppWidgetProviderInfo providerInfo = new AppWidgetProviderInfo();
        providerInfo.provider = provider;
        providerInfo.initialLayout = android.R.layout.simple_list_item_1;
        shadowOf(AppWidgetManager.getInstance(launcher)).addInstalledProvider(providerInfo);
        shadowOf(AppWidgetManager.getInstance(launcher)).bindAppWidgetId(7, provider);
        AppInfo widget = row(-203, 0, 0, 2, 2, 1);
        widget.appWidgetId = 7;
        widget.packageName = provider.getPackageName();
        widget.className = provider.getClassName();
        LauncherModel.saveOrUpdate(widget);
        // Stopping and starting again is what makes the launcher load the rows saved above.
        harness.stop();

        harness.start();
        // Waits up to 5000 for the widget at page 0, cell 0,2 before anything is described.
        LauncherHarness.waitFor(() -> page(0).getItemAt(0, 2) != null, 5000);
        // The widget's page is the one in front, so frames draw the widget too.
        LauncherHarness.run(300);

        String described = harness.describeHome();
        // Two pages; Music is not listed as an app because it lives inside the folder.
        assertTrue(described, described.startsWith("pages: 2"));
        assertTrue(described, described.contains("page 0 cell 0,0 span 4x2 type -202 tool 10001"));
        assertTrue(described, described.contains("page 0 cell 0,2 span 2x1 type -203 widget 7"));
        assertTrue(described, described.contains("page 0 cell 1,4 span 1x1 type -200 app Calculator"));
        assertTrue(described, described.contains("page 1 cell 2,3 span 1x1 type -201 folder Games"));
        assertTrue(described, described.contains("page 1 cell 0,5 span 1x1 type -202 tool 10017"));
        assertFalse(described, described.contains("app Music"));
        assertTrue(page(0).getItemAt(0, 2) instanceof GLWidgetSystemIcon);
        FolderIcon games = (FolderIcon) page(1).getItemAt(2, 3);
        List<String> inside = new ArrayList<>();
        for (AppInfo app : games.apps) {
            inside.add(app.appName);
        }
        // Sorted because the test does not depend on the order of the folder's apps.
        inside.sort(null);
        assertEquals("[Messages, Music]", inside.toString());
        // The folder icon sits where cellToPosition places cell 2,3, within half a unit.
        float[] at = page(1).cellToPosition(2, 3, 1, 1);
        assertEquals(at[0], games.getX(), 0.5f);
        assertEquals(at[1], games.getY(), 0.5f);
    }

    @Test
    public void theBackdropShowsTheWallpaperStoredInWallpaperPrefs() throws Exception {
        harness.start();
        // The first start saves the bundled wallpaper on a thread of its own.
        LauncherHarness.waitFor(() -> !WallpaperPrefs.getWallpaperPath().isEmpty(), 5000);
        // A 40×30 PNG is written and its path stored, so after a restart a backdrop texture of
        // that size shows it.
        File file = new File(harness.launcher().getFilesDir(), "wallpaper.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        WallpaperPrefs.setWallpaperPath(file.getAbsolutePath());
        harness.stop();

        harness.start();
        // The width check waits past any texture left from the bundled wallpaper.
        LauncherHarness.waitFor(() -> ScreenshotBackdrop.getTexture() != null
                && ScreenshotBackdrop.getTexture().getWidth() == 40, 5000);
        Texture backdrop = ScreenshotBackdrop.getTexture();
        assertEquals(40, backdrop.getWidth());
        assertEquals(30, backdrop.getHeight());
    }

    @Test
    public void swipesTurnThePagesTheIndicatorFollowsAndHomeGoesBackToTheFirstPage() {
        Launcher launcher = startWithApps();
        SelectionIndicator indicator = launcher.getWorkspace().getBottomBar();
        int width = Gdx.graphics.getWidth();

        // A leftward swipe over 60% of the width turns to page 1, whose scrollX is exactly one
        // screen width; the indicator shows two items with the second one current.
        harness.swipe(width * .8f, 200, width * .2f, 200);
        assertEquals(1, home().getPageIndex());
        assertEquals(width, home().getScrollX());
        assertEquals(2, indicator.itemCount);
        assertEquals(1, indicator.itemIndex);
        assertTrue(indicator.showing);

        // Past the last page the screen springs back.
        harness.swipe(width * .8f, 200, width * .2f, 200);
        assertEquals(1, home().getPageIndex());
        assertEquals(width, home().getScrollX());

        harness.swipe(width * .2f, 200, width * .8f, 200);
        assertEquals(0, home().getPageIndex());
        assertEquals(0, indicator.itemIndex);

        harness.swipe(width * .8f, 200, width * .2f, 200);
        // A home intent while page 1 is showing returns the screen to page 0 with no scroll.
        harness.controller.newIntent(LauncherHarness.homeIntent());
        LauncherHarness.run(800);
        assertEquals(0, home().getPageIndex());
        assertEquals(0, home().getScrollX());
    }

    @Test
    public void tappingAnAppStartsItAndCountsTheLaunchAndAMissingOneShowsNotFound() {
        Launcher launcher = startWithApps();
        // Gone is stored at page 0, cell 0,2 but never installed, so tapping it cannot resolve.
        AppInfo gone = row(-200, 0, 0, 2, 1, 1);
        gone.appName = "Gone";
        gone.packageName = "com.example.gone";
        gone.className = "com.example.gone.MainActivity";
        LauncherModel.saveOrUpdate(gone);
        harness.stop();
        launcher = harness.start();
        // With checkActivities on, Robolectric throws for intents that no activity resolves, which
        // sends the Gone tap to the not-found toast.
        shadowOf(launcher.getApplication()).checkActivities(true);

        tapCell(1, 4);
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.calculator", "com.example.calculator.MainActivity"),
                started.getComponent());
        // The launch handler counts launches per intent: the first tap gives 1, the second gives
        // 2.
        assertEquals(1, launcher.getLaunchHandler().getCount(started));
        tapCell(1, 4);
        assertEquals(2, launcher.getLaunchHandler().getCount(shadowOf(launcher).getNextStartedActivity()));

        tapCell(0, 2);
        // Nothing was started for Gone; the toast is the only result.
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertEquals(launcher.getString(R.string.activity_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingAToolItemRunsItsAction() {
        // Mail and Maps are installed, and an SMS activity is registered with a messaging filter
        // so that the messages tool resolves to it.
        LauncherHarness.installApp("com.example.mail", "Mail");
        LauncherHarness.installApp("com.example.maps", "Maps");
        ComponentName sms = new ComponentName("com.example.sms", "com.example.sms.Conversations");
        shadowOf(LauncherHarness.context().getPackageManager()).addActivityIfNotPresent(sms);
        IntentFilter messaging = new IntentFilter(Intent.ACTION_MAIN);
        messaging.addCategory(Intent.CATEGORY_APP_MESSAGING);
        shadowOf(LauncherHarness.context().getPackageManager()).addIntentFilterForActivity(sms, messaging);
        harness.start();
        // Tools 10012, 10018, 10019 and 10020 go in row 2 of page 0 and 10017 goes at 3,5; the
        // other tapped tools come from the first-run layout.
        LauncherModel.saveOrUpdate(tool(10012, 0, 0, 2));
        LauncherModel.saveOrUpdate(tool(10018, 0, 1, 2));
        LauncherModel.saveOrUpdate(tool(10019, 0, 2, 2));
        LauncherModel.saveOrUpdate(tool(10020, 0, 3, 2));
        LauncherModel.saveOrUpdate(tool(10017, 0, 3, 5));
        harness.stop();
        Launcher launcher = harness.start();

        // 10003 themes, 10015 feedback, 10012 settings, 10018 dialer, 10019 messages, 10020 browser.
        tapCell(2, 3);
        assertEquals(WallpaperActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        tapCell(0, 4);
        assertEquals(FeedBackActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        tapCell(0, 2);
        assertEquals(SettingActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        tapCell(1, 2);
        assertEquals(Intent.ACTION_DIAL, shadowOf(launcher).getNextStartedActivity().getAction());
        tapCell(2, 2);
        assertEquals(sms, shadowOf(launcher).getNextStartedActivity().getComponent());
        tapCell(3, 2);
        assertTrue(shadowOf(launcher).getNextStartedActivity().hasCategory(Intent.CATEGORY_APP_BROWSER));

        // 10004 recent installs and 10005 recently opened pop up their app group over the page.
        AppDrawerGroup group = (AppDrawerGroup) stageActor(AppDrawerGroup.class);
        // The group actor is found once before tapping; the same actor is shown for both tools,
        // with mode holding the tool number.
        tapCell(0, 3);
        assertTrue(group.isVisible());
        assertEquals(10004, group.mode);
        back(launcher);
        assertFalse(group.isVisible());
        tapCell(1, 3);
        assertTrue(group.isVisible());
        assertEquals(10005, group.mode);
        back(launcher);

        // 10014 new files shows the tag layer, 10017 all apps opens the drawer.
        tapCell(3, 3);
        // The TagLayout layer exists only while shown and goes away on back.
        assertNotNull(touches.layer(TagLayout.class));
        back(launcher);
        assertNull(touches.layer(TagLayout.class));
        tapCell(3, 5);
        assertTrue(launcher.getWorkspace().isDrawerVisible());
        // Opening the drawer starts no activity.
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    /**
     * Searches only the direct children of the stage root and returns the first instance of type,
     * or null.
     */
    Actor stageActor(Class<?> type) {
        for (Actor actor : harness.launcher().getWorkspace().getStageRoot().getChildren()) {
            if (type.isInstance(actor)) {
                return actor;
            }
        }
        return null;
    }

    /**
     * Sends back and lets the harness run for 1000 so the closing finishes before the caller
     * asserts.
     */
    static void back(Launcher launcher) {
        launcher.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        LauncherHarness.run(1000);
    }

    @Test
    public void longPressOnEmptySpaceOpensTheWorkspaceMenu() {
        startWithApps();
        // Cell 1,2 of page 0 is empty in the first-run layout.
        float[] empty = cell(1, 2);
        longPress(harness, new Vector2(empty[0], empty[1]));

        assertNotNull(harness.menuRow(R.string.menu_title_edit_mode));
        assertNotNull(harness.menuRow(R.string.menu_title_add_widget));
        // The empty-space menu has no remove row, and no drag begins.
        assertNull(harness.menuRow(R.string.menu_title_remove));
        assertFalse(harness.launcher().getWorkspace().getDragController().isDragging());
    }

    @Test
    public void longPressOnAnItemOpensItsMenuAndDragsItUntilTheFingerMoves() {
        startWithApps();
        WorkspaceItem calculator = page(0).getItemAt(1, 4);
        float[] at = cell(1, 4);
        // A long press on Calculator opens the item menu and starts a drag at once, hiding the
        // icon.
        harness.longPress(at[0], at[1]);

        assertNotNull(harness.menuRow(R.string.menu_title_remove));
        assertNull(harness.menuRow(R.string.menu_title_edit_mode));
        assertTrue(harness.launcher().getWorkspace().getDragController().isDragging());
        assertFalse(calculator.isVisible());

        // Moving 40 in 4 steps closes the menu; after the lift the drag ends and the icon shows
        // again.
        harness.move(at[0], at[1], at[0] + 40, at[1], 4);
        assertNull(harness.menuRow(R.string.menu_title_remove));
        harness.touch(MotionEvent.ACTION_UP, at[0] + 40, at[1]);
        LauncherHarness.run(600);
        assertFalse(harness.launcher().getWorkspace().getDragController().isDragging());
        assertTrue(calculator.isVisible());
    }

    @Test
    public void dragToAFreeCellMovesTheItemAndSavesTheCell() {
        startWithApps();
        WorkspaceItem calculator = page(0).getItemAt(1, 4);
        // Cell 2,2 is free, so the same icon instance moves there, its old cell empties and its
        // stored row takes the new cell.
        drag(cell(1, 4), cell(2, 2));

        assertSame(calculator, page(0).getItemAt(2, 2));
        assertNull(page(0).getItemAt(1, 4));
        float[] at = page(0).cellToPosition(2, 2, 1, 1);
        assertEquals(at[0], calculator.getX(), 0.5f);
        assertEquals(at[1], calculator.getY(), 0.5f);
        AppInfo saved = storedRow("Calculator");
        assertEquals(0, saved.screen);
        assertEquals(2, saved.cellX);
        assertEquals(2, saved.cellY);
    }

    @Test
    public void holdingOverAnOccupiedCellPushesTheItemsAsideForTheDrop() {
        startWithApps();
        float cellWidth = page(0).getCellWidth();
        float cellHeight = page(0).getCellHeight();
        // The drop point is 0.45 of a cell right of Calendar's centre and 0.4 of a cell above it.
        float[] calendar = cell(2, 4);
        // Off the centre of the cell, so that the drop does not make a folder.
        drag(cell(0, 5), new float[] {calendar[0] + .45f * cellWidth, calendar[1] - .4f * cellHeight});

        String described = harness.describeHome();
        // Clock, dragged from 0,5, takes cell 2,4; Calendar and the tool above it each move up one
        // row.
        assertTrue(described, described.contains("page 0 cell 2,4 span 1x1 type -200 app Clock"));
        // Calendar moved up, and the tool above it too; row 2 was free.
        assertTrue(described, described.contains("page 0 cell 2,3 span 1x1 type -200 app Calendar"));
        assertTrue(described, described.contains("page 0 cell 2,2 span 1x1 type -202 tool 10003"));
        assertEquals(2, storedRow("Calendar").cellX);
        assertEquals(3, storedRow("Calendar").cellY);
        assertEquals(2, storedRow("Themes").cellY);
        assertEquals(4, storedRow("Clock").cellY);
    }

    @Test
    public void holdingAtAnInnerEdgeSwitchesThePageAndTheDropSavesTheNewPage() {
        startWithApps();
        int width = Gdx.graphics.getWidth();
        WorkspaceItem calendar = page(0).getItemAt(2, 4);
        float[] row2 = cell(0, 2);
        // The finger stops 3 from the left edge, on page 0 where no page lies to the left.
        harness.pressAndDrag(cell(2, 4)[0], cell(2, 4)[1], 3, row2[1]);
        // The left edge of the first page leads nowhere.
        LauncherHarness.waitFor(() -> false, 600);
        assertEquals(0, home().getPageIndex());

        // Crossing to 3 from the right edge in 8 steps and holding turns to page 1 within 3000.
        harness.move(3, row2[1], width - 3, row2[1], 8);
        LauncherHarness.waitFor(() -> home().getPageIndex() == 1, 3000);
        assertEquals(1, home().getPageIndex());
        // Nor does the right edge of the last page.
        harness.move(width - 3, row2[1], width - 2, row2[1], 1);
        LauncherHarness.waitFor(() -> false, 600);
        assertEquals(1, home().getPageIndex());

        // The drop on page 1 moves Calendar into that page and stores screen 1, cell 2,2.
        float[] target = cell(2, 2);
        harness.move(width - 2, row2[1], target[0], target[1], 8);
        harness.touch(MotionEvent.ACTION_UP, target[0], target[1]);
        LauncherHarness.run(600);
        assertSame(page(1), calendar.getParent());
        assertSame(calendar, page(1).getItemAt(2, 2));
        assertEquals(1, storedRow("Calendar").screen);
        assertEquals(2, storedRow("Calendar").cellX);
        assertEquals(2, storedRow("Calendar").cellY);
    }

    @Test
    public void aDropOnAFullPageSnapsBackToThePageTheDragCameFrom() {
        LauncherHarness.installApp("com.example.mail", "Mail");
        LauncherHarness.installApp("com.example.maps", "Maps");
        harness.start();
        // The 24 tools fill page 1 row by row: i % 4 is the column and i / 4 the row, so i = 23
        // lands at 3,5.
        for (int i = 0; i < 24; i++) {
            LauncherModel.saveOrUpdate(tool(10018, 1, i % 4, i / 4));
        }
        harness.stop();
        harness.start();
        // With Mail and Maps installed, Mail is at page 0, cell 1,4 in the first-run layout.
        WorkspaceItem mail = page(0).getItemAt(1, 4);
        assertEquals("Mail", mail.getAppInfo().appName);
        int width = Gdx.graphics.getWidth();

        float[] from = cell(1, 4);
        harness.pressAndDrag(from[0], from[1], width - 3, from[1]);
        LauncherHarness.waitFor(() -> home().getPageIndex() == 1, 3000);
        assertEquals(1, home().getPageIndex());
        // A point between cells on the full page, where no drop can land.
        float[] target = cell(1.3f, 2.3f);
        harness.move(width - 3, from[1], target[0], target[1], 8);
        harness.touch(MotionEvent.ACTION_UP, target[0], target[1]);
        LauncherHarness.run(600);

        // The item goes back to the first page, at the cell it was held over before the switch.
        assertSame(page(0), mail.getParent());
        assertTrue(mail.isVisible());
        // Page 1 still holds its 24 tools, and the stored row records page 0 at cell 3,4.
        assertSame(mail, page(0).getItemAt(3, 4));
        assertEquals(24, page(1).getChildren().size);
        assertEquals(0, storedRow("Mail").screen);
        assertEquals(3, storedRow("Mail").cellX);
        assertEquals(4, storedRow("Mail").cellY);
    }
}
