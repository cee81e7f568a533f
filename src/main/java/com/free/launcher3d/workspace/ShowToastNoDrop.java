package com.free.launcher3d.workspace;

import android.widget.Toast;

import com.free.launcher3d.Launcher;
import com.free.launcher3d.R;

/**
 * Shows a short toast with string R.string.added_to_home_screen. Toast needs a Looper thread, so run on the UI
 * thread.
 */
final class ShowToastNoDrop implements Runnable {

    @Override
    public void run() {
        Toast.makeText(Launcher.getInstance(),
                Launcher.getInstance().getResources().getString(R.string.added_to_home_screen),
                Toast.LENGTH_SHORT).show();
    }
}
