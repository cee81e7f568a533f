package com.free.launcher3d.iconpick;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.free.launcher3d.Launcher;
import com.free.launcher3d.LauncherHarness;
import com.free.launcher3d.R;
import com.free.launcher3d.SceneSteps;
import com.free.launcher3d.workspace.WorkspaceItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.Robolectric;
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
        return SceneSteps.item(harness.launcher().getWorkspace().getHomeScreen(), appName);
    }

    /**
     * "Change icon" in the menu of the app's home item: returns the intent the launcher started,
     * or null when nothing started.
     */
    public static Intent changeIcon(LauncherHarness harness, String appName) {
        SceneSteps.longPress(harness, findItem(harness, appName));
        harness.clickMenuRow(R.string.menu_title_change_icon);
        return shadowOf(harness.launcher()).getNextStartedActivity();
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
