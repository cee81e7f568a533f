package com.free.launcher3d;

import com.free.launcher3d.popwindows.MenuItem2;
import com.free.launcher3d.popwindows.MenuItemClickListener;

class LauncherPopupSelectListener implements MenuItemClickListener {

    final Launcher launcher;

    LauncherPopupSelectListener(Launcher launcher1) {
        launcher = launcher1;
    }

    @Override
   public  void onItemClick(MenuItem2 item) {
        // The action runs on menuTarget before the popup is dismissed.
        launcher.getWorkspace().handleMenuAction(launcher.menuPopup.menuTarget, item.getType());
        launcher.menuPopup.dismissMenu();
    }
}
