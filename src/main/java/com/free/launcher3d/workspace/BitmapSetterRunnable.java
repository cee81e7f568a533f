/*
 * When run, converts the held bitmap with DrawableCache.bitmapToTexture and assigns the result to
 * the owner's snapshotActor, on whichever thread executes the runnable.
 */
package com.free.launcher3d.workspace;

import android.graphics.Bitmap;

import com.free.launcher3d.utils.DrawableCache;

class BitmapSetterRunnable implements Runnable {

    final SnapshotRunnable owner;

    final Bitmap bitmap;

    BitmapSetterRunnable(SnapshotRunnable owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        owner.snapshotActor.texture = DrawableCache.bitmapToTexture(bitmap);
    }
}
