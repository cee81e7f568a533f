/*
 * Serializable record of one video. Equality and hash depend only on id, so two items with the
 * same id match whatever their path or size, and id must not be null.
 */
package com.free.launcher3d.glide;

import java.io.Serializable;

public class VideoItem implements Serializable {
    public String path;
    public long size;
    public int width;
    public int height;
    public int duration;
    public String id;
    public long timestamp;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VideoItem videoItem = (VideoItem) o;

        return id.equals(videoItem.id);

    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
