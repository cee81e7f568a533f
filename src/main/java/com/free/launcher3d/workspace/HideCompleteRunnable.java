/*
 * Final step of the hide animation: hides the drawer, removes all its children including the
 * indicator, and lets the workspace take input again.
 */
package com.free.launcher3d.workspace;

import com.free.launcher3d.Launcher;

class HideCompleteRunnable implements Runnable {
    final AppDrawerGroup group;
    HideCompleteRunnable(AppDrawerGroup group){
        this.group=group;
    }
    @Override
    public void run() {
        group.setVisible(false);
        group.clearChildren();
        Launcher.getInstance().getWorkspace().setInputEnabled(true);
    }
}
