/*
 * Receives a drawable from a DrawableCache hit or a finished IconLoadTask.
 */
package com.free.launcher3d.utils;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public interface DrawableCallback {
    void onDrawableLoaded(Drawable drawable);
}
