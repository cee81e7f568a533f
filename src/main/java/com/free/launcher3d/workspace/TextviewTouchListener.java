/*
 * Forwards scene2d touch down and up on the textview to its Android view group, by posting down
 * and up tasks to the UI thread.
 */
package com.free.launcher3d.workspace;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.free.launcher3d.Launcher;

class TextviewTouchListener extends InputListener {

    final GLWidgetTextview textview;

    TextviewTouchListener(GLWidgetTextview textview) {
        this.textview = textview;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer,
                             int button) {
        // Returning false without a group means scene2d will not deliver the matching touchUp to
        // this listener.
        if (textview.widgetGroup == null) {
            return false;
        }

        Launcher.getInstance().runOnUiThread(
                new TextviewTouchDownTask(this, x, y));
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer,
                        int button) {
        super.touchUp(event, x, y, pointer, button);

        // Checked again, since the group may have been cleared between down and up.
        if (textview.widgetGroup == null) {
            return;
        }
        Launcher.getInstance().runOnUiThread(
                new TextviewTouchUpTask(this, x, y));
    }
}
