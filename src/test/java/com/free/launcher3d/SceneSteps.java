package com.free.launcher3d;

import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.free.launcher3d.workspace.ScreenPage;
import com.free.launcher3d.workspace.Workspace;
import com.free.launcher3d.workspace.WorkspaceItem;

import java.util.ArrayList;
import java.util.List;

/** Steps on the launcher's scene that the drawer, search, menu and hidden-app tests share. */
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

    /** A quick tap on the middle of an actor of the scene. */
    public static void tap(LauncherHarness harness, Actor actor) {
        Vector2 at = actor.localToScreenCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        harness.tap(at.x, at.y);
    }

    /** Presses the middle of an actor past the long-press time and lifts the finger. */
    public static void longPress(LauncherHarness harness, Actor actor) {
        Vector2 at = actor.localToScreenCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        harness.longPress(at.x, at.y);
        harness.touch(MotionEvent.ACTION_UP, at.x, at.y);
        LauncherHarness.run(300);
    }

    /** Presses an empty spot of the first home page (between the clock and the shortcuts). */
    public static void longPressEmptySpace(LauncherHarness harness) {
        float x = Gdx.graphics.getWidth() / 2f, y = Gdx.graphics.getHeight() * 0.45f;
        harness.longPress(x, y);
        harness.touch(MotionEvent.ACTION_UP, x, y);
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

    public static WorkspaceItem item(Workspace pager, String name) {
        for (WorkspaceItem item : items(pager)) {
            if (name.equals(item.getAppInfo().appName)) {
                return item;
            }
        }
        return null;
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
