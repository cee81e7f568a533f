/*
 * Maps a plugin package name to folders under the app's files directory, laid out as
 * Plugin/<pkg>/apk/base-1.apk, creating each folder as soon as its path is asked for.
 */
package com.free.launcher3d.plugin;

import android.content.Context;

import java.io.File;

public class PluginPaths {
    /**
     * Resolved once from the first context passed in and then shared by every later call.
     */
    private static File pluginDir = null;
    private static void ensurePluginDir(Context context) {
        if (pluginDir == null) {
            pluginDir = new File(context.getFilesDir(), "Plugin");
            mkdirsPath(pluginDir);
        }

    }

    public static String getBaseApkPath(Context appContext,String pkgName) {
        return new File( getApkDir(appContext,pkgName),"base-1.apk").getPath();
    }

    public static String getApkDir(Context appContext,String pkgName) {
        return mkdirsPath(new File(getPluginDir(appContext,pkgName),"apk"));
    }

    public static String getPackageDir(Context appContext, String pkgName) {
        // Same folder as getPluginDir; it is wrapped in a File again only to reuse mkdirsPath.
        return mkdirsPath(new File(getPluginDir(appContext, pkgName)));
    }

    public static String getInstallDir(Context appContext, String pkgName) {
        return getPackageDir(appContext, pkgName);
    }


    private static String mkdirsPath(File file) {
        if (!file.exists())
            file.mkdirs();
        return file.getPath();
    }

    public static String getPluginDir(Context context, String pkgName) {
        ensurePluginDir(context);
        return mkdirsPath(new File(pluginDir, pkgName));
    }
    
}
