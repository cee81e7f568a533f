/*
 * Keeps libGDX drawables in one static map keyed by strings and hands them out by key. Every
 * instance shares this map. Drawables come from internal asset paths, from Android bitmaps
 * converted to textures through a PNG round trip, or from text rendered to bitmaps. loadIcon and
 * loadAppLabelIcon register each IconLoadTask in the static pendingTasks map, so a later request
 * for the same key joins the running task instead of starting another; the task then writes its
 * result into the drawable map. Evicting or clearing a key disposes its texture, so a drawable
 * handed out earlier must not be drawn afterwards.
 */
package com.free.launcher3d.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.free.launcher3d.Launcher;
import com.free.launcher3d.bean.AppInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;

import static com.badlogic.gdx.graphics.Texture.TextureFilter.Linear;

public class DrawableCache {
    /**
     * Shared with IconLoadTask, which writes into it directly; writers lock on this map, while
     * lookups call containsKey and get without the lock.
     */
    static final HashMap<String, Drawable> drawables = new HashMap<String, Drawable>();
    /**
     * Uses the same keys as the drawable map; a task stays here from its start until it finishes
     * or is cancelled, when it removes its own entry.
     */
    static final HashMap<String, BackgroundTask> pendingTasks = new HashMap<String, BackgroundTask>();
    private PackageManager packageManager;
    private int launcherIconDensity;

    static DrawableCache instance;

    /**
     * Built on the first call and returned unchanged afterwards.
     */
    public static DrawableCache getInstance() {
        if (instance == null) {
            instance = new DrawableCache();
        }
        return instance;
    }

    /**
     * Reads the package manager and launcher icon density from the running application, so
     * Launcher.getInstance() must already hold its application.
     */
    public DrawableCache() {
        ActivityManager activityManager =
                (ActivityManager) Launcher.getInstance().getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        packageManager = Launcher.getInstance().getApplication().getPackageManager();

        launcherIconDensity = activityManager.getLauncherLargeIconDensity();
    }

    /**
     * Encodes the bitmap as PNG (lossless, so the quality argument 0 has no effect), decodes those
     * bytes into a Pixmap and uploads it as a linearly filtered texture. The bitmap is then
     * recycled, so the caller must not touch it again, and the Pixmap is disposed once uploaded. A
     * null bitmap returns null.
     */
    public static Texture bitmapToTexture(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, baos);
        byte[] values = baos.toByteArray();
        Pixmap p = new Pixmap(values, 0, values.length);
        Texture texture = new Texture(p);
        texture.setFilter(Linear, Linear);

        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        p.dispose();
        try {
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return texture;
    }

    /**
     * Same conversion as bitmapToTexture, but the bitmap stays usable and the caller keeps the job
     * of recycling it.
     */
    public static Texture bitmapToTextureKeepSource(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, baos);
        byte[] values = baos.toByteArray();
        Pixmap p = new Pixmap(values, 0, values.length);
        Texture texture = new Texture(p);
        texture.setFilter(Linear, Linear);
        p.dispose();
        try {
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return texture;
    }


    /**
     * Pure lookup that never loads; null means the key is absent.
     */
    public Drawable getDrawable(String resName) {
        if (drawables.containsKey(resName)) {
            return drawables.get(resName);
        }
        return null;
    }

    /**
     * On first request loads resName as an internal asset path and caches it under that same name.
     * A name ending in .9.png becomes a nine-patch with a fixed 4-pixel border on each side; any
     * other name becomes a plain texture region. If loading throws, null is returned and nothing
     * is cached, so the next call tries again.
     */
    public Drawable loadDrawable(String resName) {
        Drawable drawable;
        if (drawables.containsKey(resName)) {
            drawable = drawables.get(resName);
        } else {
            try {
                synchronized (drawables) {
                    if (resName.endsWith(".9.png")) {
                        NinePatchDrawable n = new NinePatchDrawable();
                        NinePatch patch = new NinePatch(new Texture(resName), 4, 4, 4, 4);
                        n.setPatch(patch);
                        n.getPatch().getTexture().setFilter(Linear, Linear);
                        drawable = n;
                        drawables.put(resName, n);
                    } else {
                        TextureRegionDrawable region = new TextureRegionDrawable(new TextureRegion(new Texture(resName)));
                        drawable = region;
                        region.getRegion().getTexture().setFilter(Linear, Linear);
                        drawables.put(resName, region);
                    }
                }
            } catch (Exception e) {
                drawable = null;
            }
        }
        return drawable;
    }

    /**
     * Returns the cached drawable for cacheKey when present, otherwise converts the bitmap and
     * caches the result. The bitmap is consumed either way: it is recycled directly on a hit and
     * recycled by bitmapToTexture on a miss. On a miss, a null or already recycled bitmap yields
     * null and caches nothing.
     */
    public Drawable getOrCreateDrawable(String cacheKey, Bitmap bitmap) {
        Drawable drawable;
        if (drawables.containsKey(cacheKey)) {
            //这里记得销毁下,当外部存在缓存时
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            drawable = drawables.get(cacheKey);
        } else {
            if (bitmap != null && !bitmap.isRecycled()) {
                synchronized (drawables) {
                    Texture texture = bitmapToTexture(bitmap);
                    TextureRegionDrawable region = new TextureRegionDrawable(new TextureRegion(texture));
                    drawable = region;
                    drawables.put(cacheKey, region);
                }
            } else {
                drawable = null;
            }
        }
        return drawable;
    }

    /**
     * Like loadDrawable, but the nine-patch borders come from the caller. The key is resName
     * alone, so once a name is cached, later calls get the first drawable whatever borders they
     * pass; the borders only matter for names ending in .9.png.
     */
    public Drawable loadPatchedDrawable(String resName, int left, int top, int right, int bottom) {
        Drawable drawable;
        if (drawables.containsKey(resName)) {
            drawable = drawables.get(resName);
        } else {
            try {
                synchronized (drawables) {
                    if (resName.endsWith(".9.png")) {
                        NinePatchDrawable n = new NinePatchDrawable();
                        NinePatch patch = new NinePatch(new Texture(resName), left, top, right, bottom);
                        n.setPatch(patch);
                        n.getPatch().getTexture().setFilter(Linear, Linear);
                        drawable = n;
                        drawables.put(resName, n);
                    } else {
                        TextureRegionDrawable region = new TextureRegionDrawable(new TextureRegion(new Texture(resName)));
                        drawable = region;
                        region.getRegion().getTexture().setFilter(Linear, Linear);
                        drawables.put(resName, region);
                    }
                }
            } catch (Exception e) {
                drawable = null;
            }
        }
        return drawable;
    }

    /**
     * Renders resName as text into a bitmap of the given size and color, then caches the texture;
     * empty or null text returns null.
     */
    public Drawable loadScaledDrawable(String resName, float width, float height, int color) {
        if (TextUtils.isEmpty(resName)) {
            return null;
        }
        Drawable drawable;
        // The color follows the height with no separator: text "Hi", 100f, 50f and Color.WHITE
        // (-1) give the key "Hi|100.0|50.0-1".
        String key = resName + "|" + width + "|" + height + color;
        if (drawables.containsKey(key)) {
            drawable = drawables.get(key);
        } else {
            try {
                synchronized (drawables) {
                    Bitmap bitmap = TextBitmapUtils.createTextBitmap(resName, width, height, color);
                    Texture texture = bitmapToTexture(bitmap);
                    TextureRegionDrawable region = new TextureRegionDrawable(new TextureRegion(texture));
                    drawable = region;
                    drawables.put(key, region);
                }
            } catch (Exception e) {
                drawable = null;
            }
        }
        return drawable;
    }

    public Drawable loadScaledDrawable(String resName, float width, float height) {
        return loadScaledDrawable(resName, width, height, Color.WHITE);
    }


    /**
     * 返回缓存的图标
     */
    public Drawable getCachedDrawable(AppInfo appInfo) {
        // Looks only at packageName|className and never loads. A type -202 entry, whose
        // buildCacheKey key carries an _widgetId suffix, is not found here.
        if (appInfo != null) {
            String key = appInfo.packageName + "|" + appInfo.className;
            if (drawables.containsKey(key)) {
                return drawables.get(key);
            }
        }
        return null;
    }


    /**
     * Follows the same request flow as loadIcon, but the task renders appName as white text sized
     * to LayoutConfig's widget size. The key adds "|TEXT" plus the name, so package a.b, class
     * a.b.Main and name Mail give "a.b|a.b.Main|TEXTMail", which never matches an icon key. An
     * empty or null appName returns without ever invoking the callback.
     */
    public void loadAppLabelIcon(AppInfo appInfo, final DrawableCallback callback) {
        if (!TextUtils.isEmpty(appInfo.appName)) {
            final String cacheKey = appInfo.packageName + "|" + appInfo.className + "|TEXT" + appInfo.appName;
            if (drawables.containsKey(cacheKey)) {
                callback.onDrawableLoaded(drawables.get(cacheKey));

            } else {
                if (pendingTasks.containsKey(cacheKey)) {
                    IconLoadTask task = (IconLoadTask) pendingTasks.get(cacheKey);
                    if (task.getStatus() == Status.RUNNING) {
                        if (drawables.containsKey(cacheKey)) {
                            callback.onDrawableLoaded(drawables.get(cacheKey));
                        } else {
                            task.addCallback(callback);
                        }
                        return;
                    } else if (task.getStatus() == Status.FINISHED) {
                        if (drawables.containsKey(cacheKey)) {
                            callback.onDrawableLoaded(drawables.get(cacheKey));
                            return;
                        }
                    }
                }

                IconLoadTask task = new IconLoadTask(this, cacheKey, appInfo, true, callback);
                synchronized (pendingTasks) {
                    pendingTasks.put(cacheKey, task);
                }
                task.executeOnExecutor(BackgroundTask.threadPool);
            }
        }
    }

    /**
     * Disposes and removes the entry under the key loadIcon uses; label drawables from
     * loadAppLabelIcon stay cached.
     */
    public void removeCachedIcon(AppInfo appInfo) {
        if (appInfo != null) {
            final String key = buildCacheKey(appInfo);
            if (drawables.containsKey(key)) {
                evict(key);
            }
        }
    }

    /**
     * Type -202 gets appInfo.widgetId appended, so package a.b, class a.b.W and widgetId 7 give
     * "a.b|a.b.W_7"; every other type gives "a.b|a.b.W".
     */
    public static String buildCacheKey(AppInfo appInfo) {
        String key = "";
        if (appInfo.type == -202) {
            key = (appInfo.packageName + "|" + appInfo.className + "_" + appInfo.widgetId);
            if (appInfo.formWhereLoadIcon == 2) {
                key += "";
            }
        } else {
            key = (appInfo.packageName + "|" + appInfo.className);
            if (appInfo.formWhereLoadIcon == 2) {
                key += "";
            }
        }
        return key;
    }


    /**
     * 异步加载，注意加载过程线程不安全
     */
    public void loadIcon(AppInfo appInfo, final DrawableCallback callback) {
        // A null info or callback is ignored without any callback; a cache hit calls back at once
        // on the calling thread.
        if (appInfo == null || callback == null) {
            return;
        }
        final String cacheKey = buildCacheKey(appInfo);

        if (drawables.containsKey(cacheKey)) {
            callback.onDrawableLoaded(drawables.get(cacheKey));
        } else {
            // A task already registered for this key is reused: while it runs, the callback joins
            // its list and fires when it finishes, and once it has finished with a cached result,
            // that result is returned. Any other state, such as not yet started or finished
            // without a cache entry, falls through to a fresh task, which replaces the old
            // pendingTasks entry.
            if (pendingTasks.containsKey(cacheKey)) {
                IconLoadTask task = (IconLoadTask) pendingTasks.get(cacheKey);
                if (task.getStatus() == Status.RUNNING) {
                    if (drawables.containsKey(cacheKey)) {
                        callback.onDrawableLoaded(drawables.get(cacheKey));
                    } else {
                        task.addCallback(callback);
                    }
                    return;
                } else if (task.getStatus() == Status.FINISHED) {
                    if (drawables.containsKey(cacheKey)) {
                        callback.onDrawableLoaded(drawables.get(cacheKey));
                        return;
                    }
                }
            }

            // false selects the app icon rather than a text label.
            IconLoadTask task = new IconLoadTask(this, cacheKey, appInfo, false, callback);
            synchronized (pendingTasks) {
                pendingTasks.put(cacheKey, task);
            }

            // The callback fires from the task's onPostExecute, with the ic_launcher.png drawable
            // if the load produced nothing.
            task.executeOnExecutor(BackgroundTask.threadPool);
        }
    }


    /**
     * Removes the entry and disposes its texture, so anyone still holding that drawable now holds
     * a disposed texture; an unknown or empty key does nothing.
     */
    public void evict(String resName) {
        if (!TextUtils.isEmpty(resName)) {
            synchronized (drawables) {
                if (drawables.containsKey(resName)) {
                    Drawable d = drawables.get(resName);
                    drawables.remove(resName);
                    disposeDrawable(d);
                }
            }
        }
    }

    /**
     * Stores d under the key, overwriting any existing entry without disposing it; an empty key or
     * a null drawable is ignored.
     */
    public void putDrawable(String resName, Drawable d) {
        if (!TextUtils.isEmpty(resName) && d != null) {
            synchronized (drawables) {
                drawables.put(resName, d);
            }
        }
    }

    /**
     * Chosen whenever the argument's static type is TextureRegionDrawable, and disposes any
     * previous entry first. The cast below selects the general overload; without it this method
     * would call itself.
     */
    public void putDrawable(String resName, TextureRegionDrawable d) {
        evict(resName);
        putDrawable(resName, (Drawable) d);
    }


    /**
     * Uploads the Pixmap and then disposes it, so the caller gives up the Pixmap.
     */
    public static Texture pixmapToTexture(Pixmap p) {
        if (p == null) {
            return null;
        }
        Texture texture = new Texture(p);
        texture.setFilter(Linear, Linear);
        p.dispose();
        return texture;
    }

    /**
     * Same upload as pixmapToTexture, wrapped in a region that covers the whole texture.
     */
    public static TextureRegionDrawable pixmapToDrawable(Pixmap p) {
        if (p == null) {
            return null;
        }
        Texture texture = new Texture(p);
        texture.setFilter(Linear, Linear);
        p.dispose();
        return new TextureRegionDrawable(new TextureRegion(texture));
    }


    /**
     * Encodes to PNG and recycles the bitmap before decoding, so the bitmap is gone even if the
     * Pixmap decode throws. No texture is made here; IconLoadTask calls this from doInBackground
     * and uploads the Pixmap in onPostExecute.
     */
    public static Pixmap bitmapToPixmapRecycled(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, baos);
        byte[] values = baos.toByteArray();
        if (bitmap != null) {
            bitmap.recycle();
        }
        Pixmap p = new Pixmap(values, 0, values.length);
        try {
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return p;
    }


    /**
     * Same as bitmapToPixmapRecycled, but the bitmap stays usable and owned by the caller.
     */
    public static Pixmap bitmapToPixmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, baos);
        byte[] values = baos.toByteArray();
        Pixmap p = new Pixmap(values, 0, values.length);
        try {
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return p;
    }


    public void pause() {
    }

    public void resume() {
    }

    /**
     * Disposes every cached texture and empties the map, then cancels every pending task and
     * empties that map too. Any drawable handed out earlier becomes unusable.
     */
    public void clearAll() {
        synchronized (drawables) {
            for (HashMap.Entry<String, Drawable> entry : drawables.entrySet()) {
                disposeDrawable(entry.getValue());
            }
            drawables.clear();
        }
        synchronized (pendingTasks) {
            for (HashMap.Entry<String, BackgroundTask> entry : pendingTasks.entrySet()) {
                entry.getValue().cancel(true);
            }
            pendingTasks.clear();
        }
    }

    /**
     * Only TextureRegionDrawable and NinePatchDrawable have their texture disposed; null and other
     * Drawable types are left untouched.
     */
    public static void disposeDrawable(Drawable d) {
        if (d == null) return;

        if (d instanceof TextureRegionDrawable && ((TextureRegionDrawable) d).getRegion().getTexture() != null) {
            ((TextureRegionDrawable) d).getRegion().getTexture().dispose();
        } else if (d instanceof NinePatchDrawable) {
            ((NinePatchDrawable) d).getPatch().getTexture().dispose();
        }
    }


}
