/*
 * Shows a long toast with a fixed message over the launcher.
 */
package com.free.launcher3d.workspace;

import android.widget.Toast;

import com.free.launcher3d.Launcher;

class TextviewToastTask implements Runnable {
    final TextviewClickListener listener;

    TextviewToastTask(TextviewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Toast.makeText(Launcher.getInstance(), "点击我了", Toast.LENGTH_LONG).show();
    }
}
