package com.free.launcher3d.workspace;

import android.widget.Toast;

import com.free.launcher3d.Launcher;

/**
 * Shows a short toast with string 2131230803 through the launcher activity. Run it on the UI
 * thread.
 */
class ShowToastNotice implements Runnable {

    final WorkspaceMenu folder;

    ShowToastNotice(WorkspaceMenu folder) {
        this.folder = folder;
    }

    @Override
    public void run() {
        Toast.makeText(Launcher.getInstance(),
                Launcher.getInstance().getResources()
                .getString(2131230803), Toast.LENGTH_SHORT)
                .show();
    }
}
