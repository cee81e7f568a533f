/*
 * When run, initialises DisplayUtils with the Launcher singleton; the scene given to the
 * constructor is only stored in host.
 */
package com.free.launcher3d;

import com.free.launcher3d.utils.DisplayUtils;

class LauncherStartRunnable
    implements Runnable
{

    LauncherStartRunnable(LauncherScene launcherscene)
    {
        host = launcherscene;
    }

    public void run()
    {
        DisplayUtils.init(Launcher.getInstance());
    }

    final LauncherScene host;
}
