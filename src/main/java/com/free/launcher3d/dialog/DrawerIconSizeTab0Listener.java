/*
 * Click handler for DrawerIconSizeDialog's first row; binds the seek bar to option 0, the drawer
 * icon scale.
 */
package com.free.launcher3d.dialog;

import android.view.View;

class DrawerIconSizeTab0Listener implements View.OnClickListener {
    final DrawerIconSizeDialog owner;

    DrawerIconSizeTab0Listener(DrawerIconSizeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.selectOption(0);
    }
}
