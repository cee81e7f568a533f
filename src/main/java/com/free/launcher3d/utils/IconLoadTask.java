/*
 * Builds one icon or label drawable for DrawableCache. doInBackground makes an Android bitmap,
 * either label text or the app icon depending on the constructor flag, and turns it into a Pixmap.
 * onPostExecute uploads that Pixmap as a texture, stores it in DrawableCache.drawables under
 * cacheKey and passes it to every collected callback. getMainHandler then removes the pendingTasks
 * entry and drops the task's state.
 */
package com.free.launcher3d.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.free.launcher3d.Launcher;
import com.free.launcher3d.LayoutConfig;
import com.free.launcher3d.bean.AppInfo;

import java.util.ArrayList;

public class IconLoadTask extends BackgroundTask<String, Integer, Pixmap> {
    final DrawableCache owner;
    AppInfo appInfo;
    String cacheKey;
    boolean useAppLabel = false;
    /**
     * Starts with the creator's callback; DrawableCache adds more while the task is running.
     */
    ArrayList<DrawableCallback> callbacks = new ArrayList<DrawableCallback>();


    public IconLoadTask(DrawableCache owner, String cacheKey, AppInfo appInfo, boolean code, DrawableCallback callback) {
        this.owner = owner;
        this.cacheKey = cacheKey;
        this.appInfo = appInfo;
        this.callbacks.add(callback);
        this.useAppLabel = code;
    }

    @Override
    protected Pixmap doInBackground(String... values) {
        // Any exception, or a null or recycled bitmap, returns null, which onPostExecute turns
        // into the fallback icon.
        try {
            Bitmap bitmap = null;
            if(useAppLabel){
                bitmap = TextBitmapUtils.createTextBitmap(appInfo.appName,LayoutConfig.widgetWidth,LayoutConfig.widgetHeight,Color.WHITE);
            }else{
                IconRenderer iconRenderer=new IconRenderer();
                bitmap = iconRenderer.loadIcon(Launcher.getInstance().getApplicationContext(),appInfo);
            }
            if (bitmap!=null && ! bitmap.isRecycled() ) {
                return DrawableCache.bitmapToPixmapRecycled(bitmap);
            }

        } catch (Exception e) {
            System.out.print("e"+e.toString());
        }
        return null;
    }

    /**
     * Sets callbacks to null, so a later addCallback is silently dropped; a cancelled task ends
     * here too without notifying anyone.
     */
    void getMainHandler() {
        synchronized (DrawableCache.pendingTasks){
            if (DrawableCache.pendingTasks.containsKey(cacheKey)) {
                DrawableCache.pendingTasks.remove(cacheKey);
            }
        }
        this.appInfo=null;
        this.cacheKey=null;
        this.callbacks.clear();
        this.callbacks=null;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        getMainHandler();
    }

    @Override
    protected void onPostExecute(Pixmap pixmap) {
        super.onPostExecute(pixmap);
        if (pixmap != null) {
            Texture texture = new Texture(pixmap);
            texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            pixmap.dispose();
            TextureRegionDrawable drawable = new TextureRegionDrawable(new TextureRegion(texture));
            synchronized (DrawableCache.drawables) {
                DrawableCache.drawables.put(cacheKey, drawable);
            }
            //分发纹理
            for (DrawableCallback callback:callbacks){
                callback.onDrawableLoaded(drawable);
            }
        } else {
            //分发默认的图标
            for (DrawableCallback callback:callbacks){
                // Each callback gets ic_launcher.png through loadDrawable, which loads it once and
                // then serves it from the cache; that value is null if the asset fails to load.
                callback.onDrawableLoaded(DrawableCache.getInstance().loadDrawable("ic_launcher.png"));
            }
        }
        getMainHandler();
    }

    public void addCallback(DrawableCallback callback) {
        if(callbacks!=null){
            callbacks.add(callback);
        }
    }
}
