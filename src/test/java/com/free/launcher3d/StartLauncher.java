package com.free.launcher3d;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): registers a few apps, starts the launcher with the HOME
 * intent in Robolectric, runs its frames and prints what the home screen holds.
 */
@RunWith(RobolectricTestRunner.class)
public class StartLauncher {

    final LauncherHarness harness = new LauncherHarness();

    @After
    public void tearDown() {
        harness.stop();
    }

    @Test
    public void start() {
        LauncherHarness.installApps("Phone", "Messages", "Camera", "Gallery", "Browser", "Music", "Maps", "Calendar",
                "Clock", "Calculator", "Mail", "Notes");
        harness.start();
        LauncherHarness.run(500);
        System.out.print(harness.describeHome());
    }
}
