/*
 * Opens the xUtils database launcher.db at schema version 2 once, when the class is first
 * initialized, with DbUpgradeHandler handling upgrades, and keeps the shared DbManager in the
 * static db field.
 */
package com.free.launcher3d.utils;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class DbHolder {

    static DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
            .setDbName("launcher.db")
            .setDbVersion(2)
            .setDbUpgradeListener(new DbUpgradeHandler());

    /**
     * Null when the database cannot be opened.
     */
    public static DbManager db;

    static {
        try {
            db = x.getDb(daoConfig);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
