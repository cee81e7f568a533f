/*
 * Shows an Android TextView in the GL workspace as a texture. init posts an attach task to the UI
 * thread and adds a touch listener. After textureDirty is set, the next GL draw that finds a
 * bitmap turns it into a fresh texture, disposing the old one, and draws it stretched over the
 * actor's bounds. clear posts a clear task, then releases the bitmap and both textures.
 */
package com.free.launcher3d.workspace;

import android.graphics.Bitmap;
import android.widget.TextView;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.free.launcher3d.Launcher;
import com.free.launcher3d.bean.AppInfo;
import com.free.launcher3d.utils.DrawableCache;

public class GLWidgetTextview extends WorkspaceItem {
	GLWidgetTextview$WidgetViewGroup widgetGroup;
	Bitmap bitmap;
	Texture texture;
	Texture pendingTexture;
	TextView textView;

	boolean textureDirty = false;
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		return super.hit(x, y, touchable);
	}
	
	@Override
	void init() {
		Launcher.getInstance().runOnUiThread(new TextviewAttachTask(this));
		addListener(new TextviewTouchListener(this));
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		
		validate(); 
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		
		// The upload and the disposal happen on the render thread during draw. While bitmap is
		// null the flag stays set, so the upload waits for the next frame that has one.
		if (textureDirty && bitmap != null) {
			pendingTexture = DrawableCache.getInstance().bitmapToTextureKeepSource(bitmap);
			if (texture != null) {
				texture.dispose();
			}
			texture = pendingTexture;
			pendingTexture = null;
			textureDirty = false;
		}
		
		if (texture != null) {
	    	batch.draw(texture, getX(), getY(), getWidth(), getHeight());
		}
	}
	
	
	
	@Override
	public void layout() {
		// No layout task is posted until the view group exists.
		if (widgetGroup != null) {
			Launcher.getInstance().runOnUiThread(new TextviewLayoutTask(
					this));
		}
	}
	
	
	@Override
	 public void setBounds(float x, float y, float width, float height) {
		super.setBounds(x, y, width, height);
		
	}
	
	@Override
	public void bindAppInfo(AppInfo app) {
		this.appInfo=app;
	}
	
	@Override
	public void clear() {
		super.clear();
		Launcher.getInstance().runOnUiThread(new TextviewClearTask(this));
		textureDirty = false;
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
