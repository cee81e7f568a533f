/*
 * Runnable that undoes the workspace state held while a menu is open: it lifts the freeze on
 * animated moves and clears the focused actor of the culling and app drawer groups.
 */
package com.free.launcher3d.popwindows;

import com.free.launcher3d.workspace.AppDrawerGroup;
import com.free.launcher3d.workspace.CullingGroup;
import com.free.launcher3d.workspace.AnimatedMoveGroup;

class DismissResetTask
        implements Runnable {
    final MenuDismissListener listener;

    DismissResetTask(MenuDismissListener menuDismissListener){
        listener = menuDismissListener;
    }

    public void run() {
        AnimatedMoveGroup.frozen = false;
        CullingGroup.focusedActor = null;
        AppDrawerGroup.focusedActor = null;
    }
}
