/*
 * Builds the app's folder paths under external storage and creates folders as needed. The plugin
 * and log folders are created when the class is first loaded, and the base folder is created on
 * demand by getBaseDirPath. Temporary images go to internal storage instead, named from the
 * current time.
 */
package com.free.launcher3d;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class StoragePaths {

    private static final String externalRoot =
            Environment.getExternalStorageDirectory().getPath();

    private static final String baseDir = externalRoot + "/tosLauncherpro/";

    public static final String logDir = baseDir + "log/";
    public static final String pluginDir = baseDir + "plugin/";
    public static final String imageDir = baseDir + "images/";
    public static final String shareDir = externalRoot + "/droid4xShare";

    static {
        ensureDirectory(pluginDir);
        ensureDirectory(logDir);
    }

    public static String getBaseDirPath() {
        File baseDirFile = new File(baseDir);
        if (!baseDirFile.exists()) {
            baseDirFile.mkdirs();
        }
        return baseDirFile.getAbsolutePath() + "/";
    }

    public static File createTempImageFile() {
        Launcher launcher = Launcher.getInstance();
        Context context = launcher.getApplicationContext();
        // The file lives in the app's own files directory and is named from the current time in
        // milliseconds plus ".jpg".
        return new File(context.getFilesDir().getAbsolutePath(),  System.currentTimeMillis() + ".jpg" );
    }

    public static void ensureDirectory(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

}
