/*
 * End step of the drawer's show animation; run() does nothing.
 */
package com.free.launcher3d.workspace;

class EmptyRunnable implements Runnable {
    final AppDrawerGroup group;
    EmptyRunnable(AppDrawerGroup group){
        this.group=group;
    }
    @Override
    public void run() {
    }
}
