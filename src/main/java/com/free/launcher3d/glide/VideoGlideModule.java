/*
 * Glide module that sets a 50 MB disk cache and a 20 MB in-memory resource cache, and registers
 * loaders so that ComponentName and VideoItem models can be loaded as input streams.
 */
package com.free.launcher3d.glide;

import android.content.ComponentName;
import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

public class VideoGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // The disk cache size is given in bytes: 50 * 1024 * 1024 = 52,428,800.
        builder.setDiskCache(new DiskLruCacheFactory(new VideoCacheFactory(this), 50 * 1024 * 1024));
        int customMemoryCacheSize = 20 * 1024 * 1024;
        builder.setMemoryCache(new LruResourceCache(customMemoryCacheSize));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        glide.register(ComponentName.class, InputStream.class, new AppIconLoaderFactory());
        glide.register(VideoItem.class, InputStream.class, new VideoItemLoaderFactory());
    }
}
