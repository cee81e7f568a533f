/*
 * Gets another package's Resources by creating a package context for it with
 * CONTEXT_IGNORE_SECURITY. When the package is not installed, it prints the stack trace and
 * returns null.
 */
package com.free.launcher3d.iconpick;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

public class ResourceLoader {
    public static Resources getPackageResources(Context context, String packageName){
        Resources resources = null;
        try {
            Context ctx = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
            if (ctx != null) {
                resources = ctx.getResources();
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return resources;
    }
}
