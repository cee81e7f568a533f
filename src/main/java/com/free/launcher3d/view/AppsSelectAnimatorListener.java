/*
 * Finishes the closing animation of AppsSelectLayout. It detaches the layout from its parent, then
 * runs the follow-up for the mode the picker was in: refresh the folder, unfreeze
 * AnimatedMoveGroup, or refresh and show the left panel. It then resets both static mode flags and
 * clears Glide's memory cache.
 */
package com.free.launcher3d.view;

import android.animation.Animator;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.free.launcher3d.Launcher;
import com.free.launcher3d.workspace.AnimatedMoveGroup;
import com.free.launcher3d.workspace.FolderView;

class AppsSelectAnimatorListener implements Animator.AnimatorListener {
    final AppsSelectLayout layout;

    AppsSelectAnimatorListener(AppsSelectLayout layout) {
        this.layout = layout;
    }

    public void onAnimationStart(Animator animation) {

    }

    public void onAnimationEnd(Animator animation) {
        if (layout.getParent() != null) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
        // folderMode is tested before allAppsMode, so if both flags were set only the folder
        // branch runs.
        if (AppsSelectLayout.folderMode) {
            // findFolder may return null, and then the folder step is skipped.
            FolderView folderView = Launcher.getInstance().getWorkspace().findFolder();
            if (folderView != null) {
                folderView.getFolder().runOnGlThread();
            }
        } else if (AppsSelectLayout.allAppsMode) {
            AnimatedMoveGroup.frozen = false;
        } else {
            if (Launcher.getInstance().getLeftPanel() != null)
                Launcher.getInstance().getLeftPanel().refresh();
            // The left panel is faded back in over 100 ms only when it is fully transparent.
            if (Launcher.getInstance().getLeftPanel() != null && Launcher.getInstance().getLeftPanel().getAlpha() <= 0f) {
                Launcher.getInstance().getLeftPanel().animate().alpha(1.0f).setDuration(100).start();
            }
        }
        // Both flags are static and shared with AppsSelectConfirmListener. Clearing them here
        // means the default branch runs next time unless a caller sets a flag again.
        AppsSelectLayout.folderMode = false;
        AppsSelectLayout.allAppsMode = false;
        //清除内存缓存
        Glide.get(layout.getContext().getApplicationContext()).clearMemory();
    }

    public void onAnimationCancel(Animator animation) {

    }

    public void onAnimationRepeat(Animator animation) {

    }
}
