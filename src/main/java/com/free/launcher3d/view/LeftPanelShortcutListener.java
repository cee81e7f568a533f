/*
 * Routes taps and long presses on left-panel shortcuts by shortcut type. Type -1, the entry
 * ShortcutAdapter labels Add, fades the left panel out over 100 ms and leaves AnimatorEndListener
 * to open the app selector. Type 1 opens a folder named by packAgeName, and any other type starts
 * the shortcut's component. Long presses start an ItemTouchHelper drag for every entry except Add.
 */
package com.free.launcher3d.view;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.ViewPropertyAnimator;

import com.free.launcher3d.Launcher;
import com.free.launcher3d.allapp.AppsActivity;
import com.free.launcher3d.bean.Shortcuticon;

class LeftPanelShortcutListener implements ItemActionListener {
    final LeftPanelLayout layout;
    final ItemTouchHelper touchHelper;

    LeftPanelShortcutListener(
            LeftPanelLayout layout,
            ItemTouchHelper touchHelper) {
        this.layout = layout;
        this.touchHelper = touchHelper;
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder) {
        if (holder instanceof ShortcutViewHolder) {
            Shortcuticon shortcut = ((ShortcutViewHolder) holder).shortcut;
            if (shortcut.getType() == -1) {
                // Resets the static folderMode flag of AppsActivity before the selector opens.
                AppsActivity.folderMode = false;
                ViewPropertyAnimator animator = Launcher.getInstance().getLeftPanel().animate();
                animator.alpha(0.0F).setDuration(100L)
                        .setListener(new AnimatorEndListener(this, animator)).start();
            } else if (shortcut.getType() == 1) {
                this.layout.openFolder(shortcut.packAgeName);
            } else {
                // The intent is explicit, built from the stored componentName, and goes through
                // startActivitySafely.
                Intent launchIntent = new Intent();
                launchIntent.setComponent(shortcut.componentName);
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Launcher.getInstance().startActivitySafely(launchIntent);
            }
        }
    }

    @Override
    public void onItemLongClick(RecyclerView.ViewHolder holder) {
        // The Add entry cannot be dragged, so only real shortcuts take part in reordering.
        if (holder instanceof ShortcutViewHolder && ((ShortcutViewHolder) holder).shortcut.getType() != -1) {
            this.touchHelper.startDrag(holder);
        }

    }
}
