/*
 * Stores the chosen wallpaper path in a private preferences file, reached through the launcher
 * instance's application context.
 */
package com.free.launcher3d;

import android.content.Context;
import android.content.SharedPreferences;

public class WallpaperPrefs {


    public static String getWallpaperPath() {
        SharedPreferences preferences = getPreferences(Launcher.getInstance().getApplicationContext());
        // An empty string is returned when no path has been saved.
        return preferences.getString("WallpaperPath", "");
    }

    public static void setWallpaperPath(String path) {
        SharedPreferences preferences = getPreferences(Launcher.getInstance().getApplicationContext());
        // commit writes synchronously, so the value is stored by the time this returns.
        preferences.edit().putString("WallpaperPath", path).commit();
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("com_free_launcher_wallpaperstore_preferences", Context.MODE_PRIVATE);
    }
}
