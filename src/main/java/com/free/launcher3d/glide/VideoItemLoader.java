package com.free.launcher3d.glide;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;

import java.io.InputStream;

/**
 * Width and height are ignored: the fetcher hands over a full frame and Glide scales it.
 */
public class VideoItemLoader implements ModelLoader<VideoItem, InputStream> {

    @Override
    public DataFetcher<InputStream> getResourceFetcher(VideoItem model, int width, int height) {
        return new VideoItemFetcher(model);
    }
}
