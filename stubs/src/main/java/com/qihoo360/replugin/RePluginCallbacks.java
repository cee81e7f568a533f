/*
 * Stand-in for RePlugin's host callbacks (com.qihoo360.replugin:replugin-host-lib), which no
 * registry here serves. The launcher's plugin.HostCallbacks extends it and overrides the two
 * activity hooks under the names it was compiled against: a = "the plugin of this activity does not
 * exist", b = "a large plugin is about to be loaded for this activity". Each returns true when it
 * handled the start itself; the base class handles neither.
 */
package com.qihoo360.replugin;

import android.content.Context;
import android.content.Intent;

public class RePluginCallbacks {

    protected final Context mContext;

    public RePluginCallbacks(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /** The activity's plugin is not installed; return true once the start was handled. */
    public boolean a(Context context, String plugin, Intent intent, int process) {
        return false;
    }

    /** The activity's plugin is large and still has to load; return true once handled. */
    public boolean b(Context context, String plugin, Intent intent, int process) {
        return false;
    }
}
