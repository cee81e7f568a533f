package com.free.launcher3d.workspace;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;

/**
 * Delete badge shown at the top of the workspace in edit mode; a click on it removes the current
 * page. The picture keeps its aspect ratio inside the box the workspace gives it.
 */
public class DeleteIcon extends Image {

    public DeleteIcon(Drawable drawable) {
        super(drawable, Scaling.fit);
    }
}
