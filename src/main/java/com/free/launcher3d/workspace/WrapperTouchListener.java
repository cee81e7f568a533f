/*
 * Forwards scene2d touches on the wrapper by posting tasks to the wrapper's view with the same
 * coordinates.
 */
package com.free.launcher3d.workspace;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class WrapperTouchListener extends InputListener {

    final GLWidgetWrapper wrapper;

    WrapperTouchListener(GLWidgetWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer,
                             int button) {
        // Returning false without a group means scene2d will not deliver the matching touchUp to
        // this listener.
        if (wrapper.widgetGroup == null) {
            return false;
        }
        wrapper.view.post(new WrapperTouchDownTask(this, x, y));

        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer,
                        int button) {
        super.touchUp(event, x, y, pointer, button);

        if (wrapper.widgetGroup == null) {
            return;
        }
        // Up is posted as a TouchDispatchTask carrying the same x and y.
        wrapper.view.post(new TouchDispatchTask(this, x, y));

    }
}
