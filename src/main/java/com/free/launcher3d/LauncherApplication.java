/*
 * Process-wide Application: it installs MultiDex when its base context is attached, before
 * onCreate, then keeps a static handle to itself and initializes AppInitializer and xUtils, with
 * xUtils debug output turned off.
 */
package com.free.launcher3d;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import org.xutils.x;

public class LauncherApplication extends Application {

    static LauncherApplication instance;

    public static LauncherApplication getInstance(){
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppInitializer.getInstance().init(this);
        x.Ext.init(this);
        x.Ext.setDebug(false);
    }
}
