/*
 * Lists the icon packs that are installed. Package names come from the icon_packages string array,
 * each is looked up in PackageManager, and every one found becomes an IconPackInfo with its label,
 * package name and app info, in array order. Resources and icons are not loaded here;
 * IconPackInfo.loadAsync does that later.
 */
package com.free.launcher3d.iconpick;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.free.launcher3d.R;

import java.util.ArrayList;

public class IconPackLoader {

    public static ArrayList<IconPackInfo> loadIconPacks(Context context) {
        ArrayList<IconPackInfo> iconPacks = new ArrayList<>();
        String[] pkgNames = context.getResources().getStringArray(R.array.icon_packages);
        PackageManager pkgManager = context.getPackageManager();
        for (String pkgName : pkgNames) {
            // A package that is not installed gives null and is left out, so an empty or wholly
            // uninstalled list returns an empty list.
            ApplicationInfo info = getAppInfo(pkgManager, pkgName);
            if (info != null) {
                IconPackInfo iconPackInfo = new IconPackInfo();
                iconPackInfo.setLabel(getAppLabel(pkgManager, info));
                iconPackInfo.setPackageName(packageNameOf(info));
                iconPackInfo.setAppInfo(info);
                iconPacks.add(iconPackInfo);
            }
        }
        return iconPacks;
    }

    public static ApplicationInfo getAppInfo(PackageManager packageManager, String pkgName) {
        ApplicationInfo info = null;
        try {
            // GET_META_DATA also fills the metaData bundle of the result.
            info = packageManager.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info;
    }

    public static String getAppLabel(PackageManager packageManager, ApplicationInfo applicationInfo) {
        return applicationInfo.loadLabel(packageManager).toString();
    }

    public static String packageNameOf(ApplicationInfo applicationInfo) {
        return applicationInfo.packageName;
    }

}
