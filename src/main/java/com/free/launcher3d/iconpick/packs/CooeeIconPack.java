package com.free.launcher3d.iconpick.packs;

import android.content.res.Resources;

import com.free.launcher3d.iconpick.IconPack;

/**
 * Cooee UI pack, an icon list in array resources (values/arrays.xml): the string array
 * "icon_pack" names all its drawables. A drawable is the target app's icon when it is named after
 * the app's package with "." as "_", e.g. "com_android_browser", or after its activity class the
 * same way.
 */
public class CooeeIconPack extends IconPack {

    public CooeeIconPack(String pkgName, String resourceName, String filter) {
        super(pkgName, resourceName, filter);
    }

    @Override
    public boolean needsResources() {
        // Read once: a pack that is selected again keeps the icons it has.
        return appIcons.isEmpty();
    }

    @Override
    public void loadResources(Resources resources) {
        IconPackReader reader = new IconPackReader(resources, packageName);
        String targetPackage = null;
        String targetClass = null;
        if (filterName != null && filterName.indexOf('/') > 0) {
            targetPackage = drawableName(filterName.substring(0, filterName.indexOf('/')));
            targetClass = drawableName(filterName.substring(filterName.indexOf('/') + 1));
        }
        int arrayId = resources.getIdentifier("icon_pack", "array", packageName);
        if (arrayId != 0) {
            try {
                for (String name : resources.getStringArray(arrayId)) {
                    reader.addIcon(name, name, name.equals(targetPackage) || name.equals(targetClass));
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        // A drawable for the target that the list leaves out still counts.
        reader.addIcon(targetPackage, targetPackage, true);
        reader.addIcon(targetClass, targetClass, true);
        reader.fill(appIcons, themeIcons);
    }

    private static String drawableName(String name) {
        return name.toLowerCase().replace('.', '_').replace('$', '_');
    }
}
