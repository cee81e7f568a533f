/*
 * Click handler for DrawerIconSizeDialog's fourth row; binds the seek bar to option 3, saved
 * through setDrawerTexPadding.
 */
package com.free.launcher3d.dialog;

import android.view.View;

class DrawerIconSizeTab3Listener implements View.OnClickListener {
    final DrawerIconSizeDialog owner;

    DrawerIconSizeTab3Listener(DrawerIconSizeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.selectOption(3);
    }
}
