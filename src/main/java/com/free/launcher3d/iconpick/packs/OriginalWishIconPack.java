package com.free.launcher3d.iconpick.packs;

import android.content.res.Resources;

import com.free.launcher3d.iconpick.IconPack;

/**
 * Original Wish pack: an appfilter xml, read like RewunIconPack's.
 */
public class OriginalWishIconPack extends IconPack {

    public OriginalWishIconPack(String pkgName, String resourceName, String filter) {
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
        RewunIconPack.readAppFilter(reader, resourceName, filterName);
        reader.fill(appIcons, themeIcons);
    }
}
