/*
 * When run, removes the given FolderView and then calls setLoading(true) on the scene, in that
 * order.
 */
package com.free.launcher3d;

import com.free.launcher3d.workspace.FolderView;

class RemoveItemRunnable
    implements Runnable
{

    RemoveItemRunnable(LauncherScene launcherscene, FolderView folderview)
    {
        host = launcherscene;
        item = folderview;
    }

    public void run()
    {
        item.remove();
        host.setLoading(true);
    }

    final LauncherScene host;
    final FolderView item;
}
