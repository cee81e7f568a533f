/*
 * Rebuilds a WorkspaceItem's icon from the image bytes stored in its AppInfo, swaps the result
 * into DrawableCache under the app's key and refreshes the home screen pages.
 * WorkspaceItem.refreshIconFromBlob posts it to the libGDX render thread.
 */
package com.free.launcher3d.workspace;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.free.launcher3d.Launcher;
import com.free.launcher3d.utils.DrawableCache;

class RefreshBlobIconRunnable implements Runnable {
    final WorkspaceItem item;

    RefreshBlobIconRunnable(WorkspaceItem item) {
        this.item = item;
    }

    @Override
    public void run() {
        if (item.appInfo != null && item.appInfo.mBLOB != null) {
            Bitmap bmp = BitmapFactory.decodeByteArray(item.appInfo.mBLOB, 0, item.appInfo.mBLOB.length);
            // If decoding fails the bitmap is null, so the method stops here and the icon stays
            // unchanged.
            if (bmp != null && !bmp.isRecycled()) {
                item.icon = DrawableCache.pixmapToDrawable(DrawableCache.bitmapToPixmapRecycled(bmp));
                if (item.icon != null) {
                    // Replace the cached drawable for this app.
                    final String cacheKey = DrawableCache.buildCacheKey(item.appInfo);
                    Drawable existing = DrawableCache.getInstance().getDrawable(cacheKey);
                    // The old cached drawable is disposed before the new one is stored under the
                    // same key, so the cache never holds two textures for one app.
                    if (existing != null) {
                        DrawableCache.disposeDrawable(existing);
                    }
                    DrawableCache.getInstance().putDrawable(cacheKey, item.icon);
                    Launcher.getInstance().getWorkspace().getHomeScreen().refreshPages();
                }
            }
        }
    }

}
