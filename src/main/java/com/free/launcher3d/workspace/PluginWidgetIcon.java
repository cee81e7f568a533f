/*
 * Shows a plugin view on the workspace as a texture rebuilt from snapshots. layout sizes the
 * bitmap and measures the view to match it; draw, on the render thread, posts a
 * PluginWidgetCapture to the UI thread when pendingRender is set, which paints the view and starts
 * PluginWidgetPixmapTask to convert the bitmap and swap in a new drawable. The rendering flag, set
 * in draw and cleared by the capture or the task, keeps at most one snapshot in flight and tells
 * layout whether the old bitmap may be recycled.
 */
package com.free.launcher3d.workspace;

import android.graphics.Bitmap;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.free.launcher.iwidget.IPlugin;
import com.free.launcher3d.Launcher;
import com.free.launcher3d.bean.AppInfo;
import com.free.launcher3d.utils.DrawableCache;

public class PluginWidgetIcon extends WorkspaceItem {
	TextureRegionDrawable drawable;
	
	GLWidgetClockIcon$WidgetViewGroup parent;
	Bitmap bitmap = null;
	protected boolean pendingRender = false;
	IPlugin plugin;

	boolean rendering = false;
	Drawable oldDrawable;
	
	public PluginWidgetIcon(GLWidgetClockIcon$WidgetViewGroup parent,
			IPlugin plugin) {
		this.parent = parent;
		this.plugin = plugin;
		// A new icon requests one snapshot; it is taken on the first draw only if layout has
		// already created the bitmap, since pendingRender is cleared either way.
		pendingRender = true;
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		validate();
		
		// render to bitmap
		if (plugin != null && pendingRender && !rendering) {
			if (parent != null && plugin != null && plugin instanceof View && bitmap != null) {
				rendering = true;
				Launcher.getInstance().runOnUiThread(new PluginWidgetCapture(this));
			}
			pendingRender = false;
		}
		
		Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        
        if (drawable != null) {
        	// With glow on, textureCache draws the texture centred on the actor in its own pass,
        	// so the batch is ended around it and begun again.
        	if (com.free.launcher3d.utils.IconRenderer.enableGlow && textureCache != null && drawable.getRegion() != null) {
        		animTime += Gdx.graphics.getDeltaTime();
				batch.flush();
				batch.end();
				textureCache.bindRegion(drawable.getRegion());
    			textureCache.draw(animTime, batch, getStage().getCamera(), getX() + getWidth()/2, getY() + getHeight()/2, getWidth(), getHeight(), getScaleX(), getScaleY(), parentAlpha);
        		batch.begin();
        	} else {
        		drawable.draw(batch, getX(), getY(), getWidth(), getHeight());
        	}
        }
	}
	
	@Override
	public void layout() {
		int w = (int) getWidth();
		int h = (int) getHeight();
		
		if(textureCache != null){
			// In glow mode the snapshot is square, using the shorter side: a 300 by 200 actor
			// gives a 200 by 200 bitmap.
			w = h = Math.min(w, h);
		}

		if (parent != null && plugin != null && plugin instanceof View
				&& w > 0 && h > 0) {

			if (bitmap != null && (w != bitmap.getWidth() || h != bitmap.getHeight())) {
				Bitmap o = bitmap;
				bitmap = null;
				// While a capture or conversion is running the old bitmap is left for the GC.
				if (!rendering && !o.isRecycled()) {
					o.recycle();
				}
			}

			if (bitmap == null && w > 0 && h > 0) {
				bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			}

			// Exact measure specs and a layout at the origin make the view fill the bitmap
			// exactly.
			int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(w,
					View.MeasureSpec.EXACTLY);
			int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(h,
					View.MeasureSpec.EXACTLY);
			((View) plugin).measure(widthMeasureSpec, heightMeasureSpec);
			((View) plugin).layout(0, 0, w, h);
		}
	}
	
	@Override
	public void bindAppInfo(AppInfo info) {
		appInfo = info;
	}
	
	@Override
	public void clear() {
		super.clear();
    	// clear frees the bitmap and both drawables and drops the view references, so later draws,
    	// layouts and captures do nothing.
    	if (bitmap != null && !bitmap.isRecycled()) {
    		bitmap.recycle();
    	}
    	bitmap = null;
    	
    	DrawableCache.disposeDrawable(drawable);
    	drawable = null;
    	
    	DrawableCache.disposeDrawable(oldDrawable);
    	oldDrawable = null;
    	
    	parent = null;
    	plugin = null;
	}

}
