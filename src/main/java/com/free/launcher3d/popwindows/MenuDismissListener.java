/*
 * Runs whenever the popup closes, whether through dismiss or an outside touch. It clears the
 * menu's target at once and queues DismissResetTask on the libGDX thread to lift the workspace
 * freeze.
 */
package com.free.launcher3d.popwindows;

import android.widget.PopupWindow;

import com.badlogic.gdx.Gdx;

class MenuDismissListener implements PopupWindow.OnDismissListener {
    final MenuPopWindows menu;

    MenuDismissListener(MenuPopWindows menu) {
        this.menu = menu;
    }

    @Override
    public void onDismiss() {
        menu.target = null;
        Gdx.app.postRunnable(new DismissResetTask(this));
    }
}
