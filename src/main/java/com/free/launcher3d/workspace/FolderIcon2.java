/*
 * Draws a workspace folder icon with a custom blend, a theme fallback image, an optional shader
 * shadow pass, a sort-letter badge and an edit-mode delete button. When no icon is bound, draw
 * looks up the folder image in DrawableCache and, failing that, asks the clock theme plugin and
 * caches its bitmap under the same key. bindAppInfo starts a pop-in scale animation and requests a
 * label icon whose callback fills badgeDrawable, so the badge shows up on a later frame. clear
 * drops the icon so later frames return to the fallback image.
 */
package com.free.launcher3d.workspace;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.free.launcher3d.Launcher;
import com.free.launcher3d.allapp.SideBar;
import com.free.launcher3d.bean.AppInfo;
import com.free.launcher3d.plugin.ThemePlugin;
import com.free.launcher3d.clock.ClockThemePlugin;
import com.free.launcher3d.utils.DrawableCache;
import com.free.launcher3d.utils.IconRenderer;

public class FolderIcon2 extends WorkspaceItem {
	
	public FolderIcon2(TextureRegionDrawable drawable) {
		super(drawable);
		init();
	}
	public FolderIcon2() {
		super();
		init();
	}
	
	@Override
	void init() {
	}
	
	@Override
	public void layout() {
		super.layout();
	};
	
	
	
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		initAssetCache();
		// validate runs any pending layout first, so iconX, iconY and the icon sizes read below
		// are current for this frame.
		validate();
		
		batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
        float x = getX();
        float y = getY();

		// Pending sprites are flushed under the old blend state; a batch blend function of -1
		// stops the batch from applying its own, so the separate blend set next stays in effect
		// for this icon.
		batch.flush();
		batch.setBlendFunction(-1, -1);
		// GL_ONE, GL_ONE_MINUS_SRC_ALPHA, GL_ONE, GL_DST_ALPHA
		Gdx.gl20.glBlendFuncSeparate(1, 771, 1, 772);
		
		//如果主题中没有icon_folder.png,则没有中心图标显示
		if(icon == null){
			Drawable d = DrawableCache.getInstance().getDrawable("icon_folder.png");
			//try plugin
			if (d == null) {
				ClockThemePlugin theme = ThemePlugin.getClockTheme();
				if (theme != null) {
					android.graphics.drawable.Drawable d2 = theme.getDrawable("icon_folder");
					if (d2 != null && d2 instanceof BitmapDrawable) {
						Bitmap bm = ((BitmapDrawable) d2).getBitmap();
						// The theme bitmap is cached under the asset name, so later frames can
						// find it with the first lookup instead of asking the plugin again.
						d = DrawableCache.getInstance().getOrCreateDrawable("icon_folder.png", bm);
						d2.setCallback(null);
						invalidate();
					}
				}
			}
			// Folders are drawn 0.2 larger than the actor's scale, e.g. scale 1 becomes 1.2, here
			// and in each icon path below.
			if(d != null){
				d = (TextureRegionDrawable)d;
				if(d != null){
					((TextureRegionDrawable)d).draw(batch, x + iconX, y + iconY, iconWidth / 2, iconHeight / 2, iconWidth, iconHeight, getScaleX() + (isFolder?0.2f:0), getScaleY() + (isFolder?0.2f:0), getRotation());
				}
			}
		}
		if(icon != null){
			if(shaking){
				// animTime grows by a fixed 0.05 per frame, so o swings between -20 and 20; at
				// animTime = π/2, o = 20 shifts the icon 20 units right and also tilts it 20
				// degrees, since o is passed as the rotation too.
				animTime += 0.05f;
				float o = 20 * MathUtils.sin(animTime);
				icon.draw(batch, x + o + iconX, y + iconY, iconWidth / 2, iconHeight / 2, iconWidth, iconHeight, getScaleX() + (isFolder?0.2f:0), getScaleY() + (isFolder?0.2f:0), o);
			}else{
				if (IconRenderer.enableShadow && textureCache != null && icon.getRegion() != null) {
					animTime += Gdx.graphics.getDeltaTime();
					// textureCache draws in its own pass with the stage camera, so the batch is
					// flushed and ended first and begun again afterwards for the badge and delete
					// button below.
					batch.flush();
					batch.end();
					textureCache.bindRegion(icon.getRegion());
					Stage stage = getStage();
					// An actor not yet on a stage borrows the workspace stage's camera.
					if (stage == null) {
						stage = Launcher.getInstance().getWorkspace().getStage();
					}
					textureCache.draw(animTime, batch, stage.getCamera(), x + iconX + iconWidth/2, y + iconY + iconHeight/2, iconWidth, iconHeight, getScaleX() + (isFolder?0.2f:0), getScaleY() + (isFolder?0.2f:0), parentAlpha);
					batch.begin();
				}else{
					icon.draw(batch, x + iconX, y + iconY, iconWidth / 2, iconHeight / 2, iconWidth, iconHeight, getScaleX() + (isFolder?0.2f:0), getScaleY() + (isFolder?0.2f:0), getRotation());
				}
			}
		}
		
		
		// This flush makes everything above render with the custom blend before the standard alpha
		// blend is restored for the badge and button.
		batch.flush();
		batch.setBlendFunction(Gdx.gl.GL_SRC_ALPHA, Gdx.gl.GL_ONE_MINUS_SRC_ALPHA);
		
		
		if (showBadge && badgeDrawable != null){
			// A selectedIndex of -1 means no sidebar letter is chosen; otherwise the badge is
			// tinted red when the app's uppercased first sort letter equals the selected letter,
			// and the color is reset afterwards so the tint does not reach the delete button.
			if(SideBar2.selectedIndex != -1
					&& getAppInfo() != null
					&& !TextUtils.isEmpty(getAppInfo().getSortLetters())
					&& (getAppInfo().getSortLetters().toUpperCase().charAt(0) == SideBar.letters[SideBar2.selectedIndex].charAt(0))
					){
				batch.setColor(Color.RED.r, Color.RED.g, Color.RED.b, getColor().a * parentAlpha);
			}
			badgeDrawable.draw(batch, x+ badgeX, y + badgeY, badgeWidth / 2, badgeHeight / 2, badgeWidth, badgeHeight, getScaleX(), getScaleY(), getRotation());
			batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
		}
		
		if(Workspace.editMode){
			String delegeDrawablesrc = "preview_del_btn.png";
			Drawable delegeDrawable = DrawableCache.getInstance().loadDrawable(delegeDrawablesrc);
			if(delegeDrawable!= null && delegeDrawable instanceof TextureRegionDrawable){
				// The delete button is 60% of the icon width and placed so 40% of it overhangs the
				// top-right corner: with iconWidth 100, w is 60 and it spans iconX+64 to
				// iconX+124.
				float w = iconWidth * 0.6f;
				float h = w;
				((TextureRegionDrawable)delegeDrawable).draw(batch, x + iconX + iconWidth - 0.6f * w, y + iconY + iconHeight - 0.6f * h, w / 2, h / 2, w, h, getScaleX(), getScaleY(), getRotation());
			}
		}
	}
	
	@Override
	public void bindAppInfo(AppInfo info) {
		appInfo = info;

		// The origin must be centred before scaling from 0 to 1 over 0.35 seconds, or the pop-in
		// would grow from the corner.
		setOrigin(getWidth()/2, getHeight()/2);
		setScale(0, 0);
		addAction(Actions.scaleTo(1, 1, 0.35f));

        // Widgets skip the async label icon; the loaded result is stored as the badge drawable,
        // not as icon.
        if (loadIcon && !appInfo.isWidget()) {
            DrawableCache.getInstance().loadAppLabelIcon(info, new FolderIconCallback(this));
        }
	}
	
    @Override
    public boolean remove() {
    	return super.remove();
    }
    
    @Override
    public void clear() {
    	super.clear();
    	// With icon null, the next draw falls back to the folder image again.
    	icon = null;
    }
    
}
