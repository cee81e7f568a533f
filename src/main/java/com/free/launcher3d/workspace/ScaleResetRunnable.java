/*
 * Finishes IconLoadCallback's scale-in by setting the icon's scale to exactly 1 and invalidating
 * it, reaching the icon through the callback's owner.
 */
package com.free.launcher3d.workspace;

class ScaleResetRunnable implements Runnable {

    final IconLoadCallback owner;

    ScaleResetRunnable(IconLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.setScale(1f, 1f);
        owner.owner.invalidate();
    }
}
