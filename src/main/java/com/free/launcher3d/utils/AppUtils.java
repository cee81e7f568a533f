/*
 * Lists the apps that can be launched by asking the package manager for activities that answer a
 * MAIN intent in the LAUNCHER category. It skips the launcher's own package and wraps every other
 * activity in an AppInfo with its label, package, class name and T9 data filled in. launchApp gets
 * a launch intent for a package through getLaunchIntent and starts it only if one exists.
 */
package com.free.launcher3d.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.free.launcher3d.bean.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class AppUtils {

    /**
     * Synchronized on the class, so concurrent calls run one at a time; every call builds and
     * returns a new list.
     */
    public static synchronized ArrayList<AppInfo> queryLaunchableApps(Context context) {
        ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
        final Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        PackageManager manager = context.getPackageManager();
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, 0);
        for (int i = 0; i < infos.size(); i++) {
            ResolveInfo info = infos.get(i);
            // Skipping its own package here, before the AppInfo is built, also avoids loading that
            // activity's label.
            if (info.activityInfo.packageName.equals("com.free.launcher3d")) {
                continue;
            }
            AppInfo app = new AppInfo(manager, info);
            app.appName = info.activityInfo.loadLabel(context.getPackageManager()).toString();
            app.packageName = info.activityInfo.packageName;
            app.className = info.activityInfo.name;
            if (!app.packageName.equals("com.free.launcher3d")) {
                // initT9Data runs before the app is added, so every AppInfo in the returned list
                // has had it called.
                app.initT9Data();
                apps.add(app);
            }
        }
        return apps;
    }

    public static void launchApp(Context context, String packageName) {
        Intent intent = getLaunchIntent(context, packageName);
        if (intent != null)
            context.startActivity(intent);
    }

    public static Intent getLaunchIntent(Context context, String packageName) {
        // A null or empty package name returns null without a query; the package manager also
        // returns null when the package has no launchable activity.
        return TextUtils.isEmpty(packageName) ? null : context.getPackageManager().getLaunchIntentForPackage(packageName);
    }
}
