/*
 * Subclasses the RePlugin callbacks class only to override methods a and b. Both overrides pass
 * every argument to the superclass unchanged and return its result, so behaviour matches the base
 * class.
 */
package com.free.launcher3d.plugin;

import android.content.Context;
import android.content.Intent;

import com.qihoo360.replugin.RePluginCallbacks;

public class HostCallbacks extends RePluginCallbacks {

    public HostCallbacks(Context context) {
        super(context);
    }

    @Override
    public boolean a(Context context, String plugin, Intent intent, int process) {
        return super.a(context, plugin, intent, process);
    }

    @Override
    public boolean b(Context context, String plugin, Intent intent, int process) {
        return super.b(context, plugin, intent, process);
    }
}
