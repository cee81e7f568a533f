package com.free.launcher3d.bean;

/**
 * One answer of the app-category query: the category of an installed package.
 */
public class AppClassBean {

    public String packageName;

    public String appClass;

    @Override
    public String toString() {
        return packageName + "=" + appClass;
    }
}
