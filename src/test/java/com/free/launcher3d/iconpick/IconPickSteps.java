package com.free.launcher3d.iconpick;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.free.launcher3d.Launcher;
import com.free.launcher3d.LauncherHarness;
import com.free.launcher3d.R;
import com.free.launcher3d.workspace.ScreenPage;
import com.free.launcher3d.workspace.Workspace;
import com.free.launcher3d.workspace.WorkspaceItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Steps of the icon tests: the test icon packs (stubs/iconpack, built by app/aapt.sh into
 * target/iconpacks) installed in Robolectric's package manager, the change-icon menu of a home
 * item, and the picker it opens.
 */
public class IconPickSteps {

    /**
     * Installs the test pack under {@code pkg}. Its code path is the pack's apk, so the pack
     * context that Robolectric creates for it reads that apk's resources and assets.
     */
    public static void installIconPack(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = new File("target/iconpacks/" + pkg + ".apk").getAbsolutePath();
        info.applicationInfo.publicSourceDir = info.applicationInfo.sourceDir;
        shadowOf(LauncherHarness.context().getPackageManager()).installPackage(info);
    }

    /** Calculator sorts first, and the first-run layout leaves the first app out; Mail is placed. */
    public static Launcher startWithMail(LauncherHarness harness) {
        LauncherHarness.installApp("com.example.calculator", "Calculator");
        LauncherHarness.installApp("com.example.mail", "Mail");
        Launcher launcher = harness.start();
        LauncherHarness.waitFor(() -> findItem(harness, "Mail") != null, 10000);
        return launcher;
    }

    public static WorkspaceItem findItem(LauncherHarness harness, String appName) {
        Workspace home = harness.launcher().getWorkspace().getHomeScreen();
        for (int i = 0; i < home.getPageCount(); i++) {
            Actor page = home.getChildAtIndex(i);
            if (page instanceof ScreenPage) {
                for (Actor actor : ((ScreenPage) page).getChildren()) {
                    if (actor instanceof WorkspaceItem && appName.equals(((WorkspaceItem) actor).getAppInfo().appName)) {
                        return (WorkspaceItem) actor;
                    }
                }
            }
        }
        return null;
    }

    /** Long-presses the item where the screen shows it and lifts the finger: its menu opens. */
    public static PopupWindow openMenu(LauncherHarness harness, WorkspaceItem item) {
        Vector2 point = item.localToStageCoordinates(new Vector2(item.getWidth() / 2, item.getHeight() / 2));
        item.getStage().stageToScreenCoordinates(point);
        harness.longPress(point.x, point.y);
        harness.touch(MotionEvent.ACTION_UP, point.x, point.y);
        LauncherHarness.run(300);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps the menu row titled {@code title}. */
    public static void tapRow(PopupWindow menu, String title) {
        View row = findText(menu.getContentView(), title);
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        LauncherHarness.run(300);
    }

    static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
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

    /**
     * "Change icon" in the menu of the app's home item: returns the intent the launcher started,
     * or null when nothing started.
     */
    public static Intent changeIcon(LauncherHarness harness, String appName) {
        Launcher launcher = harness.launcher();
        PopupWindow menu = openMenu(harness, findItem(harness, appName));
        tapRow(menu, launcher.getString(R.string.menu_title_change_icon));
        return shadowOf(launcher).getNextStartedActivity();
    }

    /** Opens the picker from the change-icon menu and waits for the first pack, if any. */
    public static ActivityController<ThemePickActivity> openPicker(LauncherHarness harness, String appName) {
        Intent intent = changeIcon(harness, appName);
        ActivityController<ThemePickActivity> picker = Robolectric.buildActivity(ThemePickActivity.class, intent).setup();
        waitForPack(picker.get());
        return picker;
    }

    /** Runs until the grid shows the pack the spinner selected last and the load has ended. */
    public static void waitForPack(ThemePickActivity picker) {
        LauncherHarness.waitFor(() -> picker.currentPack == null || picker.gridView.getAdapter() != null
                && ((IconAdapter) picker.gridView.getAdapter()).iconPack == picker.currentPack
                && picker.loadingDialog == null, 5000);
    }

    /** A square picture of one colour, saved as a PNG. */
    public static File writeImage(File file, int color, int size) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
