/*
 * Applies the stored scroll settings to the launcher through ScrollSettingsApplier when run.
 */
package com.free.launcher3d;

import com.free.launcher3d.settings.ScrollSettingsApplier;

class SettingsRunnable  implements Runnable {
    final Launcher launcher;
    SettingsRunnable(Launcher launcher1) {
        launcher = launcher1;
    }
    @Override
    public void run() {
        ScrollSettingsApplier.apply(launcher);
    }
}
