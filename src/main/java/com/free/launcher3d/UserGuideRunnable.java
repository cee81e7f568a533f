/*
 * Shows UserGuideDalog3 only while AppPrefs reports it pending, and marks it shown right after
 * calling show().
 */
package com.free.launcher3d;

class UserGuideRunnable
    implements Runnable
{

    UserGuideRunnable(LauncherScene launcherscene)
    {
        host = launcherscene;
    }

    public void run()
    {
        if(AppPrefs.isGuide3Pending())
        {
            new UserGuideDalog3(Launcher.getInstance()).show();
            AppPrefs.markGuide3Shown();
        }
    }

    final LauncherScene host;
}
