/*
 * Describes one installed icon pack and owns its lazily loaded Resources and IconPack.
 * IconPackLoader fills in the label, package and app info. loadAsync then has IconPackSubscriber
 * load the resources and the pack, and the getters turn icon entries into drawables from those
 * resources until release drops them.
 */
package com.free.launcher3d.iconpick;

import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class IconPackInfo {
    private String label;
    String packageName;
    Resources resources;
    ApplicationInfo appInfo;
    IconPack iconPack;
    /**
     * Set by SpinnerSelectListener before each load and passed to IconPack.create as the filter.
     */
    String filterFile;

    public IconPackInfo() {
    }

    public void setFilterFile(String filterFile) {
        this.filterFile = filterFile;
    }

    public IconPack getIconPack() {
        return iconPack;
    }

    public void setAppInfo(ApplicationInfo appInfo) {
        this.appInfo = appInfo;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPackageName(String pkgName) {
        this.packageName = pkgName;
    }

    /**
     * 异步加载  IconPack
     */
    public void loadAsync(rx.Observer<IconPackInfo> subscriber){
        // Loading runs on the rx IO scheduler and the subscriber is called on the main thread, so
        // the subscriber may touch views.
        rx.Observable.create(new IconPackSubscriber(IconPackInfo.this))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public Drawable getAppIcon(int position) {
        Drawable drawable = null;
        try {
            // Only a missing resource is caught and returns null; an out-of-range position or a
            // released pack still throws.
            drawable = resources.getDrawable(iconPack.appIcons.get(position).getResId());
        } catch (Resources.NotFoundException e) {
        }
        return drawable;
    }

    public Drawable getThemeIcon(int position) {
        Drawable drawable = null;
        try {
            drawable = resources.getDrawable(iconPack.themeIcons.get(position).getResId());
        } catch (Resources.NotFoundException e) {
        }
        return drawable;
    }

    public void release(){
        // The next loadAsync reloads both, since IconPackSubscriber rebuilds whichever of them is
        // null.
        resources = null;
        if (iconPack != null) {
            iconPack.clear();
        }
        iconPack = null;
    }

}
