/*
 * Looks up the icon of the activity named by a ComponentName through the package manager, draws it
 * into a fresh ARGB_8888 bitmap, and returns it as an in-memory PNG stream for Glide to read.
 * loadData and loadStream both lead to decodeAppIcon, and cleanup closes and drops the stream that
 * decodeAppIcon kept. cancel only sets a flag that is checked before decoding. Any exception
 * during lookup, drawing or compression yields null rather than propagating.
 */
package com.free.launcher3d.glide;

import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.free.launcher3d.Launcher;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Turns an activity's icon, of any drawable type, into a PNG byte stream for Glide.
 */
public class AppIconFetcher implements DataFetcher {

    private final ComponentName component;
    /**
     * Volatile so that a cancel made on one thread is seen by the loading thread; it is checked in
     * loadStream and again at the start of decodeAppIcon.
     */
    private volatile boolean cancelled;
    /**
     * Kept only so cleanup can close it; each successful decode replaces it.
     */
    private InputStream cachedStream;

    @Override
    public Object loadData(Priority priority) {
        return loadStream(priority);
    }

    public AppIconFetcher(ComponentName component) {
        this.component = component;
    }

    public InputStream loadStream(Priority priority) {
        // Returns null without touching the package manager when there is no component or the load
        // was already cancelled.
        return component != null && !cancelled ? decodeAppIcon() : null;
    }

    private InputStream decodeAppIcon() {
        Bitmap bitmapIcon = null;
        try {
            if (cancelled || component == null) return null;
            PackageManager packageManager = Launcher.getInstance().getApplication().getPackageManager();
            ActivityInfo activity = packageManager.getActivityInfo(component, 16);
            Drawable icon = activity.loadIcon(packageManager);
            // Sizes are clamped to at least 1 because a drawable with no intrinsic size reports -1
            // and createBitmap rejects dimensions below 1; such an icon becomes a 1x1 bitmap.
            if (icon != null) {
                // Drawn into a bitmap of its own: adaptive icons (API 26 on) are no BitmapDrawable,
                // and the recycle below must not free a bitmap the package manager may share.
                bitmapIcon = Bitmap.createBitmap(Math.max(1, icon.getIntrinsicWidth()),
                        Math.max(1, icon.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmapIcon);
                // A drawable's bounds start out empty, so without this step nothing would be
                // painted onto the canvas.
                icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                icon.draw(canvas);
            }
            if (bitmapIcon == null || bitmapIcon.isRecycled()) return null;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 has no effect. The bytes are copied into
            // the returned stream, which lets the bitmap be recycled in finally.
            bitmapIcon.compress(Bitmap.CompressFormat.PNG, 100, bos);
            this.cachedStream = new ByteArrayInputStream(bos.toByteArray());
            return this.cachedStream;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Recycling here does not affect the returned stream, which holds its own copy of the
            // PNG bytes, and it also frees the bitmap on the paths that return null.
            if (bitmapIcon != null && !bitmapIcon.isRecycled()) bitmapIcon.recycle();
        }
    }

    @Override
    public void cleanup() {
        System.out.print("cleanup");
        if (this.cachedStream != null) try {
            this.cachedStream.close();
        } catch (IOException e) {
            // ignored
        } finally {
            this.cachedStream = null;
        }
    }

    @Override
    public String getId() {
        // Glide's cache key for this icon is the package and class joined by a slash; for example,
        // package p with class p.Main gives p/p.Main.
        return component.getPackageName() + "/" + component.getClassName();
    }

    @Override
    public void cancel() {
        // Only prevents a load that has not started yet.
        this.cancelled = true;
    }
}
