/*
 * Converts the first passed bitmap to a pixmap in the background and installs it as the wrapper's
 * texture, keeping capturing set from pre-execute to post-execute. On success the previous texture
 * is parked in pendingTexture, replaced, and then disposed. A null bitmap or a failed conversion
 * yields a null pixmap.
 */
package com.free.launcher3d.workspace;

import android.graphics.Bitmap;

import com.badlogic.gdx.graphics.Pixmap;
import com.free.launcher3d.utils.BackgroundTask;
import com.free.launcher3d.utils.DrawableCache;

/**
 * Background task that converts a captured bitmap into a pixmap and swaps it in as the wrapper's texture.
 */
class PixmapLoadTask extends BackgroundTask<Bitmap, Integer, Pixmap> {

    final GLWidgetWrapper owner;

    PixmapLoadTask(GLWidgetWrapper owner) {
        this.owner = owner;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.owner.capturing = true;
    }

    @Override
    protected Pixmap doInBackground(Bitmap... bitmap) {

        Pixmap pix = null;

        try {

            if (bitmap[0] != null) {
                pix = DrawableCache.bitmapToPixmap(bitmap[0]);
            }
        } catch (Exception e) {
            this.owner.capturing = false;
        }

        return pix;
    }

    @Override
    protected void onPostExecute(Pixmap pix) {

        if (pix != null) {
            // Parking the old texture before the swap lets it be disposed only after the new one
            // is in place.
            this.owner.pendingTexture = this.owner.texture;
        }

        this.owner.texture = DrawableCache.pixmapToTexture(pix);

        if (this.owner.pendingTexture != null) {
            this.owner.pendingTexture.dispose();
            this.owner.pendingTexture = null;
        }

        this.owner.capturing = false;
    }
}
