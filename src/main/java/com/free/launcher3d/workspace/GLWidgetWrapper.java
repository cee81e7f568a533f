/*
 * Renders an arbitrary Android view into a texture for a GL workspace actor. setView wraps the
 * view in a view group added to the launcher's content layout and posts an invalidate task to the
 * render thread. layout keeps an ARGB bitmap sized to the actor and measures the view exactly to
 * it. When contentDirty is set, draw paints the child into that bitmap through the shared canvas
 * and hands it to a background pixmap task, while always drawing whatever texture exists.
 */
package com.free.launcher3d.workspace;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.free.launcher3d.Launcher;
import com.free.launcher3d.utils.BackgroundTask;

public class GLWidgetWrapper extends WorkspaceItem {
	GLWidgetWrapper$WidgetViewGroup widgetGroup;

	Bitmap bitmap;

	Texture texture;

	Texture pendingTexture;

	View view;

	boolean contentDirty = false;
	
	boolean capturing = false;

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		return super.hit(x, y, touchable);
	}

	public void setView(View v) {
		this.view = v;

		widgetGroup = new GLWidgetWrapper$WidgetViewGroup(this, view.getContext());
		widgetGroup.addView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		Launcher.getInstance().getContentLayout().addView(widgetGroup);
		Gdx.app.postRunnable(new WrapperInvalidateTask(this));

		addListener(new WrapperTouchListener(this));
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		validate();
		// While capturing is true, no new capture starts. contentDirty is cleared even when the
		// canvas, view or bitmap is missing, so that request is dropped.
		if (contentDirty && !capturing) {
			Canvas canvas = Launcher.sharedCanvas;
			if (canvas != null && widgetGroup != null && view != null
					&& bitmap != null) {
				// Erasing to transparent keeps the previous frame's pixels out of the new capture.
				// Unbinding afterwards leaves the shared canvas holding no bitmap.
				bitmap.eraseColor(0);
				canvas.setBitmap(bitmap);
				widgetGroup.drawChild(canvas, view, widgetGroup.getDrawingTime());
				canvas.setBitmap(null);
				new PixmapLoadTask(this).executeOnExecutor(
						BackgroundTask.threadPool, bitmap);
			}
			contentDirty = false;
		}

		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

		if (texture != null) {
			batch.draw(texture, getX(), getY(), getWidth(), getHeight());
		}
	}

	@Override
	public void layout() {
		int w = (int) getWidth();
		int h = (int) this.getHeight();
		if (this.widgetGroup != null && this.view != null && w > 0 && h > 0) {
			if (this.bitmap != null) {
				// A bitmap of a different size is replaced; resizing from 200x100 to 300x100
				// recycles the old one and allocates 300x100.
				if (this.bitmap.getWidth() != w || this.bitmap.getHeight() != h) {
					this.bitmap.recycle();
					this.bitmap = null;
				}
			}

			if (this.bitmap == null) {
				this.bitmap = Bitmap.createBitmap(w, h,
						Bitmap.Config.ARGB_8888);
			}

			int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(w,
					View.MeasureSpec.EXACTLY);
			int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(h,
					View.MeasureSpec.EXACTLY);
			view.measure(widthMeasureSpec, heightMeasureSpec);
			view.layout(0, 0, w, h);
		}
	}

	@Override
	public void clear() {
		super.clear();
		this.view.post(new WidgetDetachTask(this));
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		bitmap = null;
		if (texture != null) {
			texture.dispose();
		}
		texture = null;
		if (pendingTexture != null) {
			pendingTexture.dispose();
		}
		pendingTexture = null;
	}
}
