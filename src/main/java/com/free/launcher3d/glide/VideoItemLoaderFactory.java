package com.free.launcher3d.glide;

import android.content.Context;

import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.io.InputStream;

/**
 * Builds the loader that turns a VideoItem into a thumbnail stream. The loader holds nothing, so
 * teardown has nothing to release.
 */
public class VideoItemLoaderFactory implements ModelLoaderFactory<VideoItem, InputStream> {

    @Override
    public ModelLoader<VideoItem, InputStream> build(Context context, GenericLoaderFactory factories) {
        return new VideoItemLoader();
    }

    @Override
    public void teardown() {
    }
}
