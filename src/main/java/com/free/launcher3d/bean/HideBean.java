package com.free.launcher3d.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * An app the user hid from the drawer, matched by package and class name. The whole table is
 * replaced when the hidden set is saved (LauncherScene.saveHiddenApps).
 */
@Table(name = "HideBean")
public class HideBean {

    @Column(name = "id", isId = true)
    public int id;

    @Column(name = "appName")
    public String appName;

    @Column(name = "packageName")
    public String packageName;

    @Column(name = "className")
    public String className;
}
