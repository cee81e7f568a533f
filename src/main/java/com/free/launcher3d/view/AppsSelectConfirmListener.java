/*
 * Applies the apps chosen in AppsSelectLayout when confirm is tapped, then fades the layout out.
 * In folder mode the folder's apps are replaced. In all-apps mode shortcuts are added to the home
 * screen. Otherwise the stored Shortcuticon rows are synced to the selection. An empty selection
 * only shows a toast. The code reads the static AppsGridView.selectedApps and the static mode
 * flags, which AppsSelectAnimatorListener clears when the closing animation ends.
 */
package com.free.launcher3d.view;

import android.view.View;
import android.widget.Toast;

import org.xutils.DbManager;
import com.free.launcher3d.Launcher;
import com.free.launcher3d.bean.AppInfo;
import com.free.launcher3d.bean.Shortcuticon;
import com.free.launcher3d.utils.DbHolder;
import com.free.launcher3d.workspace.FolderView;
import com.free.launcher3d.workspace.Workspace;

import java.util.ArrayList;
import java.util.List;

class AppsSelectConfirmListener implements View.OnClickListener {
    final AppsSelectLayout layout;

    AppsSelectConfirmListener(AppsSelectLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // Modes are tested in the same order as in AppsSelectAnimatorListener: folder before
        // all-apps.
        if (AppsSelectLayout.folderMode) {
            FolderView folderView = Launcher.getInstance().getWorkspace().findFolder();
            if (AppsGridView.selectedApps.size() > 0) {
                folderView.getFolder().replaceApps(AppsGridView.selectedApps);
            } else {
                Toast.makeText(Launcher.getInstance(), "您未选择应用", Toast.LENGTH_SHORT).show();
            }
        } else if (AppsSelectLayout.allAppsMode) {
            Workspace workspace = Launcher.getInstance().getWorkspace().getHomeScreen();
            if (AppsGridView.selectedApps.size() > 0) {
                workspace.addAppShortcuts(AppsGridView.selectedApps);
            } else {
                Toast.makeText(Launcher.getInstance(), "您未选择应用", Toast.LENGTH_SHORT).show();
            }
        } else {
            //托盘所有数据库中应用列表
            if (AppsGridView.selectedApps.size() > 0) {
                //判断db是否初始化
                DbManager db = DbHolder.db;
                // When the database holder is not set, nothing is saved, but the layout still
                // fades out below.
                if (db != null) {
                    try {
                        // The sync takes two passes. First it deletes stored rows whose app is not
                        // selected and collects the selected apps that already have a row. Then it
                        // inserts rows only for the apps that remain.
                        List<Shortcuticon> shortcuticons = db.findAll(Shortcuticon.class);
                        List<AppInfo> removeAppInfos = new ArrayList<>();
                        if (shortcuticons != null) {
                            for (Shortcuticon shortcuticon : shortcuticons) {
                                // Only app entries are synced; contacts and quick-panel tiles
                                // have no class name and stay.
                                if (shortcuticon.className == null) {
                                    continue;
                                }
                                boolean has = false;
                                for (AppInfo appInfo : AppsGridView.selectedApps) {
                                    // A match needs both package and class name to be equal. A
                                    // selected app that matches more than one row is collected
                                    // once for each match.
                                    if (shortcuticon.packAgeName.equals(appInfo.packageName) && shortcuticon.className.equals(appInfo.className)) {
                                        removeAppInfos.add(appInfo);
                                        has = true;
                                    }
                                }
                                if (!has)//如果前面页面未选择此应用，则删除此应用
                                        {
                                    db.delete(shortcuticon);
                                }
                            }
                        }
                        // This removes matched apps from the shared static selection list itself,
                        // leaving only apps with no row yet. For example, with rows {A, B} and
                        // selection {B, C}, A is deleted, B is dropped from the selection, and
                        // only C is saved as a new row.
                        AppsGridView.selectedApps.removeAll(removeAppInfos);
                        for (AppInfo appInfo : AppsGridView.selectedApps) {
                            Shortcuticon shortcuticon = new Shortcuticon();
                            shortcuticon.setType(0);
                            shortcuticon.packAgeName = appInfo.packageName;
                            shortcuticon.className = appInfo.className;
                            shortcuticon.setTitle(appInfo.getLabel());
                            shortcuticon.location = 1000;
                            db.saveOrUpdate(shortcuticon);
                        }
                        removeAppInfos.clear();
                        if (shortcuticons != null) {
                            shortcuticons.clear();
                        }
                    } catch (Exception e) {
                        // A database error is printed and swallowed; the layout still fades out.
                        e.printStackTrace();
                    }
                }
            } else {
                Toast.makeText(Launcher.getInstance(), "您未选择应用", Toast.LENGTH_SHORT).show();
            }
        }
        // This runs in every branch, including an empty selection, a missing database, or a caught
        // error.
        layout.fadeOut();
    }
}
