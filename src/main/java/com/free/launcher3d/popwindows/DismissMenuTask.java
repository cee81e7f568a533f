/*
 * Runnable that closes a menu's popup window; MenuPopWindows.dismiss posts it to the UI thread.
 */
package com.free.launcher3d.popwindows;

class DismissMenuTask implements Runnable {
    final MenuPopWindows menu;

    DismissMenuTask(MenuPopWindows menuPopWindows) {
        menu = menuPopWindows;
    }

    public void run() {
        menu.popupWindow.dismiss();
    }
}
