/*
 * Shows a system widget view on the workspace as a texture rebuilt from snapshots, following the
 * same steps as PluginWidgetIcon but without glow drawing or square sizing. layout keeps the
 * bitmap at the actor's size and measures the view to fill it; draw posts a SystemWidgetCapture to
 * the UI thread when pendingRender is set and no snapshot is in flight. clear recycles the bitmap,
 * disposes both drawables and drops the view so later steps do nothing.
 */
package com.free.launcher3d.workspace;

import android.graphics.Bitmap;
import android.view.View;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.free.launcher3d.Launcher;
import com.free.launcher3d.bean.AppInfo;
import com.free.launcher3d.utils.DrawableCache;

public class SystemWidgetIcon extends WorkspaceItem {
	TextureRegionDrawable drawable;
	GLWidgetSystemIcon$WidgetViewGroup parent;
	Bitmap bitmap = null;
	protected boolean pendingRender = false;
	View view;
	boolean rendering = false;

	Drawable oldDrawable;

	public SystemWidgetIcon(GLWidgetSystemIcon$WidgetViewGroup parent, View view) {
		this.parent = parent;
		this.view = view;
		// A new icon asks for one snapshot on its first draw.
		pendingRender = true;
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		validate();
		
		// render to bitmap
		if (view != null && pendingRender && !rendering) {
			if (parent != null && view != null && view instanceof View && bitmap != null) {
				rendering = true;
				Launcher.getInstance().runOnUiThread(new SystemWidgetCapture(this));
			}
			// pendingRender is cleared even when no capture could start, for example before layout
			// has made the bitmap, so another snapshot needs it set again.
			pendingRender = false;
		}
		
		Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        
        if (drawable != null) {
        	drawable.draw(batch, getX(), getY(), getWidth(), getHeight());
        }
	}
	
	@Override
	public void layout() {
		int w = (int) getWidth();
		int h = (int) getHeight();

		if (parent != null && view != null && view instanceof View && w > 0 && h > 0) {

			// The bitmap is recreated only on a size change, and the old one is recycled unless a
			// capture or conversion is still running, in which case it is left for the GC.
			if (bitmap != null && (w != bitmap.getWidth() || h != bitmap.getHeight())) {
				Bitmap o = bitmap;
				bitmap = null;
				if (!rendering && !o.isRecycled()) {
					o.recycle();
				}
			}

			if (bitmap == null && w > 0 && h > 0) {
				bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			}

			// Exact specs lay the view out at the bitmap's size, e.g. a 400 by 200 actor gives a
			// 400 by 200 view and bitmap.
			int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(w,
					View.MeasureSpec.EXACTLY);
			int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(h,
					View.MeasureSpec.EXACTLY);
			
			view.measure(widthMeasureSpec, heightMeasureSpec);
			view.layout(0, 0, w, h);

		}
	}
	
	@Override
	public void bindAppInfo(AppInfo info) {
		appInfo = info;
	}
	
	@Override
	public void clear() {
		super.clear();
    	if (bitmap != null && !bitmap.isRecycled()) {
    		bitmap.recycle();
    	}
    	bitmap = null;
    	DrawableCache.disposeDrawable(drawable);
    	drawable = null;
    	
    	DrawableCache.disposeDrawable(oldDrawable);
    	oldDrawable = null;
    	
    	parent = null;
    	view = null;
	}
	
	
}
