/*
 * Callback that receives the MenuItem2 of a tapped menu row.
 */
package com.free.launcher3d.popwindows;

public interface MenuItemClickListener {
    void onItemClick(MenuItem2 item);
}
