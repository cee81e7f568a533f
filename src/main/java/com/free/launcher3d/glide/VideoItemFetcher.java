package com.free.launcher3d.glide;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Takes a frame of the video at the item's path and hands it to Glide as a JPEG stream. A video
 * without a frame, or that cannot be read, gives null.
 */
public class VideoItemFetcher implements DataFetcher<InputStream> {

    private final VideoItem item;
    private volatile boolean cancelled;
    private InputStream stream;

    public VideoItemFetcher(VideoItem item) {
        this.item = item;
    }

    @Override
    public InputStream loadData(Priority priority) throws Exception {
        if (cancelled || item == null || item.path == null) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap frame = null;
        try {
            retriever.setDataSource(item.path);
            frame = retriever.getFrameAtTime();
            if (frame == null || cancelled) {
                return null;
            }
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            frame.compress(Bitmap.CompressFormat.JPEG, 90, bos);
            stream = new ByteArrayInputStream(bos.toByteArray());
            return stream;
        } finally {
            retriever.release();
            if (frame != null) {
                frame.recycle();
            }
        }
    }

    @Override
    public void cleanup() {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                // ignored
            }
            stream = null;
        }
    }

    @Override
    public String getId() {
        // The file is the data, so its path keys Glide's caches.
        return item.path;
    }

    @Override
    public void cancel() {
        cancelled = true;
    }
}
