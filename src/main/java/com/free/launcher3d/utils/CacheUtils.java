package com.free.launcher3d.utils;

import android.content.Context;

import com.free.launcher3d.plugin.AssetCopier;

import java.io.File;

/**
 * Empties the app's cache folders (internal and external), e.g. the images the icon picker
 * cropped and their thumbnails. The folders themselves stay.
 */
public class CacheUtils {

    public static void clear(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            AssetCopier.deleteDir(child.getPath());
        }
    }
}
