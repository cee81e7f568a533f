package com.free.launcher3d.workspace;

import android.widget.Toast;

import com.free.launcher3d.Launcher;
import com.free.launcher3d.R;

/**
 * Posted by WorkspaceMenu after a new page scroll effect is chosen and saved; tells the user the
 * effect changed. Run it on the UI thread.
 */
class EffectChangedToast implements Runnable {

    final WorkspaceMenu folder;

    EffectChangedToast(WorkspaceMenu folder) {
        this.folder = folder;
    }

    @Override
    public void run() {
        Toast.makeText(Launcher.getInstance(),
                Launcher.getInstance().getResources()
                .getString(R.string.scroll_effect_changed), Toast.LENGTH_SHORT)
                .show();
    }
}
