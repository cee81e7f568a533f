package com.free.launcher3d;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.free.launcher3d.bean.AppInfo;
import com.free.launcher3d.workspace.ScreenPage;
import com.free.launcher3d.workspace.Workspace;
import com.free.launcher3d.workspace.WorkspaceItem;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Starts the launcher as Android does (the HOME intent), with apps registered in Robolectric's
 * package manager, and drives its frames and its background loading on the main looper.
 */
public class LauncherHarness {

    public ActivityController<Launcher> controller;

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Registers a launchable activity labelled {@code label} in package {@code pkg}. */
    public static ComponentName installApp(String pkg, String label) {
        ShadowPackageManager pm = shadowOf(context().getPackageManager());
        ComponentName component = new ComponentName(pkg, pkg + ".MainActivity");
        ActivityInfo info = pm.addActivityIfNotPresent(component);
        info.nonLocalizedLabel = label;
        info.applicationInfo.nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(component, filter);
        return component;
    }

    public static Intent homeIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setClassName(context(), Launcher.class.getName());
    }

    public Launcher start() {
        controller = Robolectric.buildActivity(Launcher.class, homeIntent()).setup();
        waitFor(() -> homeItemCount() > 0, 10000);
        return controller.get();
    }

    public Launcher launcher() {
        return controller.get();
    }

    /** Runs frames and main-looper tasks for {@code millis} of looper time. */
    public static void run(long millis) {
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** Runs frames until {@code done} holds, letting background threads work in between. */
    public static void waitFor(java.util.function.BooleanSupplier done, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            run(16);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        run(100);
    }

    public int homeItemCount() {
        Launcher launcher = controller == null ? null : controller.get();
        if (launcher == null || launcher.getWorkspace() == null || launcher.getWorkspace().getHomeScreen() == null) {
            return 0;
        }
        int count = 0;
        Workspace home = launcher.getWorkspace().getHomeScreen();
        for (int i = 0; i < home.getPageCount(); i++) {
            Actor page = home.getChildAtIndex(i);
            if (page instanceof ScreenPage) {
                for (Actor actor : ((ScreenPage) page).getChildren()) {
                    if (actor instanceof WorkspaceItem) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    /** One line per page, then one line per item: type, page, cell, span and name. */
    public String describeHome() {
        StringBuilder out = new StringBuilder();
        Workspace home = launcher().getWorkspace().getHomeScreen();
        out.append("pages: ").append(home.getPageCount()).append('\n');
        for (int i = 0; i < home.getPageCount(); i++) {
            Actor page = home.getChildAtIndex(i);
            if (!(page instanceof ScreenPage)) {
                continue;
            }
            for (Actor actor : ((ScreenPage) page).getChildren()) {
                if (actor instanceof WorkspaceItem) {
                    AppInfo info = ((WorkspaceItem) actor).getAppInfo();
                    out.append(String.format("page %d cell %d,%d span %dx%d type %d %s%n", info.screen,
                            info.cellX, info.cellY, info.spanX, info.spanY, info.type, describe(info)));
                }
            }
        }
        return out.toString();
    }

    static String describe(AppInfo info) {
        switch (info.type) {
            case -200:
                return "app " + info.appName + " (" + info.packageName + ")";
            case -201:
                return "folder " + info.appName;
            case -202:
                return "tool " + info.widgetId + (info.appName != null ? " " + info.appName : "");
            default:
                return "widget " + info.appWidgetId;
        }
    }

    /** Finishes the launcher and forgets it, as a new process would. */
    public void stop() {
        if (controller != null) {
            controller.pause().stop().destroy();
            run(50);
        }
        Launcher.instance = null;
    }
}
