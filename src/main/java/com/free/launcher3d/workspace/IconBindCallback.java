/*
 * Receives an icon that DrawableCache loaded for a WorkspaceItem, installs it on the item and
 * animates it in over 0.35 seconds.
 */
package com.free.launcher3d.workspace;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.free.launcher3d.utils.DrawableCallback;

class IconBindCallback implements DrawableCallback {
    final WorkspaceItem item;

    IconBindCallback(WorkspaceItem item) {
        this.item = item;
    }

    @Override
    public void onDrawableLoaded(Drawable drawable) {
        item.icon = (TextureRegionDrawable) drawable;
        // Fade and scale the new icon in.
        item.setOrigin(item.getWidth() / 2f, item.getHeight() / 2f);
        // The origin is centred so the scale-up grows from the middle, and scale 0 with alpha 0
        // hides the icon until the parallel actions run.
        item.setScale(0, 0);
        item.getColor().a = 0;
        
        item.addAction(Actions.parallel(
                Actions.alpha(1, .35f),
                Actions.scaleTo(1, 1, .35f)
        ));
        // Layout must run again because the preferred size comes from the new icon.
        item.invalidate();
    }
}
