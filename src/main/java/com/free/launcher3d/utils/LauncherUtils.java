package com.free.launcher3d.utils;

import com.free.launcher3d.Launcher;

/**
 * Prepares the utilities that work from the running Launcher. Called from Launcher.onCreate once
 * the instance is set and before the model and the scene are built.
 */
public class LauncherUtils {

    public static void init() {
        // Icon sizes (IconRenderer) are converted from dp with the launcher's own metrics.
        DisplayUtils.init(Launcher.getInstance());
    }
}
