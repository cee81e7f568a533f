/*
 * Turns on the second edit mode and shows a new tag layout over the launcher, fading it in over
 * 250 ms.
 */
package com.free.launcher3d;

import android.view.ViewGroup;

import com.free.launcher3d.view.TagLayout;
import com.free.launcher3d.workspace.Workspace;

class TagLayoutRunnable implements Runnable {

    final Launcher launcher;

    TagLayoutRunnable(Launcher launcher1) {
        this.launcher = launcher1;
    }

    @Override
    public void run() {
        Workspace.editMode2 = true;
        // Any existing tag layout is detached first, so at most one is attached to the root at a
        // time.
        if(launcher.tagLayout!=null) {
            if(launcher.tagLayout.getParent()!=null) {
                ((ViewGroup)launcher.tagLayout.getParent()).removeView(launcher.tagLayout);
            }
            launcher.tagLayout = null;
        }
        launcher.tagLayout = TagLayout.inflate(launcher.getRootLayout());
        // Starting at alpha 0 lets the added view fade in instead of appearing at once.
        launcher.tagLayout.setAlpha(0);
        launcher.getRootLayout().addView(launcher.tagLayout);
        launcher.tagLayout.animate().alpha(1.0f).setDuration(250).start();
    }
}
