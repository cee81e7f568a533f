package com.free.launcher3d.iconpick.packs;

/**
 * Original Wish pack: an appfilter xml, read as RewunIconPack reads it.
 */
public class OriginalWishIconPack extends RewunIconPack {

    public OriginalWishIconPack(String pkgName, String resourceName, String filter) {
        super(pkgName, resourceName, filter);
    }
}
