/*
 * Commits the selection made in AppsActivity when the confirm button is pressed, then closes the
 * activity with a slide-out transition. Outside folder mode it syncs the saved Shortcuticon app
 * rows with AppsGridView.selectedApps and refreshes the left panel. In folder mode it replaces the
 * current folder's apps and then calls the folder's runOnGlThread. An empty selection only shows a
 * toast and leaves the stored rows or folder contents as they are.
 */
package com.free.launcher3d.allapp;

import android.view.View;
import android.widget.Toast;

import org.xutils.DbManager;
import com.free.launcher3d.Launcher;
import com.free.launcher3d.R;
import com.free.launcher3d.bean.AppInfo;
import com.free.launcher3d.bean.Shortcuticon;
import com.free.launcher3d.utils.DbHolder;
import com.free.launcher3d.view.AppsGridView;
import com.free.launcher3d.workspace.FolderView;

import java.util.ArrayList;
import java.util.List;

class ConfirmClickListener implements View.OnClickListener {
    final AppsActivity activity;

    ConfirmClickListener(AppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        if (!AppsActivity.folderMode) {
            if (AppsGridView.selectedApps.size() > 0) {
                /** 保存之前先移除 **/
                DbManager db = DbHolder.db;
                // Without a database nothing is saved, but the activity still closes below.
                if(null != db) {
                    try {
                        // The sync runs in two passes. First, rows whose app is no longer selected
                        // are deleted, and selected apps that already have a row are collected in
                        // removeList so they are not saved again. For example, rows A and B with
                        // selection B and C delete A, keep B and save a new row for C.
                        List<Shortcuticon> findAll = db.findAll(Shortcuticon.class);
                        List<AppInfo> removeList = new ArrayList<AppInfo>();
                        if (null != findAll) {
                            for (Shortcuticon shortcuticon : findAll) {
                                // Only app entries are synced; contacts and quick-panel tiles
                                // have no class name and stay.
                                if (shortcuticon.className == null) {
                                    continue;
                                }
                                boolean remove = true;
                                for (AppInfo info : AppsGridView.selectedApps) {
                                    if (shortcuticon.packAgeName.equals(info.packageName) &&
                                            shortcuticon.className.equals(info.className)) {
                                        removeList.add(info);
                                        remove = false;
                                    }
                                }
                                if (remove) {
                                    db.delete(shortcuticon);
                                }
                            }
                        }
                        // What is left in the selection are apps with no row yet; each gets a new
                        // type 0 row with its package, class, label and location 1000.
                        AppsGridView.selectedApps.removeAll(removeList);
                        for (AppInfo info: AppsGridView.selectedApps) {
                            Shortcuticon shortcuticon = new Shortcuticon();
                            shortcuticon.setType(0);
                            shortcuticon.packAgeName = info.packageName;
                            shortcuticon.className = info.className;
                            shortcuticon.setTitle(info.getLabel());
                            shortcuticon.location = 1000;
                            db.saveOrUpdate(shortcuticon);
                        }
                        removeList.clear();
                        if (null != findAll) {
                            findAll.clear();
                        }
                        // The static selection is cleared after saving so the next session starts
                        // empty; loadApps rebuilds it from these rows.
                        AppsGridView.selectedApps.clear();
                        Launcher.getInstance().getLeftPanel().refresh();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Toast.makeText(this.activity, "您未选择应用", Toast.LENGTH_SHORT).show();
            }
        } else {
            FolderView folderView = Launcher.getInstance().getWorkspace().findFolder();
            if (AppsGridView.selectedApps.size() > 0) {
                folderView.getFolder().replaceApps(AppsGridView.selectedApps);
            } else {
                Toast.makeText(this.activity, "您未选择应用", Toast.LENGTH_SHORT).show();
            }

            // runOnGlThread runs whether or not the selection was empty.
            folderView.getFolder().runOnGlThread();
        }
        // Both modes end here; the slide-out transition goes to the parent activity when there is
        // one.
        this.activity.finish();
        if (activity.getParent() != null) {
            activity.getParent().overridePendingTransition(0, R.anim.slide_out_to_bottom);
        } else {
            activity.overridePendingTransition(0, R.anim.slide_out_to_bottom);
        }
    }
}
