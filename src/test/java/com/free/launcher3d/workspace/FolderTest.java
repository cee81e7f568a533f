/*
 * Robolectric tests of home-screen folders, driven by LauncherHarness touches. drag long-presses,
 * moves, rests 600 ms and lifts, so makeFolder drops Calculator on Calendar and leaves a
 * FolderIcon at (2, 4). The tests check the folder's apps list, whether its folderPanel hangs on
 * the stage root, and the rows LauncherModel stores. A folder is a type -201 row whose id becomes
 * each inner app's container, and an app on the home screen has container -100. storedFolder
 * writes a folder row into the model between two harness starts to build a fourteen-app folder.
 */
package com.free.launcher3d.workspace;

import static com.free.launcher3d.LauncherHarness.storedRow;
import static com.free.launcher3d.SceneSteps.cell;
import static com.free.launcher3d.SceneSteps.center;
import static com.free.launcher3d.SceneSteps.longPress;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.free.launcher3d.Launcher;
import com.free.launcher3d.LauncherHarness;
import com.free.launcher3d.LauncherModel;
import com.free.launcher3d.R;
import com.free.launcher3d.bean.AppInfo;
import com.free.launcher3d.dialog.FolderEditNameDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Folders on the home screen, driven as a finger would: the first-run page 0 holds the tool items
 * in rows 3 and 4, Calculator, Calendar and Camera at (1..3, 4) and Clock, Gallery, Mail and Maps
 * in row 5; row 2 is free.
 */
@RunWith(RobolectricTestRunner.class)
public class FolderTest {

    final LauncherHarness harness = new LauncherHarness();
    /**
     * These fields are set by start() or storedFolder; tearDown stops the harness after each test.
     */
    Launcher launcher;
    ScreenPage page0;

    @After
    public void tearDown() {
        harness.stop();
    }

    void start() {
        LauncherHarness.installApps(LauncherHarness.NINE_APPS);
        launcher = harness.start();
        // Running 300 ms lets the first-run layout settle before page 0 is read.
        LauncherHarness.run(300);
        page0 = launcher.getWorkspace().getHomeScreen().getScreen(0);
    }

    /** Long-presses at one point, drags to another, rests there and lifts the finger. */
    void drag(Vector2 from, Vector2 to) {
        harness.pressAndDrag(from.x, from.y, to.x, to.y);
        // waitFor on a never-true condition just lets 600 ms pass with the finger resting;
        // ACTION_UP then drops the item, and 500 ms lets the drop finish.
        LauncherHarness.waitFor(() -> false, 600);
        harness.touch(MotionEvent.ACTION_UP, to.x, to.y);
        LauncherHarness.run(500);
    }

    FolderIcon makeFolder() {
        drag(cell(page0, 1, 4), cell(page0, 2, 4));
        // The folder takes Calendar's cell, so it is read back from (2, 4). The cast yields null
        // if the cell is empty and throws ClassCastException if the cell holds a plain item.
        return (FolderIcon) page0.getItemAt(2, 4);
    }

    /**
     * Opens the folder and drags its first app out of the panel's drop area (above it), then down
     * to the home screen's free cell (x, 2), which the open panel covers.
     */
    String dragOutOfFolder(FolderIcon folder, int x) {
        harness.tap(center(folder).x, center(folder).y);
        WorkspaceItem inside = (WorkspaceItem) folder.folderPanel.getGrid().getChildren().get(0);
        Vector2 from = center(inside);
        Vector2 free = cell(page0, x, 2);
        // The drag first goes to screen point (160, 40), above the open panel, which takes the app
        // out of the folder; the move then carries it to the free cell underneath.
        harness.pressAndDrag(from.x, from.y, 160, 40);
        harness.move(160, 40, free.x, free.y, 12);
        LauncherHarness.waitFor(() -> false, 600);
        harness.touch(MotionEvent.ACTION_UP, free.x, free.y);
        LauncherHarness.run(500);
        // The item reference outlives the drop, so the name is read after the drag has finished.
        return inside.getAppInfo().appName;
    }

    @Test
    public void droppingAnAppOnAnotherMakesAFolderAndAnAppDroppedOnTheFolderJoinsIt() {
        start();
        FolderIcon folder = makeFolder();

        assertNotNull(harness.describeHome(), folder);
        // Both apps' stored rows give the folder's id as their container, and the folder's own row
        // has type -201.
        assertEquals(folder.getAppInfo().id, storedRow("Calculator").container);
        assertEquals(folder.getAppInfo().id, storedRow("Calendar").container);
        assertEquals(-201, storedRow(folder.getAppInfo().id).type);
        assertEquals(2, folder.apps.size());

        // A third drop onto the folder cell adds Camera: (3, 4) empties, apps holds three and the
        // panel has three children.
        drag(cell(page0, 3, 4), cell(page0, 2, 4));
        assertNull(page0.getItemAt(3, 4));
        assertEquals(3, folder.apps.size());
        assertEquals(folder.getAppInfo().id, storedRow("Camera").container);
        assertEquals(3, folder.folderPanel.getChildCount());
    }

    @Test
    public void anAppChangedOnTheDeviceTakesItsNewNameAndARemovedOneLeavesItsFolderWhichStays() {
        start();
        FolderIcon folder = makeFolder();
        // Relabelling the calendar activity "Agenda" and broadcasting ACTION_PACKAGE_CHANGED
        // renames the stored row, which stays inside the folder.
        shadowOf(launcher.getPackageManager()).addActivityIfNotPresent(
                new ComponentName("com.example.calendar", "com.example.calendar.MainActivity")).nonLocalizedLabel = "Agenda";
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_CHANGED, Uri.parse("package:com.example.calendar")));
        LauncherHarness.run(300);
        assertEquals(folder.getAppInfo().id, storedRow("Agenda").container);

        // Removing the calculator package and broadcasting ACTION_PACKAGE_REMOVED deletes its row
        // and its folder entry, but the folder stays at (2, 4) with one app.
        shadowOf(launcher.getPackageManager()).removePackage("com.example.calculator");
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.calculator")));
        LauncherHarness.run(300);

        assertSame(folder, page0.getItemAt(2, 4));
        assertEquals(1, folder.apps.size());
        assertEquals("Agenda", folder.apps.get(0).appName);
        assertNull(storedRow("Calculator"));
    }

    @Test
    public void aTapOpensTheFolderAndATapOnAnAppInItLaunchesTheApp() {
        start();
        FolderIcon folder = makeFolder();
        Vector2 at = center(folder);
        harness.tap(at.x, at.y);
        // An open folder's panel is a child of the stage root; the tests read a null parent as
        // closed.
        assertSame(launcher.getWorkspace().getStageRoot(), folder.folderPanel.getParent());

        WorkspaceItem calendar = (WorkspaceItem) folder.folderPanel.getGrid().getChildren().get(0);
        Vector2 app = center(calendar);
        harness.tap(app.x, app.y);
        Intent started = shadowOf(launcher).getNextStartedActivity();
        // The launched package is compared with the tapped item's own info, so the assertion holds
        // whichever app comes first.
        assertEquals(calendar.getAppInfo().packageName, started.getComponent().getPackageName());
    }

    @Test
    public void theOpenFolderClosesOnATapOutsideOnBackAndOnHome() {
        start();
        FolderIcon folder = makeFolder();
        Vector2 at = center(folder);

        harness.tap(at.x, at.y);
        // Screen point (20, 20) lies outside the open panel, and a tap there closes it.
        harness.tap(20, 20);
        assertNull(folder.folderPanel.getParent());

        harness.tap(at.x, at.y);
        assertTrue(launcher.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        LauncherHarness.run(500);
        assertNull(folder.folderPanel.getParent());

        harness.tap(at.x, at.y);
        // Delivering the home intent through newIntent also closes an open folder.
        harness.controller.newIntent(LauncherHarness.homeIntent());
        LauncherHarness.run(500);
        assertNull(folder.folderPanel.getParent());
    }

    @Test
    public void anAppDraggedOutOfTheFolderLandsOnTheHomeScreen() {
        start();
        FolderIcon folder = makeFolder();
        String name = dragOutOfFolder(folder, 1);

        // The drop onto the covered cell closes the panel, puts the app at (1, 2), stores
        // container -100 and leaves one app in the folder.
        assertNull(folder.folderPanel.getParent());
        WorkspaceItem out = page0.getItemAt(1, 2);
        assertNotNull(out);
        assertEquals(name, out.getAppInfo().appName);
        assertEquals(-100, storedRow(name).container);
        assertEquals(1, folder.apps.size());
    }

    @Test
    public void anAppDraggedInsideTheOpenFolderTakesTheCellItRestsOnAndTheOrderIsSaved() {
        start();
        FolderIcon folder = makeFolder();
        // A third app is added first, so the folder grid fills cells (0..2, 0).
        drag(cell(page0, 3, 4), cell(page0, 2, 4));
        Vector2 at = center(folder);
        harness.tap(at.x, at.y);
        PageCellLayout grid = folder.folderPanel.getGrid();
        WorkspaceItem first = grid.getItemAt(0, 0);
        String name = first.getAppInfo().appName;

        Vector2 from = center(first);
        Vector2 to = center(grid.getItemAt(2, 0));
        // After the first item moves onto (2, 0), its stored cellX is 2, whatever now sits at (0,
        // 0) has cellX 0, and the panel stays open throughout.
        drag(from, to);

        assertEquals(name, grid.getItemAt(2, 0).getAppInfo().appName);
        assertEquals(2, storedRow(name).cellX);
        assertEquals(0, storedRow(grid.getItemAt(0, 0).getAppInfo().appName).cellX);
        assertEquals(3, folder.apps.size());
        assertSame(launcher.getWorkspace().getStageRoot(), folder.folderPanel.getParent());
    }

    /**
     * A stored folder at (0, 2) of page 0 named "Long" that holds every app of the first-run layout
     * (all installed apps), as the launcher finds it when it starts again.
     */
    FolderIcon storedFolder(int count) {
        for (int i = 0; i < count; i++) {
            // The labels come from char arithmetic: for count 14 they run from "App A" to "App N"
            // ('A' + 13).
            LauncherHarness.installApp("com.example.app" + i, "App " + (char) ('A' + i));
        }
        // A first start and stop leaves rows for the installed apps in the model, so they can be
        // moved into the folder before the second start.
        harness.start();
        harness.stop();
        AppInfo folder = new AppInfo();
        folder.type = -201;
        folder.container = -100;
        folder.cellX = 0;
        folder.cellY = 2;
        folder.spanX = folder.spanY = folder.minSpanX = folder.minSpanY = 1;
        folder.appName = "Long";
        // The app rows below use folder.id after this save as their container.
        LauncherModel.saveOrUpdate(folder);
        int i = 0;
        // Every type -200 row is moved into the folder three to a row: the i-th gets cellX i % 3
        // and cellY i / 3, so the fourteenth (i = 13) lands at (1, 4).
        for (AppInfo app : LauncherModel.loadAllFromDb()) {
            if (app.type == -200) {
                app.container = folder.id;
                app.cellX = i % 3;
                app.cellY = i / 3;
                LauncherModel.saveOrUpdate(app);
                i++;
            }
        }
        // The second start loads the folder from the stored rows and places it at (0, 2).
        launcher = harness.start();
        LauncherHarness.run(300);
        page0 = launcher.getWorkspace().getHomeScreen().getScreen(0);
        return (FolderIcon) page0.getItemAt(0, 2);
    }

    @Test
    public void aLongFolderScrollsUnderTheFinger() {
        FolderIcon folder = storedFolder(14);
        assertEquals(14, folder.apps.size());
        Vector2 at = center(folder);
        harness.tap(at.x, at.y);
        // Fourteen apps and the "+" take five rows of three; the panel shows four.
        ScrollPanel pane = folder.folderPanel.scrollPane;
        // Fourteen apps plus the "+" make fifteen cells, which need 15 / 3 = 5 rows. The scroll
        // pane is four cell heights tall, leaving one row to scroll.
        assertEquals(5 * folder.folderPanel.getGrid().getCellHeight(), folder.folderPanel.getGrid().getHeight(), 0.01f);
        assertEquals(4 * folder.folderPanel.getGrid().getCellHeight(), pane.getHeight(), 0.01f);

        Vector2 middle = center(pane);
        // An 80-unit vertical swipe through the pane's middle must scroll it (scrollY > 0) without
        // closing the folder.
        harness.swipe(middle.x, middle.y + 40, middle.x, middle.y - 40);
        assertTrue(pane.getScrollY() > 0);
        assertSame(launcher.getWorkspace().getStageRoot(), folder.folderPanel.getParent());
    }

    @Test
    public void anAppHeldAtTheLowerEdgeOfALongFolderScrollsItDown() {
        FolderIcon folder = storedFolder(14);
        harness.tap(center(folder).x, center(folder).y);
        ScrollPanel pane = folder.folderPanel.scrollPane;
        Vector2 from = center(folder.folderPanel.getGrid().getItemAt(0, 0));
        // This point is 10 units above the pane's bottom in local coordinates. Holding a dragged
        // app there and nudging it 8 units sideways must scroll the pane before the finger lifts.
        Vector2 edge = pane.localToScreenCoordinates(new Vector2(pane.getWidth() / 2, 10));
        harness.pressAndDrag(from.x, from.y, edge.x, edge.y);
        harness.move(edge.x, edge.y, edge.x + 8, edge.y, 8);
        assertTrue(pane.getScrollY() > 0);
        harness.touch(MotionEvent.ACTION_UP, edge.x + 8, edge.y);
        LauncherHarness.run(500);
    }

    FolderEditNameDialog renameFromMenu(FolderIcon folder) {
        longPress(harness, folder);
        harness.clickMenuRow(R.string.menu_title_rename);
        // The menu's rename row shows a FolderEditNameDialog, read back as ShadowDialog's latest
        // dialog.
        return (FolderEditNameDialog) ShadowDialog.getLatestDialog();
    }

    void enterName(Dialog dialog, String name) {
        ((EditText) dialog.findViewById(R.id.dialog_input_text)).setText(name);
        dialog.findViewById(R.id.dialog_ok).performClick();
        LauncherHarness.waitFor(() -> false, 300);
    }

    @Test
    public void renamingTheFolderFromItsMenuOrItsTitleStoresTheNameAndAnEmptyNameChangesNothing() {
        start();
        FolderIcon folder = makeFolder();
        int id = folder.getAppInfo().id;

        FolderEditNameDialog dialog = renameFromMenu(folder);
        // An empty entry closes the dialog without changing the folder's name.
        enterName(dialog, "");
        assertFalse(dialog.isShowing());
        assertEquals("", folder.getAppInfo().appName);

        enterName(renameFromMenu(folder), "Work");
        // The stored row can lag behind the dialog, so the test polls it for up to 3000 ms.
        LauncherHarness.waitFor(() -> "Work".equals(storedRow(id).appName), 3000);
        assertEquals("Work", storedRow(id).appName);

        // The named folder shows its title above the open panel: a tap on it renames again.
        Vector2 at = center(folder);
        harness.tap(at.x, at.y);
        Vector2 title = center(folder.folderPanel.titleImage);
        harness.tap(title.x, title.y);
        // The tap on the title opens a second rename dialog, which stores the next name the same
        // way.
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second.isShowing());
        enterName(second, "Games");
        LauncherHarness.waitFor(() -> "Games".equals(storedRow(id).appName), 3000);
        assertEquals("Games", storedRow(id).appName);
    }

    @Test
    public void thePlusOpensTheAppPickerAndTheTickedAppsAreWhatTheFolderHoldsWhenItCloses() {
        start();
        FolderIcon folder = makeFolder();
        Vector2 at = center(folder);
        harness.tap(at.x, at.y);
        PageCellLayout grid = folder.folderPanel.getGrid();
        // addIcon's center is computed in the grid's own coordinates and then converted to a
        // screen point.
        Vector2 plus = grid.localToScreenCoordinates(new Vector2(grid.addIcon.getX() + grid.addIcon.getWidth() / 2,
                grid.addIcon.getY() + grid.addIcon.getHeight() / 2));
        harness.tap(plus.x, plus.y);
        LauncherHarness.run(500);

        AppSelectPanel panel = null;
        // The picker is found among the stage root's children; if there were several, the last
        // AppSelectPanel wins.
        for (Actor actor : launcher.getWorkspace().getStageRoot().getChildren()) {
            if (actor instanceof AppSelectPanel) {
                panel = (AppSelectPanel) actor;
            }
        }
        assertNotNull(panel);
        // The folder's two apps come first, ticked.
        List<WorkspaceAppIcon> icons = new ArrayList<>();
        for (Actor actor : panel.content.getChildren()) {
            icons.add((WorkspaceAppIcon) actor);
        }
        assertTrue(icons.get(0).selected);
        assertTrue(icons.get(1).selected);
        assertFalse(icons.get(2).selected);
        // Both of its apps, side by side, are unticked and two others ticked.
        List<String> untick = List.of(icons.get(0).getAppInfo().appName, icons.get(1).getAppInfo().appName);
        List<String> tick = List.of(icons.get(2).getAppInfo().appName, icons.get(3).getAppInfo().appName);
        // Four taps toggle the first four icons: the folder's two apps become unticked and the
        // next two ticked.
        for (int i = 0; i < 4; i++) {
            Vector2 p = center(icons.get(i));
            harness.tap(p.x, p.y);
        }

        // Back closes the picker, and the folder's apps become exactly the ticked list, in that
        // order.
        assertTrue(launcher.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        LauncherHarness.run(1000);

        assertNull(panel.getParent());
        List<String> names = new ArrayList<>();
        for (AppInfo app : folder.apps) {
            names.add(app.appName);
        }
        assertEquals(tick, names);
        assertEquals(2, folder.folderPanel.getChildCount());
        // The newly ticked app's row now belongs to the folder, while the unticked app's row is
        // gone altogether rather than moved to the home screen.
        assertEquals(folder.getAppInfo().id, storedRow(tick.get(1)).container);
        assertNull(storedRow(untick.get(1)));
    }

    int folderRows() {
        // Counts the type -201 rows across every stored row, to show that no folder was made or
        // none was lost.
        int count = 0;
        for (AppInfo info : LauncherModel.loadAllFromDb()) {
            if (info.type == -201) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void onlyTwoAppsMakeAFolderNeitherAToolItemNorAFolderDroppedOnAnApp() {
        start();
        // A tool item onto an app, an app onto a tool item.
        drag(cell(page0, 1, 3), cell(page0, 1, 4));
        drag(cell(page0, 3, 4), cell(page0, 3, 3));
        // Neither drop made a folder: there is no -201 row, and the home description never
        // mentions "folder".
        assertEquals(0, folderRows());
        assertFalse(harness.describeHome(), harness.describeHome().contains("folder"));

        // Per the class comment, the app at (1, 5) is dropped on the one at (2, 5) to make a
        // folder. Dragging that folder onto Maps at (3, 5) then makes no new folder: one folder
        // row, two apps, and Maps keeps container -100.
        FolderIcon folder = makeFolderOf(cell(page0, 1, 5), cell(page0, 2, 5));
        drag(center(folder), cell(page0, 3, 5));
        assertEquals(1, folderRows());
        assertEquals(2, folder.apps.size());
        assertEquals(-100, storedRow("Maps").container);
    }

    FolderIcon makeFolderOf(Vector2 app, Vector2 onto) {
        drag(app, onto);
        // The new folder's cell depends on the drop, so page 0 is searched for the first
        // FolderIcon; if there is none, the error carries the home description.
        for (Actor actor : page0.getChildren()) {
            if (actor instanceof FolderIcon) {
                return (FolderIcon) actor;
            }
        }
        throw new AssertionError(harness.describeHome());
    }

    @Test
    public void theFolderStaysOnItsCellWhenItsLastAppIsDraggedOut() {
        start();
        FolderIcon folder = makeFolder();
        // Dragging both apps out to (0, 2) and (1, 2) empties the folder. It keeps its cell and
        // its row, and still opens to an empty panel.
        dragOutOfFolder(folder, 0);
        dragOutOfFolder(folder, 1);
        assertEquals(0, folder.apps.size());
        assertSame(folder, page0.getItemAt(2, 4));
        assertEquals(1, folderRows());
        harness.tap(center(folder).x, center(folder).y);
        assertSame(launcher.getWorkspace().getStageRoot(), folder.folderPanel.getParent());
        assertEquals(0, folder.folderPanel.getChildCount());
    }
}
