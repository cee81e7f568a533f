/*
 * Installs a plugin apk into the app's private plugin folder and builds the objects needed to read
 * it. loadPlugin compares the installed copy's md5 with the expected one, recopies it when they
 * differ, parses the archive's package info, then creates a class loader, asset manager, resources
 * and wrapping context over the same apk path. Results live in instance fields read through the
 * getters, so they only mean something after a call that returned true.
 */
package com.free.launcher3d.plugin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.free.launcher3d.utils.Md5Util;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * create theme context
 *
 */
public class PluginLoader {
    ClassLoader classLoader;
    Context context;
    AssetManager assets;
    Resources resources;
    String packageName;
    int versionCode;
    String versionName;
    /**
     * True when the last loadPlugin call had to delete and recopy the apk, false when the
     * installed copy already matched the md5.
     */
    public boolean updated=false;
    public ClassLoader getClassLoader() {
        return classLoader;
    }

    public Context getContext() {
        return context;
    }

    public PluginLoader() {

    }

    /**
     * Copies the plugin apk into place unless a copy with the given md5 is already there,
     * then loads it with its own class loader.
     *
     * @param themeType
     *            0 copies fileName from the assets, otherwise fileName is a file path
     */
    public boolean load(Context context,int themeType, String fileName,
                        String pkg, String md5) {
        return loadPlugin(context, true,themeType, fileName, pkg, md5);
    }

    /**
     * Synchronized so two loads on one instance cannot copy or delete the same files at once.
     * Returns false when the archive cannot be parsed or any step throws.
     */
    public synchronized boolean loadPlugin(Context appContext,
                                           boolean createClassLoader,int themeType, String fileName, String pkgName, String md5) {
        boolean loaded = false;
        PackageInfo packageInfo = null;
        String baseApkPath =null;
        try {
            PackageManager pm = appContext.getPackageManager();
            baseApkPath = PluginPaths.getBaseApkPath(appContext, pkgName);
            File baseApk = new File(baseApkPath);
            String baseApkMd5=Md5Util.fileMd5(new File(baseApkPath));
            // The installed apk is reused only if it exists and its md5 equals the expected value;
            // otherwise the whole package folder, including old optimized output, is removed
            // before copying.
            if(baseApk.exists()&&!TextUtils.isEmpty(baseApkMd5)&&baseApkMd5.equals(md5)){
                updated=false;
            }else {
                updated=true;
                AssetCopier.deleteDir(PluginPaths.getPackageDir(appContext, pkgName));
                if (themeType == 0) {
                    AssetCopier.copyAsset(appContext, fileName, baseApkPath);
                } else {
                    AssetCopier.copyFile(fileName, baseApkPath);
                }
            }
            final int bundleInstalledVersion = 0;
            // Flags of 0 request only the basic package fields; a null result means the file is
            // not a parsable apk.
            packageInfo = pm.getPackageArchiveInfo(baseApkPath,
                    bundleInstalledVersion);
            if (packageInfo == null) {
                return false;
            }
            packageName = packageInfo.packageName;
            versionCode=packageInfo.versionCode;
            versionName=packageInfo.versionName;

            if (createClassLoader) {
                String optimizedDirectory = PluginPaths.getApkDir(appContext, packageInfo.packageName);

                // The apk folder doubles as the optimized-dex output and the native library
                // directory, and the host class loader is the parent.
                classLoader = new PluginClassLoader(baseApkPath,optimizedDirectory,
                        optimizedDirectory, appContext
                        .getClassLoader()
                );
                if (classLoader != null)
                    loaded = true;
                else
                    return false;
                assets = createAssetManager(new File(baseApkPath));
                resources = createResources(
                        assets,
                        appContext.getResources()
                                .getDisplayMetrics(),
                        appContext.getResources()
                                .getConfiguration());
                // android.R.style.Theme is the wrapper theme, and the wrapper reports the plugin's
                // own package name.
                context = new PluginContextWrapper(appContext,
                         packageInfo.packageName, android.R.style.Theme, classLoader, resources);

            }else {
                assets = createAssetManager(new File(baseApkPath));
                resources = createResources(
                        assets,
                        appContext.getResources()
                                .getDisplayMetrics(),
                        appContext.getResources()
                                .getConfiguration());
                // Without a new class loader the field keeps whatever an earlier call on this
                // instance set; when it is null the wrapper falls back to the host class loader.
                context = new PluginContextWrapper(appContext,
                        packageInfo.packageName, android.R.style.Theme, classLoader, resources);
                loaded = true;
            }

        } catch (Exception e) {
            // Deleting the copied apk forces a fresh copy on the next attempt, since a missing
            // file cannot pass the md5 check.
            if(baseApkPath!=null){
                new File(baseApkPath).delete();
                }
            loaded = false;
        }
        return loaded;
    }

    /**
     * Builds an AssetManager over a single apk by calling the hidden addAssetPath method through
     * reflection, as the public API offers no way to add a path.
     */
    public static AssetManager createAssetManager(File file)
            throws IllegalAccessException, InstantiationException,
            NoSuchMethodException, InvocationTargetException {
        final AssetManager assetManager = AssetManager.class.newInstance();
        final Method addAssetPath = AssetManager.class.getDeclaredMethod(
                "addAssetPath", String.class);
        addAssetPath.invoke(assetManager, file.getAbsolutePath());
        return assetManager;
    }

    public static Resources createResources(AssetManager assetManager,
                                            DisplayMetrics metrics, Configuration config) {
        return new Resources(assetManager, metrics, config);
    }

    public Resources getResources() {
        return resources;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }
    
   

}
