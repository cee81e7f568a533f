/*
 * Loads a 3D theme plugin's settings from its resources and applies them to the icon renderer.
 * After the base ThemePlugin load sets loaded, each value is read by resource name from the plugin
 * package into a public field. When the loader reports an update, the plugin's base APK may be
 * unzipped into its install directory. applySettings then copies the fields into IconRenderer's
 * static switches. createPluginInstance needs the loader from a successful load, and uses it to
 * build the plugin's ClockViewGroup class by reflection.
 */
package com.free.launcher3d.clock;

import android.content.Context;

import com.free.launcher3d.AppPrefs;
import com.free.launcher3d.Launcher;
import com.free.launcher3d.plugin.PluginPaths;
import com.free.launcher3d.plugin.ThemePlugin;
import com.free.launcher3d.plugin.ZipUtils;
import com.free.launcher3d.utils.IconRenderer;

/**
 * 3D模式主题插件
 */
public class ClockThemePlugin extends ThemePlugin {
    /**
     * These fields keep their defaults of 0 or empty until a successful load. Integer flags count
     * as on only when they equal exactly 1.
     */
    public int clockType = 0;
    public int iconType = 0;
    public int wallpaperType = 0;
    public float iconScale = 0;
    public float icon3dZSize = 0;
    public float clock3dZSize = 0;
    public int enableIconSketch = 0;
    public int enableIconBorder = 0;
    public int enableIconFilter = 0;
    public String filterColors = "";
    public int enablePowerMode = 0;
    public int enableIconBgFilter = 0;


    public ClockThemePlugin(int version, String packName, String baseApkName, String md5) {
        super(version, packName, baseApkName, md5);

    }

    public ClockThemePlugin(String packName, String baseApkName, String md5) {
        super(packName, baseApkName, md5);
    }

    /**
     * The name is the plugin package plus a fixed suffix; pluginPackage "a.b" gives
     * "a.b.ClockViewGroup".
     */
    public String getPluginClassName() {
        return pluginPackage + ".ClockViewGroup";
    }

    @Override
    protected void load(int version, String packName, String baseApkName, String md5) {
        super.load(version, packName, baseApkName, md5);
        // Each getIdentifier call looks the name up in the plugin's own package. An id of 0 makes
        // getInteger or getString throw Resources.NotFoundException, so every named resource must
        // exist in the plugin.
        if (loaded) {
            clockType = loader.getResources().getInteger(loader.getResources().getIdentifier("clock_type", "integer", loader.getContext().getPackageName()));
            iconType = loader.getResources().getInteger(loader.getResources().getIdentifier("icon_type", "integer", loader.getContext().getPackageName()));
            wallpaperType = loader.getResources().getInteger(loader.getResources().getIdentifier("wallpaper_type", "integer", loader.getContext().getPackageName()));
            // These floats are stored as string resources and parsed here. A value that is not a
            // number throws NumberFormatException.
            iconScale = Float.parseFloat(loader.getResources().getString(loader.getResources().getIdentifier("scaleIconMask", "string", loader.getContext().getPackageName())));
            icon3dZSize = Float.parseFloat(loader.getResources().getString(loader.getResources().getIdentifier("icon3d_z_size", "string", loader.getContext().getPackageName())));
            clock3dZSize = Float.parseFloat(loader.getResources().getString(loader.getResources().getIdentifier("clock3d_z_size", "string", loader.getContext().getPackageName())));
            enableIconSketch = loader.getResources().getInteger(loader.getResources().getIdentifier("enableIconSketch", "integer", loader.getContext().getPackageName()));
            enableIconBorder = loader.getResources().getInteger(loader.getResources().getIdentifier("enableIconBorder", "integer", loader.getContext().getPackageName()));
            enableIconFilter = loader.getResources().getInteger(loader.getResources().getIdentifier("enableIconFiter", "integer", loader.getContext().getPackageName()));
            // The color string is read only when the filter flag is 1; otherwise filterColors
            // keeps its current value.
            if (enableIconFilter == 1) {
                filterColors = loader.getResources().getString(loader.getResources().getIdentifier("fiterColors", "string", loader.getContext().getPackageName()));
            }
            enableIconBgFilter = loader.getResources().getInteger(loader.getResources().getIdentifier("enableIconBgFiter", "integer", loader.getContext().getPackageName()));
            enablePowerMode = loader.getResources().getInteger(loader.getResources().getIdentifier("enablePowerMode", "integer", loader.getContext().getPackageName()));
            // Extraction runs only for an updated plugin whose iconType is 3 or whose clockType is
            // 1. Unchanged plugins are not unpacked again.
            if (loader.updated && (iconType == 3 || clockType == 1)) {
                String dst = PluginPaths.getInstallDir(Launcher.getInstance().getApplicationContext(), pluginPackage);
                ZipUtils.unzip(PluginPaths.getBaseApkPath(Launcher.getInstance().getApplicationContext(), baseApkName), dst);
            }
            // This runs last, so IconRenderer receives the values that were just read.
            applySettings();
        }
    }

    /**
     * Returns the install directory path, the same directory that load unzips into, not a package
     * name.
     */
    public String getPluginPackage() {
        return PluginPaths.getInstallDir(Launcher.getInstance().getApplicationContext(), pluginPackage);
    }

    /**
     * Uses the plugin's class loader and calls its constructor that takes a Context, passing the
     * plugin's context. Any failure is printed and gives null, so callers must handle a null
     * result.
     */
    public Object createPluginInstance() {
        ClassLoader classLoader = loader.getClassLoader();
        try {
            Class clazz = classLoader.loadClass(getPluginClassName());
            if (clazz != null) {
                return clazz.getConstructor(Context.class).newInstance(loader.getContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each flag becomes true only when its value equals 1. clockType 1 and iconType 3 are the same
     * values that trigger extraction in load, and wallpaperType 5 switches enableBorder on. The
     * float values are copied unchanged.
     */
    public void applySettings() {
        IconRenderer.postProcess = enableIconSketch == 1;
        IconRenderer.useAdaptiveIcons = enableIconBorder == 1;
        IconRenderer.legacyMode = enableIconFilter == 1;
        IconRenderer.enableGlow = clockType == 1;
        IconRenderer.enableShadow = iconType == 3;
        IconRenderer.enableBorder = wallpaperType == 5;
        IconRenderer.scaleAdjust = iconScale;
        IconRenderer.iconOffsetX = icon3dZSize;
        IconRenderer.iconOffsetY = clock3dZSize;
        IconRenderer.tintWithPalette = enableIconBgFilter == 1;
        // Applying theme settings always leaves the theme-wallpaper preference switched off.
        if (AppPrefs.isUseThemeWallpaper()) {
            AppPrefs.setUseThemeWallpaper(false);
        }

    }



}
