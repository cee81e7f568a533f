/*
 * Opens the app selection view in all-apps mode, adding it to the launcher's root layout fully
 * transparent and fading it in over 300 ms; because it touches Android views, it must run on the
 * UI thread.
 */
package com.free.launcher3d.workspace;

import android.view.View;

import com.free.launcher3d.Launcher;
import com.free.launcher3d.view.AppsSelectLayout;

class ShowAppsSelectRunnable implements Runnable {

    final WorkspaceMenu folder;

    ShowAppsSelectRunnable(WorkspaceMenu folder) {
        this.folder = folder;
    }

    @Override
    public void run() {

        // Frozen groups draw only the helper's frozen image, so workspace moves pause behind the
        // new view.
        AnimatedMoveGroup.frozen = true;
        AppsSelectLayout.allAppsMode = true;
        View layout = AppsSelectLayout
                .inflate(Launcher.getInstance(), Launcher.getInstance().getRootLayout());
        layout.setAlpha(0);
        Launcher.getInstance().getRootLayout().addView(layout);
        layout.animate().alpha(1.0f).setDuration(300).start();
    }
}
