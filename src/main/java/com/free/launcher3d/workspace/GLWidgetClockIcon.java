/*
 * Shows a clock theme plugin's Android view as an icon actor in the libGDX workspace. Each frame,
 * draw or drawWithBlend checks the dirty and layoutDirty flags. When needed it queues a snapshot
 * runnable on the Android UI thread and then paints the resulting texture region, with an optional
 * glow and an edit-mode delete badge. The plugin view is bound lazily through bindPlugin. Weather
 * updates pause and resume with the launcher's load-state callbacks. clear releases the bitmap,
 * the drawables and the listener registration.
 */
package com.free.launcher3d.workspace;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.free.launcher.iwidget.IHost;
import com.free.launcher.iwidget.IPlugin;
import com.free.launcher3d.CityEditorActivity;
import com.free.launcher3d.LayoutConfig;
import com.free.launcher3d.LoadStateListener;
import com.free.launcher3d.Launcher;
import com.free.launcher3d.bean.AppInfo;
import com.free.launcher3d.clock.ClockThemePlugin;
import com.free.launcher3d.utils.DrawableCache;
import com.free.launcher3d.utils.IconRenderer;
import com.free.launcher3d.weather.WeatherHelper;

import java.util.List;

public class GLWidgetClockIcon extends WorkspaceItem implements IHost, LoadStateListener {
    /**
     * Released together with drawable in clear.
     */
    Drawable cachedDrawable;
    /**
     * The plugin view; getPlugin casts it to IPlugin. While it is null, each frame asks bindPlugin
     * to attach one.
     */
    View hostView;
    TextureRegionDrawable drawable;
    GLWidgetClockIcon$WidgetViewGroup widgetGroup;
    /**
     * Must be non-null before any snapshot runnable is queued.
     */
    Bitmap bitmap = null;
    protected boolean dirty = false;
    protected boolean layoutDirty = false;
    boolean hidden = false;
    /**
     * Set once an attach runnable is queued, so later frames do not queue another one while
     * hostView is still null.
     */
    boolean loading = false;
    /**
     * While set, no further snapshot runnable is queued, however often dirty is raised.
     */
    boolean posted = false;
    boolean ready = false;
    
    @Override
    public Actor hit(float x, float y, boolean touchable) {
        return super.hit(x, y, touchable);
    }
    
    @Override
    void init() {
        super.init();
        // The check keeps a repeated init from adding this icon to the list twice; clear removes
        // it.
        if (!Launcher.loadStateListeners.contains(this)) {
            Launcher.loadStateListeners.add(this);
        }
    }
    
    @Override
    public void event(Object... objs) {
        Context context;
        Intent i;
        // objs[0] must be a String command name. Names other than the two below are ignored.
        String name = (String) objs[0];
        switch (name) {
            case "openClock":
                openClockApp();
                break;
            case "openWeather":
                context = Launcher.getInstance();
                i = new Intent(context, CityEditorActivity.class);
                Launcher.getInstance().startActivitySafely(i);
                break;
        }
    }
    
    @Override
    public void bindAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }
    
    @Override
    public void drawWithBlend(Batch batch, float alpha) {
        validate();
        bindPlugin();
        // A layout request pending on the plugin view counts as a layout change even if
        // requestLayout never reached the widget group.
        if (hostView != null && hostView.isLayoutRequested()) {
            layoutDirty = true;
        }
        if (layoutDirty) {
            invalidate();
            // dirty is cleared after invalidate(), so no snapshot is queued in this frame unless
            // that call sets it again.
            dirty = false;
            layoutDirty = false;
        }
        if (hostView != null && dirty) {
            if (!posted) {
                if (widgetGroup != null && hostView != null && hostView instanceof View && bitmap != null) {
                    posted = true;
                    Launcher.getInstance().runOnUiThread(new ClockSnapshotRunnable(this));
                }
                // dirty is cleared even when nothing was queued because the group, view or bitmap
                // was missing. Such a request is dropped until the next mark.
                dirty = false;
            }
        }
        Color c = this.getColor();
        batch.setColor(c.r, c.g, c.b, c.a * alpha);
        if (drawable != null) {
            // Flush before changing blend state so sprites already batched keep the old function.
            batch.flush();
            // -1 stops the batch from applying its own blend function on flush, so the separate
            // function below stays in effect. Colour blends by source alpha, while source alpha is
            // added onto destination alpha.
            batch.setBlendFunction(-1, -1);
            Gdx.gl20.glBlendFuncSeparate(
                GL20.GL_SRC_ALPHA,
                GL20.GL_ONE_MINUS_SRC_ALPHA,
                GL20.GL_ONE,
                GL20.GL_ONE);
            if (IconRenderer.enableGlow && textureCache != null && drawable.getRegion() != null) {
                // animTime advances by each frame's delta and drives the glow animation.
                animTime += Gdx.graphics.getDeltaTime();
                batch.flush();
                // The batch is ended because textureCache renders on its own and needs the batch
                // closed; it is restarted right after.
                batch.end();
                textureCache.setRegion(drawable.getRegion());
                textureCache.render(animTime, batch, getStage().getCamera(), this.getX() + getWidth() / 2f, this.getY() + getHeight() / 2f, getWidth(), getHeight(), getScaleX(), getScaleY(), alpha);
                batch.begin();
            } else {
                drawable.draw(batch, this.getX(), this.getY(), this.getWidth(), this.getHeight());
            }

            batch.flush();
            // 770 and 771 are GL_SRC_ALPHA and GL_ONE_MINUS_SRC_ALPHA, the batch's usual blending,
            // restored for later actors.
            batch.setBlendFunction(770, 771);
        }
        if (Workspace.editMode) {
            Drawable del = DrawableCache.getInstance().loadDrawable("preview_del_btn.png");
            if (del != null && del instanceof TextureRegionDrawable) {
                // The badge is dw wide and placed 0.6·dw in from the top-right corner, so it
                // overhangs by 0.4·dw. For contentWidth 100, dw is 60 and the badge spans from
                // width−36 to width+24.
                float dw = LayoutConfig.contentWidth * 0.6f;
                float dx = this.getX() + this.getWidth() - dw * 0.6f;
                float dy = this.getY() + this.getHeight() - dw * 0.6f;
                ((TextureRegionDrawable)del).draw(batch, dx, dy, dw / 2f, dw / 2f, dw, dw, getScaleX(), getScaleY(), getRotation());
            }
        }
    }
    
    @Override
    public void draw(Batch batch, float alpha) {
        // Same per-frame flow as drawWithBlend, but it queues IconSnapshotRunnable and keeps the
        // batch's own blend function.
        validate();
        bindPlugin();
        if (hostView != null && hostView.isLayoutRequested()) {
            layoutDirty = true;
        }
        if (layoutDirty) {
            invalidate();
            dirty = false;
            layoutDirty = false;
        }
        if (hostView != null && dirty) {
            if (!posted) {
                if (widgetGroup != null && hostView != null && hostView instanceof View && bitmap != null) {
                    posted = true;
                    Launcher.getInstance().runOnUiThread(new IconSnapshotRunnable(this));
                }
                dirty = false;
            }
        }
        Color c = this.getColor();
        batch.setColor(c.r, c.g, c.b, c.a * alpha);
        if (drawable != null) {
            if (IconRenderer.enableGlow && textureCache != null && drawable.getRegion() != null) {
                animTime += Gdx.graphics.getDeltaTime();
                batch.flush();
                batch.end();
                textureCache.setRegion(drawable.getRegion());
                textureCache.render(animTime, batch, getStage().getCamera(), this.getX() + getWidth() / 2f, this.getY() + getHeight() / 2f, getWidth(), getHeight(), getScaleX(), getScaleY(), alpha);
                batch.begin();
            } else {
                drawable.draw(batch, this.getX(), this.getY(), this.getWidth(), this.getHeight());
            }
        }
        if (Workspace.editMode) {
            Drawable del = DrawableCache.getInstance().loadDrawable("preview_del_btn.png");
            if (del != null && del instanceof TextureRegionDrawable) {
                float dw = LayoutConfig.contentWidth * 0.6f;
                float dx = this.getX() + this.getWidth() - dw * 0.6f;
                float dy = this.getY() + this.getHeight() - dw * 0.6f;
                ((TextureRegionDrawable)del).draw(batch, dx, dy, dw / 2f, dw / 2f, dw, dw, getScaleX(), getScaleY(), getRotation());
            }
        }
    }
    
    public void handleTouchAt(int action, float x, float y) {
        // Touches arrive on the GL thread and are passed to the UI thread, where the Android views
        // live.
        Launcher.getInstance().runOnUiThread(new TouchDispatchRunnable(this, action, x, y));
    }
    
    public void cancelPendingLongPress() {
        // Requires widgetGroup to be set.
        widgetGroup.cancelLongPress();
    }
    
    /**
     * Tries three launch targets in turn: the stock desk clock component, then SHOW_ALARMS on API
     * 19 and above, then the first installed app whose intent URI contains "clock" in any case and
     * resolves. If none match, nothing is started.
     */
    public void openClockApp() {
        PackageManager pm = Launcher.getInstance().getPackageManager();
        Intent i = new Intent("android.intent.action.MAIN").addCategory("android.intent.category.LAUNCHER").setComponent(new ComponentName("com.android.deskclock", "com.android.deskclock.DeskClock"));
        if (pm.resolveActivity(i, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            Launcher.getInstance().startActivity(i);
        } else {
            if (Build.VERSION.SDK_INT >= 19) {
                i = new Intent("android.intent.action.SHOW_ALARMS");
                if (i.resolveActivity(pm) != null) {
                    Launcher.getInstance().startActivity(i);
                    return;
                }
            }
            List<AppInfo> apps = Launcher.getInstance().getAppList();
            if (apps != null && apps.size() > 0) {
                for (AppInfo app : apps) {
                    if (app.intent != null && app.intent.toUri(0).toLowerCase().contains("clock")) {
                        Intent intent = app.intent;
                        ComponentName cname = intent.resolveActivity(pm);
                        if (cname != null) {
                            Launcher.getInstance().startActivity(intent);
                            return;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void layout() {
        Launcher.getInstance().runOnUiThread(new ClockIconLayoutTask(this));
    }
    
    public void bindPlugin() {
        // Only acts while no plugin view is bound and a clock theme exists. The actual attach is
        // done on the UI thread by AttachHostRunnable.
        if (hostView == null) {
            ClockThemePlugin pi = ClockThemePlugin.getClockTheme();
            if (pi != null && !loading) {
                loading = true;
                Launcher.getInstance().runOnUiThread(new AttachHostRunnable(this, pi));
            }
        }
    }
    
    @Override
    public void onStart() {
        // The refresh task runs on the libGDX render thread.
        Gdx.app.postRunnable(new ClockIconRefreshTask(this));
        // Back on the home screen the weather is fetched again, for the city chosen meanwhile.
        if (hostView != null) {
            WeatherHelper.getInstance(Launcher.getInstance()).refresh();
            WeatherHelper.getInstance(Launcher.getInstance()).resume();
        }
    }
    
    @Override
    public void onComplete() {
        if (hostView != null) {
            // Weather updates are paused only when a plugin view was bound, mirroring onStart.
            WeatherHelper.getInstance(Launcher.getInstance()).pause();
        }
    }

    public GLWidgetClockIcon$WidgetViewGroup getWidgetGroup() {
        return widgetGroup;
    }

    @Override
    public void setBounds(float x, float y, float width, float height) {
        super.setBounds(x, y, width, height);
    }
    
    @Override
    public void clear() {
        super.clear();
        // The views are cleared on the UI thread. The bitmap and textures below are released right
        // away on the calling thread.
        Launcher.getInstance().runOnUiThread(new ClockIconClearTask(this));
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
        DrawableCache.disposeDrawable(drawable);
        drawable = null;
        DrawableCache.disposeDrawable(cachedDrawable);
        cachedDrawable = null;
        if (Launcher.loadStateListeners.contains(this))
            Launcher.loadStateListeners.remove(this);
    }
    
    // Hit test limited to the delete badge in the top-right corner.
    @Override
    public Actor hitDeleteButton(float x, float y, boolean touchable) {
        Actor res = null;
        // With a touchable query, an actor that is not Touchable.enabled never matches.
        if (touchable && this.getTouchable() != Touchable.enabled) return null;
        // Same geometry as the badge drawn in edit mode, but in local coordinates, so getX and
        // getY are not added. With contentWidth 100 and width 200, x hits from 164 up to 224.
        float dw = LayoutConfig.contentWidth * 0.6f;
        float dx = this.getWidth() - dw * 0.6f;
        float dy = this.getHeight() - dw * 0.6f;
        if (x >= dx && x < dx + dw) {
            if (y >= dy && y < dy + dw) {
                res = this;
            }
        }
        return res;
    }
    
    public IPlugin getPlugin() {
        // Returns null while no plugin view is bound.
        return (IPlugin) hostView;
    }

}
