package com.free.launcher3d.arcmenus;

import android.view.View;

/**
 * Notified when an arc-menu item is clicked.
 */
public interface ArcMenuClickListener {
    /**
     * menuDialog is the anchor view the menu was opened on. btnId is the tapped item's tag.
     */
    void onMenuItemClick(ArcMenuManager manager, View menuDialog, int btnId);
}
