/*
 * Does nothing when the new list is null. Otherwise it finds the shortcuts whose package and class
 * pair is absent from the new list and takes their icons off the workspace. It then sends every
 * new-list entry with no surviving match to the drawer panel to be placed on a free cell. Both
 * packageName and className must match, so the same package with another class counts as a
 * different app.
 */
package com.free.launcher3d.workspace;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.free.launcher3d.Launcher;
import com.free.launcher3d.bean.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reconciles the workspace's shortcuts with an app list: removes icons of apps that are gone
 * and adds icons for apps that are new.
 */
class AppListDiffTask implements Runnable {

    final Workspace workspace;
    final List newApps;

    AppListDiffTask(Workspace workspace, List newApps) {
        this.workspace = workspace;
        this.newApps = newApps;
    }

    @Override
    public void run() {

        if (this.newApps != null) {

            // check diff
            List<AppInfo> currentApps = this.workspace.getAllShortcuts();

            boolean existing = false;

            List<AppInfo> newVisibleApps = new ArrayList<AppInfo>();

            List<AppInfo> oldApps = new ArrayList<AppInfo>();

            for (AppInfo w : currentApps) {

                existing = false;

                for (AppInfo newApp : (List<AppInfo>) this.newApps) {
                    if (w.packageName.equals(newApp.packageName) && w.className.equals(newApp.className)) {
                        existing = true;
                    }
                }

                if (!existing) {
                    oldApps.add(w);
                }
            }

            // Removing the dropped shortcuts first keeps the second scan from matching against
            // them. Example: current {A, B} and new {B, C} give oldApps {A}, leave {B}, and place
            // {C}.
            currentApps.removeAll(oldApps);

            for (int i = 0; i < oldApps.size(); i++) {
                AppInfo w = oldApps.get(i);

                Actor actor = this.workspace.findIconView(w);

                if (actor != null) {

                    // An app inside a folder leaves only that folder, and the folder itself stays;
                    // a null lookup is skipped.
                    if (actor instanceof FolderIcon) {
                        FolderIcon folderIcon = (FolderIcon) actor;
                        folderIcon.removeApp(w);
                    } else {
                        this.workspace.removeIcon(actor);
                    }
                }
            }

            // find newly added apps
            for (AppInfo newApp : (List<AppInfo>) this.newApps) {

                existing = false;

                for (AppInfo w : currentApps) {

                    if (w.packageName.equals(newApp.packageName) && w.className.equals(newApp.className)) {
                        existing = true;
                    }
                }

                // Repeated entries in the new list are each placed, since each is checked only
                // against currentApps.
                if (!existing) {
                    newVisibleApps.add(newApp);
                }
            }

            for (AppInfo app : newVisibleApps) {
                Launcher.getInstance().getWorkspace().getDrawerPanel().placeItemOnFreeCell(app);
            }
        }
    }
}
