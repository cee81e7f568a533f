package com.free.launcher3d;

import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.free.launcher3d.bean.AppInfo;
import com.free.launcher3d.workspace.ScreenPage;
import com.free.launcher3d.workspace.Workspace;
import com.free.launcher3d.workspace.WorkspaceAppIcon;
import com.free.launcher3d.workspace.WorkspaceItem;
import com.free.launcher3d.workspace.WorkspaceMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** Steps on the launcher's scene that the tests of the home screen, drawer, menus and edit mode share. */
public final class SceneSteps {

    private SceneSteps() {
    }

    public static void swipeUp(LauncherHarness harness) {
        float w = Gdx.graphics.getWidth(), h = Gdx.graphics.getHeight();
        harness.swipe(w / 2f, h * 0.7f, w / 2f, h * 0.3f);
        LauncherHarness.run(300);
    }

    public static void swipeDown(LauncherHarness harness) {
        float w = Gdx.graphics.getWidth(), h = Gdx.graphics.getHeight();
        harness.swipe(w / 2f, h * 0.3f, w / 2f, h * 0.7f);
        LauncherHarness.run(300);
    }

    /** The middle of an actor of the scene, in screen coordinates. */
    public static Vector2 center(Actor actor) {
        return actor.localToScreenCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
    }

    /** The middle of cell (x, y) of a home page, in screen coordinates. */
    public static Vector2 cell(ScreenPage page, int x, int y) {
        Rectangle rect = new Rectangle();
        page.cellToRect(x, y, 1, 1, rect);
        return page.localToScreenCoordinates(new Vector2(rect.x + rect.width / 2, rect.y + rect.height / 2));
    }

    /** A quick tap on the middle of an actor of the scene. */
    public static void tap(LauncherHarness harness, Actor actor) {
        Vector2 at = center(actor);
        harness.tap(at.x, at.y);
    }

    /** Presses the middle of an actor past the long-press time and lifts the finger. */
    public static void longPress(LauncherHarness harness, Actor actor) {
        longPress(harness, center(actor));
    }

    /** Presses a point of the screen past the long-press time and lifts the finger. */
    public static void longPress(LauncherHarness harness, Vector2 at) {
        harness.longPress(at.x, at.y);
        harness.touch(MotionEvent.ACTION_UP, at.x, at.y);
        LauncherHarness.run(300);
    }

    /** Presses an empty spot of the first home page (between the clock and the shortcuts). */
    public static void longPressEmptySpace(LauncherHarness harness) {
        longPress(harness, new Vector2(Gdx.graphics.getWidth() / 2f, Gdx.graphics.getHeight() * 0.45f));
    }

    /** "Edit mode" from the menu of a long press on the free cell (1, 2) of the current home page. */
    public static void enterEditMode(LauncherHarness harness) {
        longPress(harness, cell(harness.launcher().getWorkspace().getHomeScreen().getCurrentPage(), 1, 2));
        harness.clickMenuRow(R.string.menu_title_edit_mode);
        LauncherHarness.run(600);
    }

    /** The item of the edit menu that stands for the tool or entry {@code widgetId}, or null. */
    public static WorkspaceAppIcon menuItem(WorkspaceMenu menu, int widgetId) {
        for (Actor actor : menu.getChildren()) {
            if (actor instanceof WorkspaceAppIcon && ((WorkspaceAppIcon) actor).getAppInfo().widgetId == widgetId) {
                return (WorkspaceAppIcon) actor;
            }
        }
        return null;
    }

    public static void tapMenuItem(LauncherHarness harness, WorkspaceMenu menu, int widgetId) {
        WorkspaceAppIcon item = menuItem(menu, widgetId);
        if (item == null) {
            throw new AssertionError("no menu item " + widgetId);
        }
        tap(harness, item);
        LauncherHarness.run(300);
    }

    /** The items of a pager (home screen or drawer), page by page. */
    public static List<WorkspaceItem> items(Workspace pager) {
        List<WorkspaceItem> items = new ArrayList<>();
        for (int i = 0; i < pager.getPageCount(); i++) {
            Actor page = pager.getChildAtIndex(i);
            if (page instanceof ScreenPage) {
                for (Actor actor : ((ScreenPage) page).getChildren()) {
                    if (actor instanceof WorkspaceItem) {
                        items.add((WorkspaceItem) actor);
                    }
                }
            }
        }
        return items;
    }

    /** The first item of a pager whose row {@code match} accepts, or null. */
    public static WorkspaceItem item(Workspace pager, Predicate<AppInfo> match) {
        for (WorkspaceItem item : items(pager)) {
            if (match.test(item.getAppInfo())) {
                return item;
            }
        }
        return null;
    }

    public static WorkspaceItem item(Workspace pager, String name) {
        return item(pager, info -> name.equals(info.appName));
    }

    public static List<String> names(List<? extends WorkspaceItem> items) {
        List<String> names = new ArrayList<>();
        for (WorkspaceItem item : items) {
            names.add(item.getAppInfo().appName);
        }
        return names;
    }

    /** The actors of a type under a group, in drawing order. */
    public static <T extends Actor> List<T> find(Group group, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Actor actor : group.getChildren()) {
            if (type.isInstance(actor)) {
                found.add(type.cast(actor));
            }
            if (actor instanceof Group) {
                found.addAll(find((Group) actor, type));
            }
        }
        return found;
    }

    /** The first actor of a type in the launcher's stage, or null. */
    public static <T extends Actor> T find(Launcher launcher, Class<T> type) {
        List<T> found = find(launcher.getWorkspace().getStage().getRoot(), type);
        return found.isEmpty() ? null : found.get(0);
    }
}
