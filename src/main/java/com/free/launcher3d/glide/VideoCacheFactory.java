package com.free.launcher3d.glide;

import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.free.launcher3d.LauncherApplication;

import java.io.File;

/**
 * Puts Glide's disk cache in the app's cache directory, under Glide's usual folder name.
 */
public class VideoCacheFactory implements DiskLruCacheFactory.CacheDirectoryGetter {
    final VideoGlideModule module;

    public VideoCacheFactory(VideoGlideModule module) {
        this.module = module;
    }

    @Override
    public File getCacheDirectory() {
        return new File(LauncherApplication.getInstance().getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR);
    }
}
