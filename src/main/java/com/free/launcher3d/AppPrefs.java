/*
 * Typed reads and writes of launcher settings kept in one SharedPreferences file, each under a
 * fixed key string that its getter and setter must share exactly. Nearly every method gets its
 * context from Launcher.getInstance(), so they can only be used once that instance exists; the
 * generic helpers at the end take an explicit context instead. Every write goes through
 * Editor.commit(), which persists synchronously on the calling thread. Missing keys fall back to
 * per-setting defaults: zero for most floats, an empty string for strings, integer resources for
 * grid sizes, and true for the first-launch and guide flags.
 */
package com.free.launcher3d;

import android.content.Context;
import android.content.SharedPreferences;

public final class AppPrefs {
    /**
     * All accessors pass the same file name here, so every key in this class lives in one
     * preferences file.
     */
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("selnotix_preferences", Context.MODE_MULTI_PROCESS);
    }

    /**
     * Rows and columns are written in two separate commits, rows first, under the keys that
     * getWorkspaceGridSize reads back.
     */
    public static void setWorkspaceGridSize(int rows, int columns) {
        AppPrefs.setPrefInt(Launcher.getInstance(), "WorkSpaceGridRow", rows);
        AppPrefs.setPrefInt(Launcher.getInstance(), "WorkSpaceGridCol", columns);
    }

    public static float getWorkspaceHPadding() {
        // Returns 0 until setWorkspaceHPadding has stored a value under this exact key string.
        return AppPrefs.getPreferences(Launcher.getInstance()).getFloat("WorksaceHPadding", 0.0f);
    }

    public static void setWorkspaceHPadding(float padding) {
        AppPrefs.getPreferences(Launcher.getInstance()).edit().putFloat("WorksaceHPadding", padding).commit();
    }

    /**
     * Committed on its own; setWeatherCityCode writes the city code under a separate key.
     */
    public static void setWeatherCity(String city) {
        AppPrefs.getPreferences(Launcher.getInstance()).edit().putString("WeatherCity", city).commit();
    }

    public static String getThemeMd5() {
        // Returns an empty string when nothing is stored; the theme path and package are kept
        // under their own keys by the neighbouring setters.
        return AppPrefs.getPreferences(Launcher.getInstance()).getString("ThemeMd5", "");
    }

    public static void setThemeMd5(String themeMd5) {
        AppPrefs.getPreferences(Launcher.getInstance()).edit().putString("ThemeMd5", themeMd5).commit();
    }

    public static String getThemePath() {
        return AppPrefs.getPreferences(Launcher.getInstance()).getString("ThemePath", "");
    }

    public static void setThemePath(String themePath) {
        AppPrefs.getPreferences(Launcher.getInstance()).edit().putString("ThemePath", themePath).commit();
    }

    public static String getThemePkg() {
        return AppPrefs.getPreferences(Launcher.getInstance()).getString("ThemePkg", "");
    }

    public static void setThemePkg(String themePkg) {
        AppPrefs.getPreferences(Launcher.getInstance()).edit().putString("ThemePkg", themePkg).commit();
    }

    public static String getPanelPosition() {
        // The key string is read exactly as written, and an empty string comes back when nothing
        // has been stored.
        return AppPrefs.getPreferences(Launcher.getInstance()).getString("PanelPostion", "");
    }

    public static boolean isUseDefaultClockTheme() {
        // Defaults to true, so the default clock theme stays in use until
        // setUseDefaultClockTheme(false) is committed.
        return AppPrefs.getPreferences(Launcher.getInstance()).getBoolean("useDefaultClockTheme", true);
    }

    public static void setUseDefaultClockTheme(boolean useDefault) {
        AppPrefs.getPreferences(Launcher.getInstance()).edit().putBoolean("useDefaultClockTheme", useDefault).commit();
    }

    public static String getSettingHidePassword() {
        // Returns the string exactly as setSettingHidePassword stored it, or an empty string if it
        // was never set.
        return AppPrefs.getPreferences(Launcher.getInstance()).getString("SettingHidePswd", "");
    }

    public static void setSettingHidePassword(String password) {
        AppPrefs.getPreferences(Launcher.getInstance()).edit().putString("SettingHidePswd", password).commit();
    }

    public static boolean isUseThemeWallpaper() {
        // Defaults to false, unlike the clock-theme flag, which defaults to true.
        return AppPrefs.getPreferences(Launcher.getInstance()).getBoolean("isUseThemeWallpaper", false);
    }

    public static void setUseThemeWallpaper(boolean value) {
        AppPrefs.getPreferences(Launcher.getInstance()).edit().putBoolean("isUseThemeWallpaper", value).commit();
    }

    public static void setWeatherCityCode(String cityCode) {
        AppPrefs.getPreferences(Launcher.getInstance()).edit().putString("WeatherCityCode", cityCode).commit();
    }

    public static float getDrawerHPadding() {
        return AppPrefs.getPreferences(Launcher.getInstance()).getFloat("DrawerHPadding", 0.0f);
    }

    public static void setDrawerHPadding(float padding) {
        AppPrefs.getPreferences(Launcher.getInstance()).edit().putFloat("DrawerHPadding", padding).commit();
    }

    public static float getWorkspaceVPadding() {
        return AppPrefs.getPreferences(Launcher.getInstance()).getFloat("WorksaceVPadding", 0.0f);
    }

    public static void setWorkspaceVPadding(float padding) {
        AppPrefs.getPreferences(Launcher.getInstance()).edit().putFloat("WorksaceVPadding", padding).commit();
    }

    public static float getDrawerVPadding() {
        return AppPrefs.getPreferences(Launcher.getInstance()).getFloat("DrawerVPadding", 0.0f);
    }

    public static void setDrawerVPadding(float padding) {
        AppPrefs.getPreferences(Launcher.getInstance()).edit().putFloat("DrawerVPadding", padding).commit();
    }

    public static float getWorkspaceTexPadding() {
        return AppPrefs.getPreferences(Launcher.getInstance()).getFloat("WorksaceTexPadding", 0.0f);
    }

    public static void setWorkspaceTexPadding(float padding) {
        AppPrefs.getPreferences(Launcher.getInstance()).edit().putFloat("WorksaceTexPadding", padding).commit();
    }

    public static float getDrawerTexPadding() {
        return AppPrefs.getPreferences(Launcher.getInstance()).getFloat("DrawerTexPadding", 0.0f);
    }

    public static void setDrawerTexPadding(float padding) {
        AppPrefs.getPreferences(Launcher.getInstance()).edit().putFloat("DrawerTexPadding", padding).commit();
    }

    public static float getWorkspaceIconScale() {
        return AppPrefs.getPreferences(Launcher.getInstance()).getFloat("WorksaceIconScale", 0.0f);
    }

    public static void setWorkspaceIconScale(float scale) {
        AppPrefs.getPreferences(Launcher.getInstance()).edit().putFloat("WorksaceIconScale", scale).commit();
    }

    public static float getDrawerIconScale() {
        // Unlike the workspace icon scale, which falls back to 0, the drawer scale falls back to
        // 0.2 when unset.
        return AppPrefs.getPreferences(Launcher.getInstance()).getFloat("DrawerIconScale", 0.2f);
    }

    public static void setDrawerIconScale(float scale) {
        AppPrefs.getPreferences(Launcher.getInstance()).edit().putFloat("DrawerIconScale", scale).commit();
    }

    /**
     * Returns {rows, columns}; each entry falls back to its integer resource independently, so a
     * stored row count with no stored column count yields the stored rows and the resource
     * columns.
     */
    public static int[] getWorkspaceGridSize() {
        int[] res = new int[2];
        res[0] = AppPrefs.getPrefIntWithResDefault(Launcher.getInstance(), "WorkSpaceGridRow",
                R.integer.workspaceDefaultRows);
        res[1] = AppPrefs.getPrefIntWithResDefault(Launcher.getInstance(), "WorkSpaceGridCol",
                R.integer.workspaceDefaultColumns);
        return res;
    }

    public static void setDrawerGridSize(int rows, int columns) {
        AppPrefs.setPrefInt(Launcher.getInstance(), "DrawerGridRow", rows);
        AppPrefs.setPrefInt(Launcher.getInstance(), "DrawerGridCol", columns);
    }

    /**
     * Same layout as getWorkspaceGridSize, with index 0 as rows and index 1 as columns, but using
     * the drawer keys and drawer default resources.
     */
    public static int[] getDrawerGridSize() {
        int[] res = new int[2];
        res[0] = AppPrefs.getPrefIntWithResDefault(Launcher.getInstance(), "DrawerGridRow",
                R.integer.drawerDefaultRows);
        res[1] = AppPrefs.getPrefIntWithResDefault(Launcher.getInstance(), "DrawerGridCol",
                R.integer.drawerDefaultColumns);
        return res;
    }

    /**
     * Reads true until setNotFirstLaunch commits false; nothing in this class sets it back to
     * true.
     */
    public static boolean isFirstLaunch() {
        return AppPrefs.getPrefBoolean(Launcher.getInstance(), "launcher_isfirst", true);
    }

    public static void setNotFirstLaunch() {
        AppPrefs.setPrefBoolean(Launcher.getInstance(), "launcher_isfirst", false);
    }

    /**
     * True until the first app load has saved the default home layout. Kept apart from
     * launcher_isfirst, which the first-launch guide reads while the load runs.
     */
    public static boolean isFirstAppsLoad() {
        return AppPrefs.getPrefBoolean(Launcher.getInstance(), "isFirstAppsLoad", true);
    }

    public static void setFirstAppsLoadDone() {
        AppPrefs.setPrefBoolean(Launcher.getInstance(), "isFirstAppsLoad", false);
    }

    /**
     * Each guide flag starts true (pending), and only its mark method sets it false, so after that
     * call the pending check returns false for good; UserGuideDialogListener checks and marks
     * guide 2.
     */
    public static boolean isGuide1Pending() {
        return AppPrefs.getPrefBoolean(Launcher.getInstance(), "Guide1", true);
    }

    public static void markGuide1Shown() {
        AppPrefs.setPrefBoolean(Launcher.getInstance(), "Guide1", false);
    }

    public static boolean isGuide2Pending() {
        return AppPrefs.getPrefBoolean(Launcher.getInstance(), "Guide2", true);
    }

    public static void markGuide2Shown() {
        AppPrefs.setPrefBoolean(Launcher.getInstance(), "Guide2", false);
    }

    public static boolean isGuide3Pending() {
        return AppPrefs.getPrefBoolean(Launcher.getInstance(), "Guide3", true);
    }

    public static void markGuide3Shown() {
        AppPrefs.setPrefBoolean(Launcher.getInstance(), "Guide3", false);
    }

    public static int getPrefInt(Context context, String key, int defaultValue) {
        SharedPreferences sharedPref = AppPrefs.getPreferences(context);
        return sharedPref.getInt(key, defaultValue);
    }

    /**
     * The default is resolved through getResources().getInteger(id) on every call, even when a
     * value is stored; for example, with nothing stored under DrawerGridRow, the result is the
     * drawerDefaultRows resource value.
     */
    public static int getPrefIntWithResDefault(Context context, String key, int id) {
        return AppPrefs.getPrefInt(context, key, context.getResources().getInteger(id));
    }

    public static boolean getPrefBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences sharedPref = AppPrefs.getPreferences(context);
        return sharedPref.getBoolean(key, defaultValue);
    }

    public static void setPrefString(Context context, String key, String value) {
        AppPrefs.getPreferences(context).edit().putString(key, value).commit();
    }

    /**
     * commit finishes writing before it returns, so a getter called right afterwards sees the new
     * value.
     */
    public static void setPrefInt(Context context, String key, int value) {
        AppPrefs.getPreferences(context).edit().putInt(key, value).commit();
    }

    public static void setPrefBoolean(Context context, String key, boolean value) {
        AppPrefs.getPreferences(context).edit().putBoolean(key, value).commit();
    }
}
