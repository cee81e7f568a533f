/*
 * Shows a scrollable five-column grid of the launcher's apps in one of two modes: picking apps to
 * hide, opened from an anchor actor, or picking a folder's apps, opened from a FolderView.
 * refreshList reads the app list and the HideBean table, puts already-selected apps first and the
 * rest in letter order, and rebuilds the icon grid. addSelected and removeSelected then edit the
 * shared selected list and the count label. show slides and fades the panel in while fading out
 * and hiding the anchor or source; dismiss posts SlideOutRunnable, whose callbacks write the
 * selection back and detach the panel.
 */
package com.free.launcher3d.workspace;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ITween;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import org.xutils.ex.DbException;
import com.free.launcher3d.Launcher;
import com.free.launcher3d.LauncherModel;
import com.free.launcher3d.LayoutConfig;
import com.free.launcher3d.LauncherScene;
import com.free.launcher3d.tween.ActorTweenAccessor;
import com.free.launcher3d.bean.AppInfo;
import com.free.launcher3d.bean.HideBean;
import com.free.launcher3d.utils.DbHolder;
import com.free.launcher3d.utils.DrawableCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppSelectPanel extends WidgetGroup implements ITween {

	/**
	 * Grid width in cells; refreshList derives the side margin, the row count and each icon's row
	 * and column from it.
	 */
	int columns = 5;

	/**
	 * 隐藏应用选择模式，否则为文件夹应用选择模式
	 */
	public boolean showingHidden = false;

	/**
	 * Apps currently chosen, filled by refreshList and edited by addSelected and removeSelected;
	 * on dismissal it becomes the hidden-app set or the folder's new app list, depending on
	 * showingHidden.
	 */
	List<AppInfo> selected = new ArrayList<AppInfo>();
	/**
	 * Faded out and hidden while the hide-mode panel is up; null in folder mode.
	 */
	Actor anchor;
	ContentGroup content;
	Label countLabel; // 显示选择个数
	PageGroup scrollPane;
	/**
	 * Folder whose apps are being edited; null in hide mode, and set to null again by clear().
	 */
	FolderView source;

	/**
	 * 隐藏应用选择模式
	 */
	public AppSelectPanel(Actor fromAnchor) {
		this.anchor = fromAnchor;
		showingHidden = true;

		content = new ContentGroup();

		countLabel = new Label("", LauncherScene.skin);
		addActor(countLabel);

		scrollPane = new PageGroup(content);
		scrollPane.setTransform(true);

		scrollPane.setOverscroll(true, false);

		scrollPane.setFadingEdges(true);

		addActor(scrollPane);
		// Hide mode uses PanelTapListener, whose longPress returns false, so a long press opens no
		// menu here.
		PanelTapListener tapListener = new PanelTapListener(this);
		content.addListener(tapListener);

		// Replaced with the real count when refreshList ends in updateCountText.
		countLabel.setText("(1/30)");
		countLabel.setColor(Color.BLUE);
	}

	/**
	 * Folder mode: showingHidden keeps its default false, and the content gets
	 * PanelGestureListener, which opens a menu on long press.
	 */
	public AppSelectPanel(FolderView source) {
		this.source = source;

		content = new ContentGroup();

		countLabel = new Label("", LauncherScene.skin);
		addActor(countLabel);

		scrollPane = new PageGroup(content);
		scrollPane.setTransform(true);

		scrollPane.setOverscroll(true, false);

		scrollPane.setFadingEdges(true);

		addActor(scrollPane);

		PanelGestureListener gestureListener = new PanelGestureListener(this);
		content.addListener(gestureListener);

		countLabel.setText("(1/30)");
		countLabel.setColor(Color.BLUE);
	}

	public void draw(Batch batch, float parentAlpha) {
		// validate runs layout first when needed, so the label and scroll bounds are current; the
		// background is drawn under the children and inside the same transform.
		validate();

		if (isTransform())
			applyTransform(batch, computeTransform());

		drawBackground(batch, parentAlpha);
		drawChildren(batch, parentAlpha);

		if (isTransform())
			resetTransform(batch);
	}

	private void drawBackground(Batch batch, float parentAlpha) {
		// The 9-patch is fetched from DrawableCache on every frame with 45-pixel borders on all
		// four sides; if it is missing, only the background is skipped and draw still draws the
		// children.
		Drawable background = DrawableCache
				.getInstance().loadPatchedDrawable("addmore_bg.9.png", 45, 45, 45, 45);
		if (background == null)
			return;

		Color color = getColor();
		// Multiplying by parentAlpha makes a fade of the panel fade the background too.
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		float dw = Gdx.graphics.getWidth() * 0.1f;
		// Example: on a 1080x1920 screen with offsetBottom 0, the background is 1080 wide and 1632
		// + 108 = 1740 high, reaching 108 above the top of scrollPane.
		background.draw(batch, 0, 0, Gdx.graphics.getWidth(),
				Gdx.graphics.getHeight() * 0.85f + LayoutConfig.offsetBottom
						+ dw);

	}

	@Override
	public void layout() {
		super.layout();

		float w = Gdx.graphics.getWidth() * 0.30f;
		float h = Gdx.graphics.getWidth() * 0.20f;
		float dw = Gdx.graphics.getWidth() * 0.1f;

		// 0.0020833334 is 1/480, so the font scale is the panel width over 480: 2.25 for a width
		// of 1080.
		countLabel.setFontScale(getWidth() * 0.0020833334f);
		countLabel.setBounds(Gdx.graphics.getWidth() * 0.085f, // 左边距
				Gdx.graphics.getHeight() * 0.755f
						+ LayoutConfig.offsetBottom
						+ dw, w, h);

		// Covers the full width and 85% of the screen height, lifted by offsetBottom.
		scrollPane.setBounds(0, LayoutConfig.offsetBottom,
				Gdx.graphics.getWidth(), Gdx.graphics.getHeight() * 0.85f);
	}


	/**
	 * 重新加载数据源
	 */
	public void refreshList() {
		// Returns with the old grid and selection untouched while the launcher has no app list.
		if (Launcher.getInstance().getAppList() == null)
			return;

		// Selection and pages are reset so the grid is rebuilt from scratch; sorted is a copy, so
		// the removals below leave the launcher's list intact.
		selected.clear();
		scrollPane.clearPages(); // 清除所有的页数据

		List<AppInfo> sorted = new ArrayList<AppInfo>();
		sorted.addAll(Launcher.getInstance().getAppList());

		// In folder mode, apps with a HideBean row matching packageName and className are left out
		// of the picker; on a database error the exception is printed and the app is kept.
		if (!showingHidden)
		{
			for (AppInfo a : Launcher.getInstance().getAppList())
			{
				HideBean h = null;
				try {
					h = DbHolder.db.selector(HideBean.class)
							.where("packageName", "=", a.packageName)
							.and("className", "=", a.className).findFirst();
				} catch (DbException e) {
					e.printStackTrace();
				}
				if (h != null)
					sorted.remove(a);
			}
		}
		

		// Sort the children into selected and unselected
		for (AppInfo a : sorted) {
			// Hide mode preselects apps that have a HideBean row; folder mode preselects apps
			// whose packageName and className match an app already in the folder.
			if (showingHidden) {
				HideBean h = null;
				try {
					h = DbHolder.db.selector(HideBean.class)
							.where("packageName", "=", a.packageName)
							.and("className", "=", a.className).findFirst();
				} catch (DbException e) {
					e.printStackTrace();
				}
				if (h != null)
					selected.add(a);
			} else {
				for (AppInfo icon : source.getFolder().apps) {
					if (icon.packageName.equals(a.packageName)
							&& icon.className.equals(a.className))
						selected.add(a);
				}
			}
		}

		// Selected apps go first in app-list order, and the rest follow sorted by
		// sortLettersComparator. Example: apps C, A, B with B selected give B, A, C.
		sorted.removeAll(selected);
		Collections.sort(sorted, LauncherModel.sortLettersComparator);
		sorted.addAll(0, selected);

		// Add the children in the desired order
		content.clearChildren();

		// For a screen width of 1000: cells are 160 by 230, the gap is 20, and the side margin is
		// (1000 - 800 - 80) / 2 = 60, so five cells and four gaps are centred.
		float cellWidth = LayoutConfig.screenWidth * 0.16f;
		float cellHeight = LayoutConfig.screenWidth * 0.23f;
		float height = cellHeight;

		float hpadding = LayoutConfig.screenWidth * 0.02f;
		float xpadding = (LayoutConfig.screenWidth - columns * cellWidth
				- (columns - 1) * hpadding) / 2.0f;
		float ypadding = 0f;

		// Content is at least as tall as the panel, so short lists still fill the scroll area; 12
		// apps give ceil(12 / 5) = 3 rows.
		int rows = (int) Math.ceil(sorted.size() / (float) columns);
		content.setBounds(0, 0, getWidth(), Math.max(rows * height, getHeight()));

		for (int i = 0; i < sorted.size(); i++) {
			AppInfo d = sorted.get(i);

			WorkspaceAppIcon icon = new WorkspaceAppIcon();
			icon.sidePadding = 0;
			icon.bottomPadding = 0;
			icon.darkened = true;
			icon.glEnabled = true;
			icon.badgeScale = 0.28f;

			if (selected.contains(d)) {
				icon.selected = true;
			}

			icon.bindAppInfoPlain(d);

			// Y counts down from the content top because scene2d's y grows upward. At width 1000,
			// index 7 lands in row 1, column 2, with x = 60 + 2*160 + 2*20 = 420.
			int row = i / columns;
			int col = i % columns;

			icon.setBounds(xpadding + col * cellWidth + col * hpadding,
					content.getHeight() - (row * height) - height - ypadding,
					cellWidth, cellHeight);

			content.addActor(icon);
		}

		scrollPane.invalidate();
		sorted.clear();

		// Runs after the icons are added, because the total comes from content's child count.
		updateCountText();
	}

	public void show(AnimatedMoveGroup animatedStage) {
		// Y is preset to minus the height and alpha to 0; two parallel 0.3 s tweens of accessor
		// types 9 and 5 then run on the shared tweenManager toward targets 0 and 1.
		setY(-getHeight());
		getColor().a = 0;
		Timeline.createParallel().beginParallel()
				.push(Tween.to(this, 9, 0.3f).target(0))
				.push(Tween.to(this, 5, 0.3f).target(1))
				.end().start(ActorTweenAccessor.tweenManager);
		animatedStage.addActor(this);

		// The source or anchor is tweened on type 5 to 0 over 0.15 s, and its COMPLETE callback
		// then makes it invisible.
		if (source != null)
			Tween.to(source, 5, 0.15f).target(0)
					.start(ActorTweenAccessor.tweenManager).setCallback(new HideSourceCallback(this));

		if (anchor != null)
			Tween.to(anchor, 5, 0.15f).target(0)
					.start(ActorTweenAccessor.tweenManager).setCallback(new HideAnchorCallback(this));
	}

	public void dismiss() {
		// postRunnable starts the slide-out on the render thread at the next frame, not inside the
		// calling event.
		Gdx.app.postRunnable(new SlideOutRunnable(this));
	}

	/**
	 * Called by FinishDismissCallback in hide mode.
	 */
	final void saveSelection() {
		Launcher.getInstance().getWorkspace().saveHiddenApps(selected);
	}

	/**
	 * Called by FinishDismissCallback in folder mode; does nothing once source is null.
	 */
	final void applyToSource() {
		// Apply to source
		if (source != null)
			source.getFolder().replaceApps(selected);
	}

	@Override
	public void clear() {
		// Besides removing the children, actions and listeners, clear drops the folder reference,
		// which RestoreSourceCallback checks for.
		super.clear();
		source = null;
	}

    /**
     * Removes the app if present and refreshes the count either way.
     */
    public void removeSelected(AppInfo appinfo) {
    	if(selected.contains(appinfo)){
    		selected.remove(appinfo);
    	}
    	updateCountText();
    }
    
    private void updateCountText(){
    	// The label reads the selected count over the number of icons, for example (3/42).
    	if(countLabel!=null&&selected!=null&&content!=null)
    		countLabel.setText("("+selected.size()+"/"+content.getChildren().size+")");
    }

    /**
     * Adds the app only once, so repeated calls leave no duplicates, then refreshes the count.
     */
    public void addSelected(AppInfo appinfo) {
    	if(!selected.contains(appinfo)){
    		selected.add(appinfo);
    	}
    	updateCountText();
    }

	// ---------------------------------------------------------------- ITween

	/**
	 * Depth and the turns about the x and y axes that the tween engine may set; this panel is
	 * drawn flat, so they are only kept.
	 */
	private float z, rotationX, rotationY;

	@Override
	public float getZ() {
		return z;
	}

	@Override
	public void setZ(float z) {
		this.z = z;
	}

	@Override
	public float getRotationX() {
		return rotationX;
	}

	@Override
	public void setRotationX(float rotationX) {
		this.rotationX = rotationX;
	}

	@Override
	public float getRotationY() {
		return rotationY;
	}

	@Override
	public void setRotationY(float rotationY) {
		this.rotationY = rotationY;
	}
}
