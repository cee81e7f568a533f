/*
 * Builds the app drawer as scrolling, non-interactive grid pages of up to dockRows × dockColumns
 * icons, with home, search and more buttons along the bottom. loadApps copies the given list into
 * apps, sorts it by a saved preference, drops apps that have a hide record in the database, then
 * clones each remaining app into a cell of a new page. refresh, addAppIcon and removeAppIcon set
 * needsReload first, because loadApps does nothing while it is false and pages exist.
 * indexOfLetter and scrollToLetter read the same sorted apps list, so a position in it maps
 * straight to a page. The ITween members only store depth and rotation values.
 */
package com.free.launcher3d.workspace;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ITween;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;
import org.xutils.ex.DbException;
import com.free.launcher3d.AppNameComparator;
import com.free.launcher3d.AppPrefs;
import com.free.launcher3d.LayoutConfig;
import com.free.launcher3d.Launcher;
import com.free.launcher3d.LauncherModel;
import com.free.launcher3d.bean.AppInfo;
import com.free.launcher3d.bean.HideBean;
import com.free.launcher3d.utils.DbHolder;
import com.free.launcher3d.utils.DrawableCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 应用抽屉
 */
public class AppDrawerPage extends Workspace implements ITween {

	// 标记是否需要reload
	boolean needsReload = true;
	
	/**
	 * Sorted, filtered list the pages are built from, in layout order: element i sits on page i /
	 * (dockColumns × dockRows), so indexOfLetter positions can be turned into pages.
	 */
	public List<AppInfo> apps = new ArrayList<AppInfo>();
	
	Image moreButton;
	
	Image homeButton;
	
	Image searchButton;

	public AppDrawerPage() {
		saveEnabled = false;
		setScrollEnabled(true);
		setPageListener(new DragStateListener(this));
		
		homeButton = new Image(DrawableCache.getInstance().loadDrawable("drawer_home.png"));
		moreButton = new Image(DrawableCache.getInstance().loadDrawable("drawer_more_button.png"));
		searchButton = new Image(DrawableCache.getInstance().loadDrawable("drawer_search_button.png"));
		
		homeButton.setScaling(Scaling.fit);
		moreButton.setScaling(Scaling.fit);
		searchButton.setScaling(Scaling.fit);
		
		addActor(homeButton);
		addActor(moreButton);
		addActor(searchButton);
		
		// Each listener is handed this page.
		homeButton.addListener(new HomeClickListener(AppDrawerPage.this));
		searchButton.addListener(new ListClickListener(AppDrawerPage.this));
		moreButton.addListener(new RunOnUiClickListener(AppDrawerPage.this));
	}
	
	@Override
	public void layout() {
		super.layout();
		// Buttons are 10% of the screen width and 20% taller than wide. For example, with a screen
		// and page 1080 wide, itemSize is 108, height 129.6, offsetX 86.4. That puts more at x
		// 86.4, home at (1080 - 108) / 2 = 486 and search at 1080 - 108 - 86.4 = 885.6, all at
		// offsetBottom.
		final float itemSize = LayoutConfig.screenWidth * 0.1f;
		float buttonSpacing = 0.08f;
		float offsetX = getWidth() * buttonSpacing;
		homeButton.setBounds((getWidth() - itemSize)/2, LayoutConfig.offsetBottom, itemSize, itemSize + itemSize * 0.2f);
		searchButton.setBounds(getWidth() - itemSize - offsetX,LayoutConfig.offsetBottom, itemSize, itemSize + itemSize * 0.2f);
		moreButton.setBounds(offsetX,LayoutConfig.offsetBottom, itemSize, itemSize + itemSize * 0.2f);
		
	}
	
	/**
	 * Returns the first app whose uppercased sort letters start with the given character code, or
	 * -1 if none does. With letter order this is the start of that letter's group.
	 */
	public int indexOfLetter(int letter){
		for (int i = 0;i< apps.size();i++){
			if (apps.get(i).getSortLetters().toUpperCase().charAt(0) == letter){
				return i;
			}
		}
		return -1;
	}
	
	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
	}

	/**
	 * The page that holds the index counted from 0: with 20 slots per page, 19 gives page 0 and
	 * 20 gives page 1. The result is clamped to the pages there are.
	 */
	public int pageForPosition(int position) {
		return MathUtils.clamp(
				position / (LayoutConfig.dockColumns * LayoutConfig.dockRows),
				0, getPageCount() - 1);
	}
	
	// 跳转到指定字母所在的页
	public void scrollToLetter(int index){
		// Finds the first app for the letter and moves to its page; nothing happens when no app
		// matches.
		int s = indexOfLetter(index);
			if (s != -1) {
				if (s == 60)
					System.out.print("");
				int n = pageForPosition(s);
				if (n >= 0 && n < getPageCount()) {
					// setCurrentPage is called only when the target differs from the page already
					// shown.
					if (getPageIndex()!=n){
						setCurrentPage(n);
					}
				}
			}
	}
	
	/**
	 * Rebuilds every page, but only when needsReload is set or there are no pages yet; otherwise
	 * the call returns without reading appInfos. hide chooses bindAppInfo over bindAppInfoFolder
	 * for each item.
	 */
	public void loadApps(boolean hide, List<AppInfo> appInfos) throws CloneNotSupportedException {
		if (needsReload || getPageCount() <= 0) {
			apps.clear();
			// Old pages are cleared before new ones are added below, so pages are never appended
			// to a stale set.
			apps.addAll(appInfos);
			// needsReload is cleared right away, so later calls skip until refresh sets it
			// again.
			getContent().clearChildren();
			needsReload = false;
			// The default sequence 3 falls through to letter order. The letter bar is shown only
			// in that case.
			int drawerSequence = AppPrefs.getPreferences(Launcher.getInstance()).getInt("Setting_drawer_sequence",3);
			Launcher.getInstance().getWorkspace().sideBar.setVisible(false);
			// Setting 0 sorts with the collator comparator, 1 by install time, 2 with
			// AppNameComparator, any other value by sort letters.
			switch(drawerSequence){
			case 0:
				Collections.sort(apps, LauncherModel
				.createCollatorComparator(Launcher.getInstance().getLaunchHandler()));
				break;
			case 1:
				Collections.sort(apps, LauncherModel.installTimeComparator);
				break;
			case 2:
				Collections.sort(apps, new AppNameComparator());

				break;
			default :
				Collections.sort(apps, LauncherModel.sortLettersComparator);
				// Only over a showing drawer: a rebuild for an installed or removed app can run
				// while the home screen is up.
				Launcher.getInstance().getWorkspace().sideBar.setVisible(isVisible());
			}
			
			/*DB查找----类 名  隐藏*/
			for (AppInfo app : appInfos) {
				HideBean model = null;
				try {
					 model = DbHolder.db.selector(HideBean.class).where("packageName", "=", app.packageName).and("className", "=", app.className).findFirst();
				} catch (DbException e) {
					e.printStackTrace();
				}
				// 找到就从列表中移除，不必加载相应图标
				if(model != null){
					apps.remove(app);
				}
			}
			
			// For example, 45 apps on a 4 × 5 grid give ceil(45 / 20) = 3 pages, the last holding
			// 5 icons; an empty list gives no pages.
			int pages = (int) Math.ceil(apps.size() / (float) (LayoutConfig.dockColumns * LayoutConfig.dockRows));
			for (int i = 0; i < pages; i++) {
				WorkspaceLayoutSpec layoutSpec = new WorkspaceLayoutSpec(LayoutConfig.dockRows, LayoutConfig.dockColumns);
				layoutSpec.setInteractive(false);
				layoutSpec.screenIndex = i;
				layoutSpec.setBounds(0, 0, getWidth(), getHeight());
				// First app for page i; cells are filled row by row, with x changing fastest.
				int index = i * LayoutConfig.dockColumns * LayoutConfig.dockRows;
				for (int y = 0; y < LayoutConfig.dockRows; y++) {
					for (int x = 0; x < LayoutConfig.dockColumns; x++) {
						if (index < apps.size()) {
							// Cell, span and screen are set on the clone, not on the element held
							// in apps.
							final AppInfo info = apps.get(index).clone();
							info.cellX = x;
							info.cellY = y;
							info.spanX = 1;
							info.spanY = 1;
							info.minSpanX = 1;
							info.minSpanY = 1;
							info.screen = i;
							info.container = -101;
							WorkspaceItem item = new WorkspaceItem();
							if(hide){
								item.bindAppInfo(info);
							}else{
								item.bindAppInfoFolder(info);
							}
							layoutSpec.addActor(item);
							layoutSpec.addIcon(item);
							index++;
						}
					}
				}
				addPage(layoutSpec);
			}
		}
	}

	@Override
	public void clear() {
		super.clear();
	}

	/**
	 * Forces a rebuild from the launcher's current app list. A CloneNotSupportedException is
	 * printed and ends the build where it occurred.
	 */
	public void refresh(boolean hide) {
		try {
			needsReload = true;
			loadApps(hide,Launcher.getInstance().getAppList());
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The app passed in is not used; the whole drawer is rebuilt with hide false.
	 */
	public void addAppIcon(AppInfo info) {
		refresh(false);
	}

	@Override
	public void removeAppIcon(AppInfo info) {
		// Same full rebuild as addAppIcon, with hide false.
		refresh(false);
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
