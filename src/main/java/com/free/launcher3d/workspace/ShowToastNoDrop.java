package com.free.launcher3d.workspace;

import android.widget.Toast;

import com.free.launcher3d.Launcher;

/**
 * Shows a short toast with string 2131230804. Toast needs a Looper thread, so run on the UI
 * thread.
 */
final class ShowToastNoDrop implements Runnable {

    @Override
    public void run() {
        Toast.makeText(Launcher.getInstance(),
                Launcher.getInstance().getResources().getString(2131230804),
                Toast.LENGTH_SHORT).show();
    }
}
