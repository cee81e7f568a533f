/*
 * Base for icon pack readers, holding the appIcons and themeIcons lists that IconAdapter and
 * ThemePickActivity read. IconPackSubscriber builds a pack through create and calls loadResources
 * when needsResources returns true. IconPackInfo.release ends the pack's use with clear.
 */
package com.free.launcher3d.iconpick;

import android.content.res.Resources;

import com.free.launcher3d.iconpick.packs.CooeeIconPack;
import com.free.launcher3d.iconpick.packs.IrideIconPack;
import com.free.launcher3d.iconpick.packs.OriginalWishIconPack;
import com.free.launcher3d.iconpick.packs.RewunIconPack;

import java.util.ArrayList;

public abstract class IconPack {

    protected String packageName;
    protected String filterName;
    /**
     * Name of the resource a subclass reads, fixed per package in create, such as appfilter or
     * arrays.
     */
    protected String resourceName;
    protected boolean enabled = true;
    public ArrayList<IconEntry> themeIcons = new ArrayList<IconEntry>();
    public ArrayList<IconEntry> appIcons = new ArrayList<IconEntry>();

    public IconPack(String pkgName, String resourceName, String filter){
        this.resourceName = resourceName;
        this.filterName = filter;
        this.packageName = pkgName;
    }

    /**
     * 是否需要先调用 loadResources 加载 appfilter 等资源
     */
    public abstract boolean needsResources();

    /**
     * 加载 appfilter 等资源，之后才能利用 iconpack 提供的资源
     */
    public abstract void loadResources(Resources resources);



    @SuppressWarnings("ALL")
    public static IconPack create(String packageName, String filterFile){
        IconPack iconPack = null;
        // Each known package name maps to a subclass and a resource name. Any other name yields
        // null, which IconPackSubscriber checks before loading, and a null name throws
        // NullPointerException from the string switch.
        switch (packageName){
            case "com.atony.iconpack.originalwish":
                iconPack = new OriginalWishIconPack(packageName, "appfilter", filterFile);
                break;

            case "com.vertumus.rewun":
                iconPack = new RewunIconPack(packageName, "appfilter", filterFile);
                break;

            case "com.cooeeui.iconui":
                iconPack = new CooeeIconPack(packageName, "arrays", filterFile);
                break;

            case "com.Fraom.IrideUI":
                iconPack = new IrideIconPack(packageName, "theme_resources", filterFile);
                break;

            default:break;
        }
        return iconPack;
    }

    public void clear() {
        if (themeIcons != null){
            themeIcons.clear();
        }
        if (appIcons != null){
            appIcons.clear();
        }
        // Both lists are null afterwards, so the pack cannot be reused; IconPackInfo.release drops
        // it right after this call.
        themeIcons = null;
        appIcons = null;
    }

}
