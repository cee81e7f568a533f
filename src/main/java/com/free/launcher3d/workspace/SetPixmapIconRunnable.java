/*
 * Turns a Pixmap into a TextureRegionDrawable and makes it the item's icon.
 * WorkspaceItem.setIconFromPixmap posts it with Gdx.app.postRunnable, so it runs on the libGDX
 * render thread.
 */
package com.free.launcher3d.workspace;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.free.launcher3d.utils.DrawableCache;

class SetPixmapIconRunnable implements Runnable {
    final WorkspaceItem item;
    final Pixmap pixmap;

    SetPixmapIconRunnable(WorkspaceItem item, Pixmap pixmap) {
        this.item = item;
        this.pixmap = pixmap;
    }

    @Override
    public void run() {
        TextureRegionDrawable drawable = DrawableCache.pixmapToDrawable(pixmap);
        // If the conversion returns null, the previous icon stays in place.
        if (drawable != null) {
            item.icon = drawable;
        }
    }
}
