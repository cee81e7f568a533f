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
        // The action is posted for the menu's target before the popup is dismissed, since
        // dismiss() clears the target.
        launcher.getWorkspace().postActorDrop(launcher.menuPopWindows.target, item.getType());
        launcher.menuPopWindows.dismiss();
    }
}
