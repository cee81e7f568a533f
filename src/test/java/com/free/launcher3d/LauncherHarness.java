package com.free.launcher3d;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextPaint;
import android.view.MotionEvent;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.free.launcher3d.bean.AppInfo;
import com.free.launcher3d.bean.HideBean;
import com.free.launcher3d.bean.Shortcuticon;
import com.free.launcher3d.bean.WallpaperThemeBean;
import com.free.launcher3d.utils.DbHolder;
import com.free.launcher3d.utils.TextBitmapUtils;
import com.free.launcher3d.workspace.ScreenPage;
import com.free.launcher3d.workspace.Workspace;
import com.free.launcher3d.workspace.WorkspaceItem;

import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import sun.misc.Unsafe;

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
        clearDatabase();
        renewStaticGraphics();
        controller = Robolectric.buildActivity(Launcher.class, homeIntent()).setup();
        waitFor(() -> homeItemCount() > 0, 10000);
        return controller.get();
    }

    /**
     * Robolectric gives each test fresh preferences and files, but the database that
     * {@link DbHolder} opened stays open in the JVM: empty its tables when a test starts from
     * scratch, so that every test sees a first run.
     */
    void clearDatabase() {
        if (firstStartDone) {
            return;
        }
        firstStartDone = true;
        for (Class<?> table : new Class<?>[] {AppInfo.class, HideBean.class, Shortcuticon.class, WallpaperThemeBean.class}) {
            try {
                DbHolder.db.delete(table);
            } catch (Exception e) {
                // the table does not exist yet
            }
        }
    }

    /**
     * Robolectric frees the native side of every Canvas and Paint when a test ends, but the
     * launcher keeps a few in static fields for the life of the process: give each test new ones,
     * set up as the classes set up theirs.
     */
    static void renewStaticGraphics() {
        Launcher.sharedCanvas = new Canvas();
        Canvas canvas = new Canvas();
        canvas.setDrawFilter(new PaintFlagsDrawFilter(Paint.DITHER_FLAG, Paint.FILTER_BITMAP_FLAG));
        setStaticField(TextBitmapUtils.class, "canvas", canvas);
        setStaticField(TextBitmapUtils.class, "textPaint", new TextPaint());
    }

    static void setStaticField(Class<?> owner, String name, Object value) {
        try {
            Field field = owner.getDeclaredField(name);
            Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            Unsafe unsafe = (Unsafe) theUnsafe.get(null);
            unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), value);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Set once the test has started the launcher, so that a restart in the same test keeps its data. */
    boolean firstStartDone;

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

    long downTime;

    /** Sends one touch event to the scene's view, as the finger would. */
    public void touch(int action, float x, float y) {
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = SystemClock.uptimeMillis();
        }
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        launcher().gameView.dispatchTouchEvent(event);
        event.recycle();
        run(16);
    }

    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        run(300);
    }

    /** Moves the finger from one point to another in {@code steps} frames (the finger stays down). */
    public void move(float fromX, float fromY, float toX, float toY, int steps) {
        for (int i = 1; i <= steps; i++) {
            touch(MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / steps, fromY + (toY - fromY) * i / steps);
        }
    }

    public void swipe(float fromX, float fromY, float toX, float toY) {
        touch(MotionEvent.ACTION_DOWN, fromX, fromY);
        move(fromX, fromY, toX, toY, 8);
        touch(MotionEvent.ACTION_UP, toX, toY);
        run(600);
    }

    /**
     * Puts the finger down and keeps it there past libGDX's long-press time; libGDX times a
     * long press on its own timer thread with the real clock, so real time passes here too.
     */
    public void longPress(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        long end = System.currentTimeMillis() + 1400;
        while (System.currentTimeMillis() < end) {
            run(16);
            try {
                Thread.sleep(10);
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
