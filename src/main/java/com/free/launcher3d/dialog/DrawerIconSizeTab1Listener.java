/*
 * Click handler for DrawerIconSizeDialog's second row; binds the seek bar to option 1, the drawer
 * horizontal padding.
 */
package com.free.launcher3d.dialog;

import android.view.View;

class DrawerIconSizeTab1Listener implements View.OnClickListener {
    final DrawerIconSizeDialog owner;

    DrawerIconSizeTab1Listener(DrawerIconSizeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.selectOption(1);
    }
}
