/*
 * Click listener for the textview; each click posts a TextviewToastTask to the launcher's UI
 * thread.
 */
package com.free.launcher3d.workspace;

import android.view.View;

import com.free.launcher3d.Launcher;

class TextviewClickListener implements View.OnClickListener {
    final TextviewAttachTask task;

    TextviewClickListener(TextviewAttachTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        Launcher.getInstance().runOnUiThread(new TextviewToastTask(this));
    }
}
