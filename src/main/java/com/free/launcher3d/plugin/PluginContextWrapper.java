/*
 * Context handed to plugin code that swaps in the plugin's class loader, resources, assets and
 * package name, each falling back to the base context when the plugin value is null or, for the
 * package name, empty.
 */
package com.free.launcher3d.plugin;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;

public class PluginContextWrapper extends ContextThemeWrapper {
    private final ClassLoader classLoader;
    private String pluginPackage;
    private final Resources resources;

    public PluginContextWrapper(Context base,String pluginPackage,int themeResId,ClassLoader classLoader, Resources resources) {
        super(base, themeResId);
        this.pluginPackage=pluginPackage;
        this.classLoader = classLoader;
        this.resources = resources;
    }
    public ClassLoader getClassLoader() {
        return  classLoader !=null ? classLoader : super.getClassLoader();
    }

    public Resources getResources() {
        return resources != null ? resources : super.getResources();
    }

    /**
     * Assets come from the plugin resources, so asset lookups and resource lookups read the same
     * apk.
     */
    public AssetManager getAssets() {
        return resources != null ? resources.getAssets() : super.getAssets();
    }

    public String getPackageName() {
        return !TextUtils.isEmpty(pluginPackage) ? pluginPackage :super.getPackageName();
    }
}
