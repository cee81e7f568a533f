package com.free.launcher3d.workspace;

import android.widget.Toast;

import com.free.launcher3d.Launcher;
import com.free.launcher3d.R;

/**
 * Shows a short toast with string R.string.no_room_on_home_screen. Run it on the UI thread.
 */
final class ShowToastNoDropAlt implements Runnable {

    @Override
    public void run() {
        Toast.makeText(Launcher.getInstance(),
                Launcher.getInstance().getResources().getString(R.string.no_room_on_home_screen),
                Toast.LENGTH_SHORT).show();
    }
}
