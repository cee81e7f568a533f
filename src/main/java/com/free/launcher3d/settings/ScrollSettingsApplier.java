/*
 * Pushes the stored scroll effect and scroll speed onto both the home screen and dock panel
 * workspaces of the running Launcher. A workspace is only updated when its current value differs
 * from the stored one, so calling again with unchanged settings changes nothing.
 */
package com.free.launcher3d.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.free.launcher3d.AppPrefs;
import com.free.launcher3d.Launcher;
import com.free.launcher3d.workspace.Workspace;

public class ScrollSettingsApplier {
    public static void apply(Context context) {
        Workspace firstWorkspace = Launcher.getInstance().getWorkspace().getHomeScreen();
        Workspace secondWorkspace = Launcher.getInstance().getWorkspace().getDockPanel();
        // If either workspace is missing, neither one is updated.
        if (firstWorkspace == null || secondWorkspace == null) {
            return;
        }
        SharedPreferences sharedPreferences = AppPrefs.getPreferences(context);
        String value = sharedPreferences.getString("setting_desk_scroll_effect_key", "10016");
        // The effect is stored as a string, so it is parsed to an int before it is compared with
        // each workspace's current offset.
        int type = Integer.parseInt(value);
        int effect10 = firstWorkspace.getEffectOffset();
        if(effect10 != type) {
            firstWorkspace.notifyEffectPage(type);
        }
        int effect11 = secondWorkspace.getEffectOffset();
        if(effect11 != type) {
            secondWorkspace.notifyEffectPage(type);
        }

        int scrollSpeed = AppPrefs.getPreferences(context).getInt("setting_desk_scroll_speed_key", 75);
        if(firstWorkspace.animationPercent != scrollSpeed) {
            // setAnimationPercent returns the duration that matches the new speed, and that
            // duration becomes the scroll duration.
            int scrollDuration = firstWorkspace.setAnimationPercent(scrollSpeed);
            firstWorkspace.setScrollDuration(scrollDuration);
        }
        if(secondWorkspace.animationPercent != scrollSpeed) {
            int scrollDuration = secondWorkspace.setAnimationPercent(scrollSpeed);
            secondWorkspace.setScrollDuration(scrollDuration);
        }
    }
}
