package com.free.launcher3d.workspace;

/**
 * Display flag of the open folder. Edit mode is ScrollScreen.editMode and the overlay flag is
 * Workspace.editMode2.
 */
public class WorkspaceFlags {
    /**
     * When true, the open folder always draws its edit frame, not only while an icon is dragged
     * out of it.
     */
    public static boolean showFolderFrame = false;
}
