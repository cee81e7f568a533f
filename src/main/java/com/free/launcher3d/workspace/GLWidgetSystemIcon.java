/*
 * Shows an Android widget host view as an actor in the GL workspace and lets it be resized on the
 * cell grid. Each GL draw first posts an attach task to the UI thread if that has not been done.
 * It then turns host layout requests and the needsRedraw flag (set by the companion view group)
 * into an invalidate or a posted draw task, and paints the tinted background. In edit mode it adds
 * a delete button, and while resizing a nine-patch border. A resize runs touchDown (pick the
 * edge), then dragResize (move that edge, clamped to the grid and at least one cell), then
 * finishResize (snap to cells, check occupancy, persist).
 */
package com.free.launcher3d.workspace;

import android.appwidget.AppWidgetHostView;
import android.graphics.Bitmap;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.free.launcher3d.Launcher;
import com.free.launcher3d.LauncherModel;
import com.free.launcher3d.LayoutConfig;
import com.free.launcher3d.bean.AppInfo;
import com.free.launcher3d.utils.DrawableCache;

public class GLWidgetSystemIcon extends WorkspaceItem {

	/**
	 * 对应的期望绘制到的bitmap
	 */
	Bitmap bitmap = null;
	
	GLWidgetSystemIcon$WidgetViewGroup widgetGroup;
	
	/**
	 * Set from the UI side through the view group's invalidate calls and read and cleared only on
	 * the GL draw path.
	 */
	protected boolean needsRedraw = false;

	protected boolean layoutRequested = false;
	
	/**
	 * While true, setBounds is ignored and the resize border is drawn.
	 */
	public boolean resizing = false;
	
	View hostView;
	
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		return super.hit(x, y, touchable);
	}
	
	/**
	 * Only stores the references; attaching the host view waits for the first draw.
	 */
	public void bind(AppInfo info, AppWidgetHostView view) {
		this.hostView = view;
		this.appInfo=info;
	}
	
	@Override
	void init() {
		super.init();
	}
	
	Drawable cachedDrawable;
	
	TextureRegionDrawable background;
	
	boolean flagH = false;
	
	/**
	 * Set right after the first attach task is posted, so later frames skip posting it.
	 */
	boolean hostPosted = false;
	
	/**
	 * While true, the draw condition below is skipped entirely, so needsRedraw stays set and the
	 * redraw waits until this flag is false again.
	 */
	boolean boundPosted = false;
	
	@Override
	public void drawWithBlend(Batch batch, float parentAlpha) {
		validate(); // This is required if the this relies on invalidation.
		

		if (!hostPosted && hostView != null) {
			Launcher.getInstance().runOnUiThread(new SystemIconAttachTask(this));
			hostPosted = true;
		}
		
		// A layout pending on the host view itself counts too, so it is picked up even when the
		// group's requestLayout was not the caller.
		if (hostView != null && hostView.isLayoutRequested()) {
			layoutRequested = true;
		}
		
		if (layoutRequested) {
			invalidate();
			
			needsRedraw = false;
			layoutRequested = false;
		}

		// If the group, host view or bitmap is missing, needsRedraw is still cleared, so that
		// redraw request is dropped rather than retried.
		if (hostView != null && needsRedraw && !boundPosted) {
			if (widgetGroup != null && hostView != null
					&& hostView instanceof View && bitmap != null) {
				boundPosted = true;
				Launcher.getInstance().runOnUiThread(new SystemIconDrawTask(this));
			}

			needsRedraw = false;
		}
		
		Color color = getColor();
		// The actor tint is multiplied by the parent alpha, so a half-faded parent halves the
		// alpha used for everything drawn below.
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		
		if (background != null) {
			// The flush before and after confines the special blend function to the background
			// alone, and the standard function is restored afterwards.
			batch.flush();
			// -1 leaves the blend function to the explicit glBlendFuncSeparate call below
			batch.setBlendFunction(-1, -1);
			// Colour blends normally, but alpha uses ONE, ONE, so a translucent background adds to
			// the destination alpha instead of reducing it.
			Gdx.gl20.glBlendFuncSeparate(
					   Gdx.gl.GL_SRC_ALPHA, Gdx.gl.GL_ONE_MINUS_SRC_ALPHA, // Color
					   Gdx.gl.GL_ONE, Gdx.gl.GL_ONE);  // Alpha
			background.draw(batch, getX(), getY(), getWidth(), getHeight());
			batch.flush();
			batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		}
		
		// With contentWidth 100, w is 60, and the 60x60 button starts 36 units inside the
		// top-right corner. It therefore overhangs by 24; hitDeleteButton tests the same square.
		if(Workspace.editMode){
			Drawable dw = DrawableCache.getInstance().loadDrawable(
					"preview_del_btn.png");
			if (dw != null && dw instanceof TextureRegionDrawable) {
				float w = LayoutConfig.contentWidth * 0.6f;
				((TextureRegionDrawable) dw).draw(batch, (getX()
						+ getWidth() - w * 0.6f),
						(getY() + getHeight() - w * 0.6f), w / 2, w / 2, w, w,
						getScaleX(), getScaleY(), getRotation());
			}

		}
		
       if (resizing) {
    	    Drawable dwBorder = DrawableCache.getInstance().loadPatchedDrawable(
    				"widget_resize_match.9.png", 50, 50, 50,50);
    		if (dwBorder != null) {
    			dwBorder.draw(batch, getX(), getY(), getWidth(), getHeight());
    		}
       }

	}
	
	
	/**
	 * Same sequence as drawWithBlend, but it posts WidgetAttachTask and WidgetDrawTask, and it
	 * draws the background with whatever blend function the batch already has.
	 */
	@Override
	public void draw(Batch batch, float parentAlpha) {
		validate(); // This is required if the this relies on invalidation.

		if (!hostPosted && hostView != null) {
			Launcher.getInstance().runOnUiThread(new WidgetAttachTask(this));
			hostPosted = true;
		}
		
		if (hostView != null && hostView.isLayoutRequested()) {
			layoutRequested = true;
		}
		
		if (layoutRequested) {
			invalidate();
			needsRedraw = false;
			layoutRequested = false;
		}

		if (hostView != null && needsRedraw && !boundPosted) {
			if (widgetGroup != null && hostView != null
					&& hostView instanceof View && bitmap != null) {
				boundPosted = true;
				Launcher.getInstance().runOnUiThread(new WidgetDrawTask(this));
			}

			needsRedraw = false;
		}

		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		
		if (background != null) {
			background.draw(batch, getX(), getY(), getWidth(), getHeight());
		}
		
		if(Workspace.editMode){
			Drawable dw = DrawableCache.getInstance().loadDrawable(
					"preview_del_btn.png");
			if (dw != null && dw instanceof TextureRegionDrawable) {
				float w = LayoutConfig.contentWidth * 0.6f;
				((TextureRegionDrawable) dw).draw(batch, (getX()
						+ getWidth() - w * 0.6f),
						(getY() + getHeight() - w * 0.6f), w / 2, w / 2, w, w,
						getScaleX(), getScaleY(), getRotation());
			}

		}
       if (resizing) {
    	    Drawable dwBorder = DrawableCache.getInstance().loadPatchedDrawable(
    				"widget_resize_match.9.png", 50, 50, 50,50);
    		if (dwBorder != null) {
    			dwBorder.draw(batch, getX(), getY(), getWidth(), getHeight());
    		}
       }
	}
	
	/**
	 * x and y are in this actor's local space. The hit square is [width-0.6w, width+0.4w) in both
	 * axes, with w = 0.6 * contentWidth. When touchable is false the touchable state is ignored.
	 */
	@Override
	public Actor hitDeleteButton(float x, float y, boolean touchable) {
		boolean v =  !touchable || this.getTouchable() == Touchable.enabled;
		if(v){
			float w = LayoutConfig.contentWidth * 0.6f;
			float x1 = getWidth()-w*0.6f;
			float y1 = getHeight()-w*0.6f;
			if((x>=x1&&x<x1+w)&&(y>=y1&&y<y1+w)){
				return this;
			}
		}
		return null;
	}
	
	@Override
	public void layout() {
		// All layout work is handed to the UI thread; nothing is measured here.
		Launcher.getInstance().runOnUiThread(new SystemIconLayoutTask(this));
	}
	
	@Override
	public void setBounds(float x, float y, float width, float height) {
		// During a resize only setBoundsDirect moves the actor, so the sizes set by dragResize are
		// not overwritten by other setBounds callers.
		if (!this.resizing) {
			super.setBounds(x, y, width, height);
		}
	}
	
	/**
	 * 调用父类的方法
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	public void setBoundsDirect(float x, float y, float width, float height) {
		super.setBounds(x, y, width, height);
	}
	
	@Override
	public void bindAppInfo(AppInfo app) {
		this.appInfo=app;
	}
	
	@Override
	public void clear() {
		super.clear();
		// The clear task is posted first, then the bitmap and drawables are released right away,
		// without waiting for that task to run.
		Launcher.getInstance().runOnUiThread(new SystemIconClearTask(this));
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		bitmap = null;
		DrawableCache.disposeDrawable(background);
		background = null;
		DrawableCache.disposeDrawable(cachedDrawable);
		cachedDrawable = null;
	}

	public GLWidgetSystemIcon$WidgetViewGroup getWidgetViewGroup() {
		return widgetGroup;
	}
	
	public View getHostView() {
		return hostView;
	}
	
	/**
	 * -1 means no edge is grabbed. The cases below use 0 for left, 1 for top, 2 for right and 3
	 * for bottom.
	 */
	int dragEdge = -1;
	
	/**
	 * Shared by every instance as scratch space, so its value is only meaningful within a single
	 * call.
	 */
	public static final Vector2 tempPoint = new Vector2();
	
	public static final Rectangle tempRect = new Rectangle();
	
	/**
	 * Each strip is 15% of the screen width wide, both horizontally and vertically; on a 1080-wide
	 * screen that is 162 units. The strips are tested in the order left, right, top, bottom, and a
	 * later match overwrites an earlier one. So in a corner the top or bottom strip wins, and on a
	 * widget shorter than twice the strip, bottom wins.
	 */
	public void touchDown(float x, float y) {
		Gdx.app.debug("GLWidgetSystemIcon", "touchDown x=" + x + ",y=" + y);
		dragEdge = -1;
		float dw = Gdx.graphics.getWidth() * 0.15f;
		tempRect.set(0, 0, dw, getHeight());
		tempPoint.set(x, y);
		this.parentToLocalCoordinates(tempPoint);
		if (tempRect.contains(tempPoint.x, tempPoint.y)) {
			dragEdge = 0;
		}
		tempRect.set(getWidth() - dw, 0, dw, getHeight());
		tempPoint.set(x, y);
		this.parentToLocalCoordinates(tempPoint);
		if (tempRect.contains(tempPoint.x, tempPoint.y)) {
			dragEdge = 2;
		}
		float dh = Gdx.graphics.getWidth() * 0.15f;
		tempRect.set(0, getHeight()-dh, getWidth(), dh);
		tempPoint.set(x, y);
		this.parentToLocalCoordinates(tempPoint);
		if (tempRect.contains(tempPoint.x, tempPoint.y)) {
			dragEdge = 1;
		}
		tempRect.set(0, 0, getWidth(), dh);
		tempPoint.set(x, y);
		this.parentToLocalCoordinates(tempPoint);
		if (tempRect.contains(tempPoint.x, tempPoint.y)) {
			dragEdge = 3;
		}
	}
	
	public void finishResize(float x, float y) {
		
		// The parent must be a ScreenPage; any other parent makes the cast throw.
		ScreenPage page = (ScreenPage) getParent();
		final int w = page.columns;
		final int h = page.rows;
		// The whole grid rectangle divided by columns and rows gives one cell's size; ox and oy
		// are the grid origin.
		page.cellToRect(0, 0, w, h, tempRect);
		float ox = tempRect.x;
		float oy = tempRect.y;
		float cw = tempRect.width/w;
		float ch = tempRect.height/h;
		
		switch (dragEdge) {
		case 0: //left edge
			//校准cell的坐标和尺寸
			int newCellX = (int) ((getX()-ox)/cw+0.5f);
			int spanX = appInfo.cellX+appInfo.spanX-newCellX;
			if (isAreaFree(newCellX, appInfo.cellY, spanX, appInfo.spanY, page)) {
				page.clearOccupied(this);
				appInfo.cellX = newCellX;
				appInfo.spanX = spanX;
				page.markOccupied(this);
				page.cellToRect(appInfo.cellX, appInfo.cellY, appInfo.spanX, appInfo.spanY, tempRect);
				setBoundsDirect(tempRect.x,tempRect.y,tempRect.width,tempRect.height);
				LauncherModel.saveOrUpdate(appInfo);
			} else {
				page.cellToRect(appInfo.cellX, appInfo.cellY, appInfo.spanX, appInfo.spanY, tempRect);
				setBoundsDirect(tempRect.x,tempRect.y,tempRect.width,tempRect.height);
			}
			break;
		case 1: //top edge
			//校准cell的坐标和尺寸
			int newCellY = h-(int) ((getY()+getHeight()-oy)/ch+0.5f);
			int spanY = appInfo.cellY+appInfo.spanY-newCellY;
			
			if (isAreaFree(appInfo.cellX, newCellY, appInfo.spanX, spanY, page)) {
				page.clearOccupied(this);
				appInfo.cellY = newCellY;
				appInfo.spanY = spanY;
				page.markOccupied(this);
				page.cellToRect(appInfo.cellX, appInfo.cellY, appInfo.spanX, appInfo.spanY, tempRect);
				setBoundsDirect(tempRect.x,tempRect.y,tempRect.width,tempRect.height);
				LauncherModel.saveOrUpdate(appInfo);
			} else {
				page.cellToRect(appInfo.cellX, appInfo.cellY, appInfo.spanX, appInfo.spanY, tempRect);
				setBoundsDirect(tempRect.x,tempRect.y,tempRect.width,tempRect.height);
			}
			break;
			
		case 2: //right edge
			//校准cell的坐标和尺寸
			int newSpanX = (int) ((getX()+getWidth()-ox)/cw +0.5f)-appInfo.cellX;
			// As on every edge, cells are cleared only after the area check passes; the check
			// ignores the widget's own cells.
			if (isAreaFree(appInfo.cellX, appInfo.cellY, newSpanX, appInfo.spanY, page)) {
				page.clearOccupied(this);
				appInfo.spanX = newSpanX;
				page.markOccupied(this);
				page.cellToRect(appInfo.cellX, appInfo.cellY, appInfo.spanX, appInfo.spanY, tempRect);
				setBoundsDirect(tempRect.x,tempRect.y,tempRect.width,tempRect.height);
				LauncherModel.saveOrUpdate(appInfo);
			} else {
				page.cellToRect(appInfo.cellX, appInfo.cellY, appInfo.spanX, appInfo.spanY, tempRect);
				setBoundsDirect(tempRect.x,tempRect.y,tempRect.width,tempRect.height);
			}
			break;
		case 3: //bottom edge
			//校准cell的坐标和尺寸
			int newSpanY = h- (int) ((getY()-oy)/ch+0.5f)-appInfo.cellY;
			if (isAreaFree(appInfo.cellX, appInfo.cellY, appInfo.spanX, newSpanY, page)) {
				page.clearOccupied(this);
				appInfo.spanY = newSpanY;
				page.markOccupied(this);
				page.cellToRect(appInfo.cellX, appInfo.cellY, appInfo.spanX, appInfo.spanY, tempRect);
				setBoundsDirect(tempRect.x,tempRect.y,tempRect.width,tempRect.height);
				LauncherModel.saveOrUpdate(appInfo);
			} else {
				page.cellToRect(appInfo.cellX, appInfo.cellY, appInfo.spanX, appInfo.spanY, tempRect);
				setBoundsDirect(tempRect.x,tempRect.y,tempRect.width,tempRect.height);
			}
			break;
		}
		
		// Once reset, further dragResize calls match no case and leave the bounds alone.
		dragEdge = -1;
	}
	
	/**
	 * False when the origin is negative. Cells beyond the page's columns or rows are not checked,
	 * and cells this item already covers are ignored, so its current area never blocks itself.
	 */
	private boolean isAreaFree(int cellX, int cellY, int spanX, int spanY, ScreenPage page) {
		int xCount = page.columns;
		int yCount = page.rows;
		boolean free = true;
		
		if (cellX < 0 || cellY < 0) {
			free = false;
		} else {
			boolean exist = false;
			for (int i = cellX; i<cellX+spanX && i<xCount; i++) {
				for (int j=cellY; j<cellY+spanY && j<yCount; j++) {
					if (!occupiesCell(i, j, page)) {
						if (page.isCellOccupied(i, j)) {
							exist = true;
						}
					}
				}
			}
			free = !exist;
		}
		return free;
	}
	
	
	/**
	 * True when (x, y) lies inside this item's stored area, counting only cells within the page's
	 * column and row counts.
	 */
	public boolean occupiesCell(int x, int y, ScreenPage page) {
		int xCount = page.columns;
		int yCount = page.rows;
		boolean result = false;
			
		int cellX = appInfo.cellX;
		int cellY = appInfo.cellY;
		int spanX = appInfo.spanX;
		int spanY = appInfo.spanY;
		for (int i = cellX; i<cellX+spanX && i<xCount; i++) {
			for (int j=cellY; j<cellY+spanY && j<yCount; j++) {
					if (i == x && j == y) {
						result=true;
					}
			}
		}
		return result;
	}
	
	/**
	 * 
	 * @param dx the delta of the drag
	 * @param dy
	 */
	public void dragResize(float dx, float dy) {
		
		ScreenPage page = (ScreenPage) getParent();
		final int w = page.columns;
		final int h = page.rows;

		// Edges are clamped to the full grid rectangle; ow and oh are its right and top limits.
		page.cellToRect(0, 0, w, h, tempRect);
		float ox = tempRect.x;
		float oy = tempRect.y;
		float ow = tempRect.x+tempRect.width;
		float oh = tempRect.y+tempRect.height;
		float cw = tempRect.width/w;
		float ch = tempRect.height/h;
			 
		 switch (dragEdge) {
		 case 0: 
			    //the right edge doesn't move.
        		float wx1 = getX() + getWidth();
        		//确保drag结果的x在合理范围内。
        		wx1 = MathUtils.clamp(getX() + dx,ox, wx1 - cw); 
        		// Width is the old right edge minus the new left. With x 200, width 300, dx -50
        		// and cw 100, the new left is clamp(150, ox, 400) = 150, so the width becomes 350.
        		setBoundsDirect(wx1, getY(), getX()+getWidth()-wx1, getHeight());
        		break;
			 
		 case 1://top edge
			 
		   		float hy1 = getY();
		   		// The new top stays at least one cell above the bottom and no higher than the grid
		   		// top; height is then top minus y.
		   		hy1 = MathUtils.clamp(getY()+getHeight()+dy,
		   				hy1+ch, oh);
		   	
        		setBoundsDirect(getX(), getY(), getWidth(),hy1-getY() );
			 break;
			 
		 case 2: //right edge
			    float wx2 = getX();
        		// The new right edge lies between one cell past the left edge and the grid's right
        		// limit.
        		wx2 = MathUtils.clamp(getX()+getWidth()+dx,
        				wx2+cw, ow);
        		setBoundsDirect(getX(), getY(), wx2-getX(), getHeight());
        		break;
		
		 case 3: //bottom edge
			     float hy2 = getY()+getHeight();
			     // The new bottom lies between the grid origin and one cell below the top, and the
			     // height is recomputed so the top stays put.
			     hy2 = MathUtils.clamp(getY()+dy,oy, hy2-ch);
			     setBoundsDirect(getX(), hy2, getWidth(), getY()+getHeight()-hy2);
			 break;
		 }
	}
	
	/**
	 * Touch input is replayed on the UI thread with the action code and coordinates unchanged.
	 */
	public void postEvent(int action, float x, float y) {
		Launcher.getInstance().runOnUiThread(new SystemIconTouchTask(
				this, action, x, y));
	}

	
}
