package com.free.launcher3d;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.badlogic.gdx.math.Vector2;
import com.free.launcher3d.bean.AppInfo;
import com.free.launcher3d.bean.HideBean;
import com.free.launcher3d.bean.Shortcuticon;
import com.free.launcher3d.bean.WallpaperThemeBean;
import com.free.launcher3d.drag.DragController;
import com.free.launcher3d.provider.AppListProvider;
import com.free.launcher3d.utils.AppUtils;
import com.free.launcher3d.utils.DbHolder;
import com.free.launcher3d.utils.TextBitmapUtils;
import com.free.launcher3d.workspace.AnimatedMoveGroup;
import com.free.launcher3d.workspace.GLWidgetClockIcon;
import com.free.launcher3d.workspace.ScreenshotBackdrop;
import com.free.launcher3d.workspace.Workspace;
import com.free.launcher3d.workspace.WorkspaceItem;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import rx.plugins.RxJavaHooks;
import sun.misc.Unsafe;

/**
 * Starts the launcher as Android does (the HOME intent), with apps registered in Robolectric's
 * package manager, and drives its frames and its background loading on the main looper.
 */
public class LauncherHarness {

    public ActivityController<Launcher> controller;

    /** RxJava tasks scheduled and not yet run to their end. */
    static final AtomicInteger BACKGROUND_TASKS = new AtomicInteger();

    static {
        RxJavaHooks.setOnScheduleAction(action -> {
            BACKGROUND_TASKS.incrementAndGet();
            return () -> {
                try {
                    action.call();
                } finally {
                    BACKGROUND_TASKS.decrementAndGet();
                }
            };
        });
    }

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

    /**
     * Nine apps: with them the first-run layout puts the tool items and Calculator to Maps on page 0
     * and Messages and Music on page 1.
     */
    public static final String[] NINE_APPS = {"Calculator", "Calendar", "Camera", "Clock", "Gallery",
            "Mail", "Maps", "Messages", "Music"};

    /** Registers one app per label, in package com.example.(label in lower case). */
    public static void installApps(String... labels) {
        for (String label : labels) {
            installApp("com.example." + label.toLowerCase(), label);
        }
    }

    /** Installs an app after the first run and tells the launcher, as Android does: it is in the drawer only. */
    public void installAfterStart(String label) {
        String pkg = "com.example." + label.toLowerCase();
        installApp(pkg, label);
        launcher().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        run(100);
    }

    public static Intent homeIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setClassName(context(), Launcher.class.getName());
    }

    public Launcher start() {
        clearDatabase();
        renewStaticGraphics();
        shortenExternalStorage();
        // With no launchable app the first load fails (AppsLoadOnSubscribe) and the home screen
        // stays empty: then the end of that load is all there is to wait for.
        boolean noApps = AppUtils.queryLaunchableApps(context()).isEmpty();
        controller = Robolectric.buildActivity(Launcher.class, homeIntent()).setup();
        waitFor(() -> homeItemCount() > 0 || noApps && BACKGROUND_TASKS.get() == 0, 10000);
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

    /** The external storage folder of the tests of this JVM. */
    static java.nio.file.Path externalStorage;

    /**
     * Robolectric names each test's external storage folder after the test, and StoragePaths keeps
     * the first one it sees for the whole JVM. xUtils names a download's lock by a hash of the
     * file's path that only tells apart paths differing in their first 130 or so characters, so
     * under a long test name two store lists loading at once would share one lock and the second
     * would fail. The launcher's files go to one short folder instead, as on a device.
     */
    static void shortenExternalStorage() {
        try {
            if (externalStorage == null) {
                externalStorage = java.nio.file.Files.createTempDirectory("sd");
            }
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(externalStorage);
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
        return SceneSteps.items(launcher.getWorkspace().getHomeScreen()).size();
    }

    /** One line per page, then one line per item: type, page, cell, span and name. */
    public String describeHome() {
        StringBuilder out = new StringBuilder();
        Workspace home = launcher().getWorkspace().getHomeScreen();
        out.append("pages: ").append(home.getPageCount()).append('\n');
        for (WorkspaceItem item : SceneSteps.items(home)) {
            AppInfo info = item.getAppInfo();
            out.append(String.format("page %d cell %d,%d span %dx%d type %d %s%n", info.screen,
                    info.cellX, info.cellY, info.spanX, info.spanY, info.type, describe(info)));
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

    /** The clock widget (tool 10001) of the home screen, once it shows its theme plugin's view. */
    public GLWidgetClockIcon clockWidget() {
        waitFor(() -> findClock() != null && findClock().getPlugin() != null, 10000);
        return findClock();
    }

    public GLWidgetClockIcon findClock() {
        for (WorkspaceItem item : SceneSteps.items(launcher().getWorkspace().getHomeScreen())) {
            if (item instanceof GLWidgetClockIcon) {
                return (GLWidgetClockIcon) item;
            }
        }
        return null;
    }

    /** Taps the clock widget where its plugin view shows {@code child}. */
    public void tapClockView(GLWidgetClockIcon clock, View child) {
        float x = child.getWidth() / 2f;
        float y = child.getHeight() / 2f;
        for (View v = child; v != clock.getPlugin(); v = (View) v.getParent()) {
            x += v.getLeft();
            y += v.getTop();
        }
        // The actor's y grows upwards, the view's downwards.
        Vector2 screen = clock.localToScreenCoordinates(new Vector2(x, clock.getHeight() - y));
        tap(screen.x, screen.y);
    }

    /**
     * Long-presses at (fromX, fromY), then moves the finger to (toX, toY); the finger stays down.
     * libGDX reports no move inside its tap square (20 px around the press), so the first step
     * leaves it at once and what the finger drags follows it exactly.
     */
    public void pressAndDrag(float fromX, float fromY, float toX, float toY) {
        longPress(fromX, fromY);
        float distance = (float) Math.hypot(toX - fromX, toY - fromY);
        if (distance > 25) {
            float x = fromX + (toX - fromX) * 25 / distance;
            float y = fromY + (toY - fromY) * 25 / distance;
            touch(MotionEvent.ACTION_MOVE, x, y);
            move(x, y, toX, toY, 8);
        } else {
            touch(MotionEvent.ACTION_MOVE, toX, toY);
        }
    }

    /** The row of an open pop-up menu that shows the string {@code titleId}, or null. */
    public View menuRow(int titleId) {
        String title = context().getString(titleId);
        ShadowWindowManagerImpl windows = Shadow.extract(launcher().getWindowManager());
        for (View root : windows.getViews()) {
            View row = findText(root, title);
            while (row != null && !row.hasOnClickListeners()) {
                row = row.getParent() instanceof View ? (View) row.getParent() : null;
            }
            if (row != null && row.isShown()) {
                return row;
            }
        }
        return null;
    }

    public void clickMenuRow(int titleId) {
        View row = menuRow(titleId);
        if (row == null) {
            throw new AssertionError("no menu row " + context().getString(titleId));
        }
        row.performClick();
        run(300);
    }

    /** The first stored row of the home screen's table that {@code match} accepts, or null. */
    public static AppInfo storedRow(Predicate<AppInfo> match) {
        for (AppInfo info : LauncherModel.loadAllFromDb()) {
            if (match.test(info)) {
                return info;
            }
        }
        return null;
    }

    public static AppInfo storedRow(int id) {
        return storedRow(info -> info.id == id);
    }

    public static AppInfo storedRow(String appName) {
        return storedRow(info -> appName.equals(info.appName));
    }

    /** The first view under {@code view} that shows {@code text}, or null. */
    public static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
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

    /** Finishes the launcher and forgets it, as a new process would. */
    public void stop() {
        // The model loads on RxJava's io threads: let a load finish before the next test, or it
        // writes its first-run rows into the next test's database.
        waitFor(() -> BACKGROUND_TASKS.get() == 0, 10000);
        if (controller != null) {
            controller.pause().stop().destroy();
            run(50);
        }
        Launcher.instance = null;
        // Screen state that a menu, a drag or a mode leaves in static fields; a new process starts
        // without it.
        AnimatedMoveGroup.frozen = false;
        Workspace.editMode = false;
        Workspace.editMode2 = false;
        DragController.dragging = false;
        ScreenshotBackdrop.enabled = true;
        // The one-per-process provider holds the test's application; the next test has another.
        setStaticField(AppListProvider.class, "instance", null);
    }
}
