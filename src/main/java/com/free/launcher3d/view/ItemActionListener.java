package com.free.launcher3d.view;

import android.support.v7.widget.ey;

/**
 * Item callbacks; ShortcutAdapter's editing flag decides which one a tap fires.
 */
public interface ItemActionListener {
    void onItemClick(ey holder);
    void onItemLongClick(ey holder);
}
