package com.free.launcher3d.workspace;

import android.widget.Toast;

import com.free.launcher3d.Launcher;

/**
 * Clears the workspace layout spec's dirty flag, then shows a short toast with string 2131230806.
 * Run it on the UI thread.
 */
class ResetFlagAndShowToastSecond implements Runnable {

    final WorkspaceMenu folder;

    ResetFlagAndShowToastSecond(WorkspaceMenu folder) {
        this.folder = folder;
    }

    @Override
    public void run() {
        Launcher.getInstance().getWorkspace().getLayoutSpec().dirty = false;
        Toast.makeText(Launcher.getInstance(),
                Launcher.getInstance().getResources()
                .getString(2131230806), Toast.LENGTH_SHORT)
                .show();
    }
}
