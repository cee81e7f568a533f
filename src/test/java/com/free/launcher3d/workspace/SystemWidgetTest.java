/*
 * Exercises Android app widgets end to end on a running launcher with nine apps installed and one
 * fake weather provider registered in the shadow AppWidgetManager. The tests play the system's
 * part by hand. They set the id the host's shadow allocates, bind that id to the provider and
 * deliver the picker result, or call onActivityResult directly for the configure step. Each flow
 * registers the provider before start(), then calls pickFromMenu, pickerReturns and chooseSpan in
 * that order. Results are checked in the stored rows via storedWidget and in the page grid via
 * getItemAt, and some tests stop and restart the harness to check what a restart keeps or deletes.
 */
package com.free.launcher3d.workspace;

import static com.free.launcher3d.LauncherHarness.storedRow;
import static com.free.launcher3d.SceneSteps.cell;
import static com.free.launcher3d.SceneSteps.enterEditMode;
import static com.free.launcher3d.SceneSteps.longPress;
import static com.free.launcher3d.SceneSteps.tapMenuItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.Spinner;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.free.launcher3d.Launcher;
import com.free.launcher3d.LauncherHarness;
import com.free.launcher3d.R;
import com.free.launcher3d.bean.AppInfo;
import com.free.launcher3d.dialog.SystemWidgetSizeDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Android app widgets on the home screen: picked through the system's picker (its result handed
 * back as the picker would), sized in the launcher's dialog, placed, restored and resized.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemWidgetTest {

    /**
     * The same component is used to register the provider and to bind each picked id, so the two
     * always match.
     */
    static final ComponentName WEATHER = new ComponentName("com.example.weather", "com.example.weather.WeatherWidget");

    final LauncherHarness harness = new LauncherHarness();
    Launcher launcher;
    ScreenPage page0;

    @After
    public void tearDown() {
        harness.stop();
    }

    /**
     * Returns the registered info so a test can add a configure activity to it or remove it later.
     */
    static AppWidgetProviderInfo provider() {
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = WEATHER;
        info.label = "Weather";
        info.minWidth = 100;
        info.minHeight = 50;
        shadowOf(AppWidgetManager.getInstance(LauncherHarness.context())).addInstalledProvider(info);
        return info;
    }

    /**
     * The 300 ms run lets start-up settle before page 0 is looked up.
     */
    void start() {
        LauncherHarness.installApps(LauncherHarness.NINE_APPS);
        launcher = harness.start();
        LauncherHarness.run(300);
        page0 = launcher.getWorkspace().getHomeScreen().getScreen(0);
    }

    /** "Add widget" from the menu of a long press on empty space; returns the picker's intent. */
    ShadowActivity.IntentForResult pickFromMenu(int allocatedId) {
        return pickFromMenu(allocatedId, page0);
    }

    ShadowActivity.IntentForResult pickFromMenu(int allocatedId, ScreenPage page) {
        // The id must be set before the menu is used, so that the launcher's allocation returns
        // it; the picker intent then carries it.
        shadowOf(launcher.widgetHost).setAppWidgetIdToAllocate(allocatedId);
        longPress(harness, cell(page, 1, 2));
        harness.clickMenuRow(R.string.menu_title_add_widget);
        return shadowOf(launcher).getNextStartedActivityForResult();
    }

    /** The system picker binds the id to the provider and returns it. */
    void pickerReturns(ShadowActivity.IntentForResult pick, int id) {
        // The id is bound to the provider before the OK result arrives, as the system picker does
        // before it returns.
        shadowOf(AppWidgetManager.getInstance(LauncherHarness.context())).bindAppWidgetId(id, WEATHER);
        shadowOf(launcher).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        LauncherHarness.run(300);
    }

    void chooseSpan(int spanX, int spanY) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SystemWidgetSizeDialog);
        ((Spinner) dialog.findViewById(R.id.spinner_x)).setSelection(spanX - 1);
        ((Spinner) dialog.findViewById(R.id.spinner_y)).setSelection(spanY - 1);
        LauncherHarness.run(100);
        dialog.findViewById(R.id.dialog_ok).performClick();
        LauncherHarness.run(500);
    }

    static AppInfo storedWidget(int appWidgetId) {
        // storedRow returns the first stored AppInfo the predicate accepts, or null when no row
        // matches, as the not-placed and provider-gone tests rely on.
        return storedRow(info -> info.type == -203 && info.appWidgetId == appWidgetId);
    }

    @Test
    public void aWidgetPickedFromTheMenuIsSizedPlacedSavedAndRestored() {
        provider();
        start();
        ShadowActivity.IntentForResult pick = pickFromMenu(42);
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_PICK, pick.intent.getAction());
        assertEquals(42, pick.intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        // The picker uses request code 156; the configure step further down uses 157.
        assertEquals(156, pick.requestCode);

        pickerReturns(pick, 42);
        chooseSpan(3, 1);
        AppInfo row = storedWidget(42);
        assertNotNull(row);
        assertEquals(0, row.screen);
        assertEquals(0, row.cellX);
        assertEquals(2, row.cellY);
        assertEquals(3, row.spanX);
        assertEquals(1, row.spanY);
        // The 3x1 widget is stored on screen 0 at 0,2 and shows there at once.
        assertTrue(page0.getItemAt(0, 2) instanceof GLWidgetSystemIcon);

        harness.stop();
        launcher = harness.start();
        LauncherHarness.run(500);
        page0 = launcher.getWorkspace().getHomeScreen().getScreen(0);
        // After a restart, asking for cell 2,2, the widget's third column, checks that the
        // restored widget still spans all three columns.
        assertTrue(page0.getItemAt(2, 2) instanceof GLWidgetSystemIcon);
    }

    @Test
    public void aWidgetWithAConfigureActivityIsConfiguredBeforeItIsSized() {
        AppWidgetProviderInfo info = provider();
        info.configure = new ComponentName("com.example.weather", "com.example.weather.Configure");
        start();
        pickerReturns(pickFromMenu(43), 43);
        // The host asks the system to start the configure activity (Robolectric's widget service
        // hands out no intent sender for it); the size dialog waits for its result, request 157.
        assertFalse(ShadowDialog.getLatestDialog() instanceof SystemWidgetSizeDialog);

        // The harness gets no activity started for configuration, so the configure result is
        // delivered straight to onActivityResult with request 157.
        shadowOf(launcher).callOnActivityResult(157, Activity.RESULT_OK,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 43));
        chooseSpan(2, 1);
        assertEquals(2, storedWidget(43).spanX);
        // A 2x1 at 0,2 also covers 1,2, so the item found there is the widget.
        assertTrue(page0.getItemAt(1, 2) instanceof GLWidgetSystemIcon);
    }

    @Test
    public void theSizeDialogStartsAtTwoByTwoAndAWidgetThatDoesNotFitTheCurrentPageIsNotPlaced() {
        provider();
        start();
        pickerReturns(pickFromMenu(44), 44);
        // Page 0 has one free row; the dialog is closed as it opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(1, ((Spinner) dialog.findViewById(R.id.spinner_x)).getSelectedItemPosition());
        assertEquals(1, ((Spinner) dialog.findViewById(R.id.spinner_y)).getSelectedItemPosition());
        // Confirming the default 2x2 on a page with a single free row leaves nothing placed and
        // nothing stored.
        dialog.findViewById(R.id.dialog_ok).performClick();
        LauncherHarness.run(500);
        assertNull(storedWidget(44));
        assertNull(page0.getItemAt(0, 2));
    }

    @Test
    public void aStoredWidgetWhoseProviderIsGoneIsDeletedAtTheNextStart() {
        AppWidgetProviderInfo info = provider();
        start();
        pickerReturns(pickFromMenu(45), 45);
        chooseSpan(2, 1);
        assertNotNull(storedWidget(45));

        harness.stop();
        // The provider is removed while the launcher is stopped, so the next start finds a stored
        // widget with no provider; the test expects both the row and the placed item to be gone.
        shadowOf(AppWidgetManager.getInstance(LauncherHarness.context())).removeInstalledProvider(info);
        launcher = harness.start();
        LauncherHarness.run(500);
        assertNull(storedWidget(45));
        assertNull(launcher.getWorkspace().getHomeScreen().getScreen(0).getItemAt(0, 2));
    }

    @Test
    public void theSystemWidgetToolOfTheEditMenuOpensThePicker() {
        provider();
        start();
        shadowOf(launcher.widgetHost).setAppWidgetIdToAllocate(46);
        enterEditMode(harness);
        WorkspaceMenu menu = launcher.getWorkspace().getDrawerPanel();
        // Two taps by menu item id, first to open the tool and then to choose the system widget
        // entry.
        tapMenuItem(harness, menu, 104);
        tapMenuItem(harness, menu, 10013);
        ShadowActivity.IntentForResult pick = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_PICK, pick.intent.getAction());
        assertEquals(46, pick.intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
    }

    /** Long-press the widget, lift the finger and choose "resize" in its menu. */
    void resizeFromMenu(GLWidgetSystemIcon widget) {
        longPress(harness, widget);
        harness.clickMenuRow(R.string.menu_title_resize);
    }

    /** Drags the widget's bottom edge down by {@code dy} pixels and lets go. */
    void dragBottomEdge(GLWidgetSystemIcon widget, float dy) {
        // libGDX actors have a y-up origin at their bottom left, so local y 4 is just inside the
        // bottom edge. Screen coordinates grow downward, so adding dy to the screen y drags the
        // edge down.
        Vector2 edge = widget.localToScreenCoordinates(new Vector2(widget.getWidth() / 2, 4));
        harness.touch(MotionEvent.ACTION_DOWN, edge.x, edge.y);
        // The first step leaves libGDX's tap square at once, so every pixel reaches the widget.
        harness.touch(MotionEvent.ACTION_MOVE, edge.x, edge.y + 25);
        // The move goes in four steps from the first offset to the target.
        harness.move(edge.x, edge.y + 25, edge.x, edge.y + dy, 4);
        harness.touch(MotionEvent.ACTION_UP, edge.x, edge.y + dy);
        LauncherHarness.run(300);
    }

    /**
     * The full grid's height divided by the row count gives the row pitch, including any spacing
     * cellToRect puts between cells.
     */
    float rowHeight(ScreenPage page) {
        Rectangle grid = new Rectangle();
        page.cellToRect(0, 0, page.getColumnCount(), page.getRowCount(), grid);
        return grid.height / page.getRowCount();
    }

    @Test
    public void resizeModeDragsAnEdgeThatSnapsToWholeCellsAndIsSavedUntilBackEndsIt() {
        provider();
        start();
        // Swipes left to reach page 1, which has free room below the new widget for the resize.
        harness.swipe(250, 200, 60, 200);
        ScreenPage page1 = launcher.getWorkspace().getHomeScreen().getScreen(1);
        pickerReturns(pickFromMenu(47, page1), 47);
        chooseSpan(2, 1);
        GLWidgetSystemIcon widget = (GLWidgetSystemIcon) page1.getItemAt(2, 0);
        resizeFromMenu(widget);
        assertTrue(widget.resizing);

        // Dragging 1.3 rows down snaps to two whole rows. The new span is both in memory and in
        // the stored row, and the height matches the cellToRect of a 2x2 at 2,0 to within half a
        // pixel.
        dragBottomEdge(widget, rowHeight(page1) * 1.3f);
        assertEquals(2, widget.getAppInfo().spanY);
        assertEquals(2, storedWidget(47).spanY);
        Rectangle cells = new Rectangle();
        page1.cellToRect(2, 0, 2, 2, cells);
        assertEquals(cells.height, widget.getHeight(), 0.5f);
        assertSame(widget, page1.getItemAt(2, 1));

        // Back is consumed while resizing; it ends resize mode and removes the home screen's
        // overlay.
        assertTrue(launcher.onKeyDown(android.view.KeyEvent.KEYCODE_BACK,
                new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK)));
        assertFalse(widget.resizing);
        assertNull(launcher.getWorkspace().getHomeScreen().systemIconOverlay);
    }

    @Test
    public void aResizeOntoOccupiedCellsSnapsBackAndIsNotSaved() {
        provider();
        start();
        pickerReturns(pickFromMenu(48), 48);
        chooseSpan(3, 1);
        GLWidgetSystemIcon widget = (GLWidgetSystemIcon) page0.getItemAt(0, 2);
        float height = widget.getHeight();
        resizeFromMenu(widget);
        // Row 3 holds the tool items.
        dragBottomEdge(widget, rowHeight(page0) * 1.3f);
        assertEquals(1, widget.getAppInfo().spanY);
        assertEquals(1, storedWidget(48).spanY);
        assertEquals(height, widget.getHeight(), 0.5f);
        assertTrue(page0.getItemAt(0, 3).getAppInfo().type == -202);
        // The widget's cells stay taken.
        assertTrue(page0.isCellOccupied(2, 2));
    }
}
