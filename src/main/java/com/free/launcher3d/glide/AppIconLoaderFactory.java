/*
 * Glide calls this factory to obtain the ComponentName-to-InputStream loader. Each build returns a
 * new AppIconLoader, which holds no state, so teardown has nothing to release.
 */
package com.free.launcher3d.glide;

import android.content.ComponentName;
import android.content.Context;

import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.io.InputStream;

public class AppIconLoaderFactory implements ModelLoaderFactory<ComponentName, InputStream> {
    public AppIconLoaderFactory() {
    }

    public ModelLoader<ComponentName, InputStream> build(Context context, GenericLoaderFactory factories) {
        return new AppIconLoader();
    }

    public void teardown() {
    }
}
