/*
 * Upgrade listener for the launcher database: when moving from version 1 to any newer version, it
 * reads every AppInfo row, drops the database and saves those rows back, so saved apps survive the
 * rebuilt tables.
 */
package com.free.launcher3d.utils;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import com.free.launcher3d.bean.AppInfo;

import java.util.List;

final class DbUpgradeHandler implements DbManager.DbUpgradeListener {

    @Override
    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
        if (oldVersion == 1 && newVersion > 1) {
            try {
                // The rows must be read before dropDb, which removes them.
                List<AppInfo> apps = db.findAll(AppInfo.class);
                if (apps != null) {
                    db.dropDb();
                    db.save(apps);
                    apps.clear();
                } else {
                    db.dropDb();
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }
}
