/*
 * Glide model loader that casts a model to ComponentName and wraps it in an AppIconFetcher. Width
 * and height are ignored because the icon is drawn at its intrinsic size.
 */
package com.free.launcher3d.glide;

import android.content.ComponentName;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;

import java.io.InputStream;

public class AppIconLoader implements ModelLoader {
    public AppIconLoader() {
    }

    public DataFetcher getResourceFetcher(Object model, int width, int height) {
        return this.createFetcher((ComponentName)model, width, height);
    }

    public DataFetcher<InputStream> createFetcher(ComponentName model, int width, int height) {
        return new AppIconFetcher(model);
    }
}
