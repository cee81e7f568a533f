package com.free.launcher3d.workspace;

/**
 * Host of the drag copy while an icon is dragged out of an open folder. The drag controller hands
 * the copy here instead of to the workspace, so it is drawn above the folder panel.
 */
public interface FolderCallback {

    void setHeader(WorkspaceItem header);
}
