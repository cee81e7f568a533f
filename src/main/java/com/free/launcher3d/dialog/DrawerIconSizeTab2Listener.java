/*
 * Click handler for DrawerIconSizeDialog's third row; binds the seek bar to option 2, the drawer
 * vertical padding.
 */
package com.free.launcher3d.dialog;

import android.view.View;

class DrawerIconSizeTab2Listener implements View.OnClickListener {
    final DrawerIconSizeDialog owner;

    DrawerIconSizeTab2Listener(DrawerIconSizeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.selectOption(2);
    }
}
