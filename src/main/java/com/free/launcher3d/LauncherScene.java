/*
 * Drives the libGDX launcher scene. create builds the perspective stage with its shader batch, the
 * home screen and the drawer, dock, search, folder and side bar panels, and routes input to the
 * stage. resize and render lay these out and draw the background, stage and scroll bar in that
 * order. Many methods called from outside post a task object to the GL thread through
 * Gdx.app.postRunnable, or to the Android UI thread through the Launcher instance. setAppList
 * hands the list to AppLoadTask, which calls back into addMissingScreens and placeAppInScreen, and
 * saveHiddenApps keeps the stored hidden-app table in step with a given list.
 */
package com.free.launcher3d;

import android.content.Intent;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import org.xutils.ex.DbException;
import com.free.launcher3d.bean.AppInfo;
import com.free.launcher3d.bean.HideBean;
import com.free.launcher3d.glview.PerspectiveStage;
import com.free.launcher3d.drag.DragController;
import com.free.launcher3d.plugin.ThemePlugin;
import com.free.launcher3d.scroll.PageListener;
import com.free.launcher3d.tween.ActorTweenAccessor;
import com.free.launcher3d.utils.DbHolder;
import com.free.launcher3d.utils.DrawableCache;
import com.free.launcher3d.utils.IconRenderer;
import com.free.launcher3d.utils.ShaderSpriteBatch;
import com.free.launcher3d.workspace.AnimatedMoveGroup;
import com.free.launcher3d.workspace.AppDrawerGroup;
import com.free.launcher3d.workspace.AppDrawerPage;
import com.free.launcher3d.workspace.AppSelectPanel;
import com.free.launcher3d.workspace.DigitKeypad;
import com.free.launcher3d.workspace.FolderView;
import com.free.launcher3d.workspace.ScreenPage;
import com.free.launcher3d.workspace.ScreenshotBackdrop;
import com.free.launcher3d.workspace.SelectionIndicator;
import com.free.launcher3d.workspace.SideBar2;
import com.free.launcher3d.workspace.Workspace;
import com.free.launcher3d.workspace.WorkspaceItem;
import com.free.launcher3d.workspace.WorkspaceMenu;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class LauncherScene implements ApplicationListener, PageListener {
	/**
	 * Static and shared: create loads it only when it is null, and dispose frees it and sets it
	 * back to null.
	 */
	public static Skin skin;
	/**
	 * Recomputed by layoutAll: full width, starting at offsetBottom, with a height of 0.1 × width
	 * × 1.9117647, e.g. 108 × 1.9117647 ≈ 206.5 for a 1080-wide surface.
	 */
	public static Rectangle topBarBounds = new Rectangle();
	/**
	 * Used by AppLoadTask to sort appList before the home screen is rebuilt.
	 */
	public static final Comparator<AppInfo> nameComparator = new AppNameComparator();
	public static final Comparator<AppInfo> secondaryComparator = new CellPositionComparator();

	private PerspectiveStage stage;
	AnimatedMoveGroup stageRoot;
	AppDrawerPage dockPanel;
	Workspace homeScreen;
	SelectionIndicator scrollBar;
	/**
	 * DragController built in create and returned by getDragController; it is null until create
	 * runs.
	 */
	public DragController appDatabase;
	/**
	 * Set by layoutAll to 5% of the width, e.g. 54 for a 1080-wide surface.
	 */
	float horizontalMargin = 0;
	float drawerHeight = 0;
	boolean dragging = false;
	/**
	 * Copy of the list last given to setAppList, which AppLoadTask sorts and reads on the GL
	 * thread.
	 */
	List<AppInfo> appList = new ArrayList<AppInfo>();
	public int currentPage = 0;
	/**
	 * Sprite batch using the custom shader below, handed to PerspectiveStage as its drawing batch.
	 */
	public ShaderSpriteBatch effectBatch;
	AppDrawerGroup folderPanel = null;
	private ShaderProgram shaderProgram;
	
	public static boolean layoutDirty = false;
	/**
	 * Set by onSizeChanged and consumed by the next render, which clears it and calls layoutAll
	 * once.
	 */
	boolean relayoutRequested = false;

	ScreenshotBackdrop backgroundLayer;
	/**
	 * Plain SpriteBatch used for the background and scroll bar, which are drawn outside the stage.
	 */
	Batch batch;
	
	@Override
	public void create() {
		// The size is stored before any page is built, because createScreen and addMissingScreens
		// size new pages from LayoutConfig.
		LayoutConfig.screenWidth = Gdx.graphics.getWidth();
		LayoutConfig.screenHeight = Gdx.graphics.getHeight();

		IconRenderer.prepare();
		backgroundLayer = new ScreenshotBackdrop();
		
		// With pedantic off, libGDX does not throw when a uniform or attribute set by name is
		// absent from the compiled shader.
		ShaderProgram.pedantic = false;
		
		appDatabase = new DragController(Launcher.getInstance());
		
		// clear texture cache
		DrawableCache.getInstance().clearAll();
		ThemePlugin.clearCache();

		stageRoot = new AnimatedMoveGroup();
		shaderProgram = new ShaderProgram(vertexShaderSource, fragmentShaderSource);
		effectBatch = new ShaderSpriteBatch(1000, shaderProgram);
		stage = new PerspectiveStage(stageRoot,effectBatch);

		// render only when requested
		if (LayoutConfig.useCustomLayout) {
			Gdx.graphics.setContinuousRendering(false);
			// Running actions request frames themselves, so animations still advance while
			// continuous rendering is off.
			stage.setActionsRequestRendering(true);
		}

		// Load skin ui
		if (skin == null)
			skin = new Skin(Gdx.files.internal("uiskin.json"));

		batch = new SpriteBatch();

		// create actors
		homeScreen = new Workspace();
		scrollBar = new SelectionIndicator();
		// The drawer, dock, search, folder and side bar panels all start hidden, so only the home
		// screen shows after create.
		drawerPanel = new WorkspaceMenu();
		drawerPanel.setVisible(false);
		dockPanel = new AppDrawerPage();
		dockPanel.setVisible(false);
		searchPanel = new DigitKeypad();
		searchPanel.setVisible(false);
		
		// assemble home screen
		homeScreen.saveEnabled = true;
		// The home screen reports page changes through the three overridden scroll callbacks
		// below.
		homeScreen.setPageListener(this);
		
		// add panels
		stage.getRoot().addActor(homeScreen);
		// Stage children draw in insertion order, so each panel added here draws over the home
		// screen, and folderPanel and sideBar, added later, draw over all of them.
		stage.getRoot().addActor(drawerPanel);
		stage.getRoot().addActor(dockPanel);
		stage.getRoot().addActor(searchPanel);

		// add folder panel
		folderPanel = new AppDrawerGroup();
		folderPanel.setVisible(false);
		stage.getRoot().addActor(folderPanel);

		// add side bar
		sideBar = new SideBar2();
		sideBar.setVisible(false);
		stage.getRoot().addActor(sideBar);
		
		// From here on, touch input goes to the stage and its actors.
		Gdx.input.setInputProcessor(stage);

		// initialize tween accessors
		Tween.registerAccessor(Actor.class, new ActorTweenAccessor());
	}

	public DragController getDragController(){
		return appDatabase;
	}

	/**
	 * Set by the edit menu once a new page scroll effect has been applied to the home screen and
	 * the drawer.
	 */
	public boolean effectChanged = false;

	public void setEffectChanged(boolean changed) {
		effectChanged = changed;
	}
	
	/**
	 * Sizes every panel to the given surface. It is called from resize and from render after
	 * onSizeChanged requested a relayout.
	 */
	void layoutAll(int width, int height) {
		backgroundLayer.setSize(width, height);
		LayoutConfig.computeLayout(width, height);

		dockPanel.setBounds(0, 0, width, height);
		searchPanel.setBounds(0, 0, width, height);
		homeScreen.setBounds(0, 0, width, height);
		// With the origin at the middle of the top edge, scaling or rotating the home screen
		// pivots there.
		homeScreen.setOriginX(width / 2);
		homeScreen.setOriginY(height);

		// drawer panel bounds
		horizontalMargin = 0.05f * width;
		// E.g. height 1920 with offsetBottom 100 gives 0.24 × 1920 − 100 = 360.8 for the drawer
		// height.
		drawerHeight = 0.24000001f * height-LayoutConfig.offsetBottom;
		
		drawerPanel.setBounds(0, LayoutConfig.offsetBottom, width, drawerHeight);
		
		layoutStatusBar(width,height);
		
		float edgeSize = 0.1f*width;

		float widgetWh = 0.85294117647f*edgeSize;
		
		topBarBounds.set(0,LayoutConfig.offsetBottom,width,edgeSize * 1.9117647f);
		
		
		// The side bar is 8% wide and 85% tall, right-aligned and centred vertically; e.g.
		// 1080×1920 gives width 86.4, height 1632, x 993.6 and y 144.
		float sbw = width * 0.08f, sbh=height*0.85f;
		sideBar.setBounds(width - sbw,(height-sbh)/2, sbw, sbh);

	}

	/**
	 * Uses LayoutConfig's stored screen size rather than its arguments: a strip along the top edge
	 * whose height is 0.5% of the width, e.g. 5.4 pixels at y = screenHeight − 5.4 for 1080 wide.
	 */
	public void layoutStatusBar(int width,int height){
		scrollBar.setArea(0,LayoutConfig.screenHeight - LayoutConfig.screenWidth*0.005f, LayoutConfig.screenWidth, LayoutConfig.screenWidth*0.005f);
	}

	/**
	 * A plain sprite vertex shader, except that alpha is scaled by 255/254, since libGDX's packed
	 * vertex colour holds alpha at most 254/255.
	 */
	public static String vertexShaderSource = "" + "attribute vec4 a_position;\n" + "attribute vec4 a_color;\n"
			+ "attribute vec2 a_texCoord0;\n" + "uniform mat4 u_projTrans;\n" + "varying vec4 v_color;\n"
			+ "varying vec2 v_texCoords;\n" + "\n" + "void main()\n" + "{\n" + "   v_color = a_color;\n"
			+ "   v_color.a = v_color.a * (255.0/254.0);\n" + "   v_texCoords = a_texCoord0;\n"
			+ "   gl_Position =  u_projTrans * a_position;\n" + "}\n";

	/**
	 * Multiplies the texture sample by the vertex colour; LOWP becomes lowp only under GL ES,
	 * where mediump is set as the float precision.
	 */
	public static String fragmentShaderSource = "#ifdef GL_ES\n" + "#define LOWP lowp\n"
			+ "precision mediump float;\n" + "#else\n" + "#define LOWP \n" + "#endif\n"
			+ "varying LOWP vec4 v_color;\n" + "varying vec2 v_texCoords;\n" + "uniform sampler2D u_texture;\n"
			+ "void main()\n" + "{\n" + "  gl_FragColor = v_color * texture2D(u_texture, v_texCoords);\n" + "}";
	
	@Override
	public void resize(int width, int height) {
		stage.getViewport().update(width, height);
		layoutAll(width, height);
	}

	@Override
	public void render() {
		// Tweens advance before relayout and drawing, so this frame shows their latest values;
		// this step is skipped while no tween manager exists.
		if (ActorTweenAccessor.tweenManager != null) ActorTweenAccessor.tweenManager.update(Gdx.graphics.getDeltaTime());

		if (relayoutRequested) {
			relayoutRequested = false;
			// Uses the current surface size together with the offsets that onSizeChanged stored in
			// LayoutConfig.
			layoutAll(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		}
			
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

		// Per frame, the background is drawn with the plain batch, then the stage with its own
		// batch, then the scroll bar on top.
		backgroundLayer.draw(batch, stage.getViewport().getCamera(), 1f);

		// draw stage objects
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();

		// draw scroll bar
		scrollBar.draw(batch, stage.getViewport().getCamera(), 1f);
	}

	/**
	 * Static flag mirroring pause and resume, readable without a scene reference.
	 */
	public static boolean paused = false;

	@Override
	public void pause() {
		paused = true;

		DrawableCache.getInstance().pause();

	}

	@Override
	public void resume() {
		paused = false;
		DrawableCache.getInstance().resume();
	}

	@Override
	public void dispose() {
		// Frees the stage, then the cached textures, the shared WorkspaceItem texture cache and
		// the skin; the statics are set to null so a later create rebuilds them.
		stage.dispose();

		// clear all textures to free memory
		DrawableCache.getInstance().clearAll();

		if (WorkspaceItem.textureCache != null) {
			WorkspaceItem.textureCache.dispose();
			WorkspaceItem.textureCache = null;
		}

		if (skin != null) {
			skin.dispose();
		}
		skin = null;
		
	}

	/**
	 * Returns a full-screen page sized from LayoutConfig; the caller must add it to a workspace
	 * itself.
	 */
	public ScreenPage createScreen() {
		ScreenPage s = new ScreenPage(LayoutConfig.gridRows, LayoutConfig.gridColumns);
		s.setBounds(0, 0, LayoutConfig.screenWidth, LayoutConfig.screenHeight);
		return s;
	}

	/**
	 * Copies the list now but builds pages later on the GL thread. If this is called twice before
	 * the first task runs, both tasks rebuild from the second list.
	 */
	public void setAppList(List<AppInfo> herolist) {
		appList.clear();

		appList.addAll(herolist);
		Gdx.app.postRunnable(new AppLoadTask(this));
		
	}


	public void onAppsLoaded(List<AppInfo> apps){}


	/**
	 * Makes sure a folder's icon exists. A folder member targets its container folder on that
	 * folder's page, a type -201 entry targets itself, and any other entry returns at once.
	 * AppLoadTask calls addMissingScreens first, so the page lookups find their pages.
	 */
	final void placeAppInScreen(AppInfo appInfo) {
		ScreenPage screen = null;
		AppInfo folderInfo = null;

		if (LauncherModel.isInsideFolder(appInfo)) {
			folderInfo = LauncherModel.findContainerFolder(appInfo);
			screen = homeScreen.getScreen(folderInfo.screen);
		}

		// Entries outside folders reach here with screen still null, and only type -201 goes on.
		if (screen == null && appInfo.type != -201)
			return;

		if (screen == null) {
			folderInfo = appInfo;
			screen = homeScreen.getScreen(appInfo.screen);
		} 

		// Guards against duplicates, so a folder gets a single icon however many of its members
		// are placed.
		if (screen.findItem(folderInfo) != null)
			return;

		// create
		screen.addItem(screen.createItem(folderInfo));
	}

	/**
	 * Ends the resize mode of a system widget. Returns true only when one was being resized.
	 */
	public boolean clearPending(){
		boolean ret=false;

		if (homeScreen!= null && homeScreen.systemIconOverlay!=null){
			homeScreen.systemIconOverlay.resizing=false;
			homeScreen.systemIconOverlay=null;
			
			ret=true;
		}
			
		return ret;
	}
	
	/**
	 * Appends pages until the home screen holds at least screen+1 of them, using the entry's own
	 * screen or, for a folder member, its container folder's screen; existing pages are kept. E.g.
	 * with 2 pages and screen 4, pages with screenIndex 2, 3 and 4 are added, and a negative
	 * screen adds nothing.
	 */
	final void addMissingScreens(AppInfo info) {
		if (!LauncherModel.isInsideFolder(info)) {
			int id = info.screen;

			int size = id + 1;

			for (int i = 0; i < size; i++) {
				if (i >= homeScreen.getPageCount()) {
					ScreenPage pg = new ScreenPage(LayoutConfig.gridRows, LayoutConfig.gridColumns);
					pg.setBounds(0, 0, LayoutConfig.screenWidth, LayoutConfig.screenHeight);
					pg.screenIndex = i;
					homeScreen.addPage(pg);
				}
			}
		} else if (LauncherModel.isInsideFolder(info)) {
			AppInfo folder = LauncherModel.findContainerFolder(info);
			int id = folder.screen;

			int size = id + 1;

			for (int i = 0; i < size; i++) {
				if (i >= homeScreen.getPageCount()) {
					ScreenPage pg = new ScreenPage(LayoutConfig.gridRows, LayoutConfig.gridColumns);
					pg.setBounds(0, 0, LayoutConfig.screenWidth, LayoutConfig.screenHeight);
					pg.screenIndex = i;
					homeScreen.addPage(pg);
				}
			}
		}
	}

	/**
	 * Pairs with onPageSelected, which hides the scroll bar during a page change; here it shows
	 * again, and setLoading(false) runs unless edit mode is on.
	 */
	@Override
	public void onScrollFinished() {
		if (!isWorkspaceLocked())
			setLoading(false);
		scrollBar.setShowing(true);
	}

	@Override
	public void onPageSelected(int position) {
		// setLoading(true) is skipped while editing or while the drawer or search panel is open.
		if (!isWorkspaceLocked() && !isDrawerVisible() && !isSearchVisible())
			setLoading(true);

		scrollBar.setShowing(false);
	}

	@Override
	public void onScrollChanged(int position, int total) {
		scrollBar.setItemCountAndIndex(position, total);
	}

	/**
	 * Reads the static Workspace.editMode and returns false while homeScreen is null, that is,
	 * before create.
	 */
	public boolean isWorkspaceLocked() {
		return homeScreen == null ? false : Workspace.editMode;
	}

	public void setDrawerVisible(boolean v) {
		Gdx.app.postRunnable(new ResetWorkspaceTask(this, v));
	}

	/**
	 * Outside edit mode only: the home screen and dock states are cleared now, and the drawer
	 * animation is queued for the next frame.
	 */
	public void resetPanels() {
		if (!Workspace.editMode) {
			homeScreen.resetState();
			dockPanel.resetState();

			Gdx.app.postRunnable(new ShowDrawerAnimationTask(this));
		}
	}

	public Workspace getHomeScreen() {
		return homeScreen;
	}

	public AppDrawerPage getDockPanel() {
		return dockPanel;
	}

	public Stage getStage() {
		return stage;
	}

	public AnimatedMoveGroup getStageRoot() {
		return stageRoot;
	}

	/**
	 * Only a positive top inset is taken. The offsets are stored now and applied by layoutAll on
	 * the next render, and a top of zero or less changes nothing.
	 */
	public void onSizeChanged(int left, int top, int right, int bottom) {
		if (top > 0) {
			relayoutRequested = true;
			
			LayoutConfig.offsetTop = top;
			LayoutConfig.offsetBottom = bottom;
			
		}
	}
	
	/***
	 * Panel action. 1 shows the app drawer, any other value closes the open panel.
	 */
	public void onPanelAction(int action){
		// reset dragging state
		homeScreen.resetState();
		// Both drag states are reset before any branch runs, whatever the action.
		dockPanel.resetState();

		if (action == 1) {
			// Action 1 with the drawer already open calls hideSearch and clears the home screen's
			// drag state; with it closed and outside edit mode, the opening animation runs.
			if (isDrawerVisible()) {

				hideSearch();
				homeScreen.clearDragState();
				
			} else if (!isDrawerVisible() && !isWorkspaceLocked()) {

				Timeline tl;
				try {
					// The current page is reset to z 0 and full alpha so its tween starts from a
					// known state.
					ScreenPage pg = homeScreen.getCurrentPage();

					pg.setZ(0);
					pg.getColor().a = 1;

					// The page tweens over 0.1 s and the dock over 0.2 s, both on the tween
					// manager that render advances each frame, and each timeline has its own
					// callback.
					tl = Timeline.createParallel().beginParallel()
							.push(Tween.to(pg, 7, 0.1f).target(-500))
							.push(Tween.to(pg, 5, 0.1f).target(0)).end()
							.start(ActorTweenAccessor.tweenManager);
					tl.setCallback(new PageTweenCallback(this, pg));

					// The dock starts one screen height below the origin and fully transparent
					// before its timeline starts.
					dockPanel.setY(-LayoutConfig.screenHeight);
					dockPanel.getColor().a = 0f;

					tl = Timeline.createParallel().beginParallel()
							.push(Tween.to(dockPanel, 1, 0.2f).target(0, 0))
							.push(Tween.to(dockPanel, 5, 0.2f).target(1)).end()
							.start(ActorTweenAccessor.tweenManager);

					tl.setCallback(new ViewResetCallback(this));

					dockPanel.setVisible(true);
					// The dock is loaded from the Launcher's app list each time the drawer opens
					// this way.
					dockPanel.loadApps(true, Launcher.getInstance().getAppList());

					onScrollChanged(dockPanel.getPageCount(), dockPanel.getPageIndex());

					setLoading(false);

					// The side bar shows only when the Setting_drawer_sequence preference is 3,
					// which is also the default when it is unset.
					int rs = AppPrefs.getPreferences(Launcher.getInstance()).getInt("Setting_drawer_sequence", 3);
					if (rs == 3)
						sideBar.setVisible(true);
					
					Launcher.getInstance().runOnUiThread(new UserGuideRunnable(this));
					
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
			}
		} else {
			// With search open, ShowDrawerTask and then SettleWorkspaceTask are queued. Otherwise
			// LauncherStartRunnable runs when nothing is open, edit mode calls
			// setDrawerVisible(true), and an open drawer is hidden.
			if (isSearchVisible()) {
				onDrawerClosing();

				postSearchAction();
			} else {

				if (!isDrawerVisible() && !isWorkspaceLocked()) {
					Launcher.getInstance().runOnUiThread(new LauncherStartRunnable(this));
				}

				if (isWorkspaceLocked()) {
					setDrawerVisible(true);
				}

				if (isDrawerVisible()) {
					hideDrawer();
				}
			}
		} 
	}
	
	
	
	public boolean isDrawerVisible() {
		return dockPanel == null ? false : dockPanel.isVisible();
	}

	/**
	 * Hide drawer panel.
	 */
	public void hideDrawer() {
		postRunnable(null);
	}

	/**
	 * The runnable, which may be null as it is from hideDrawer, is wrapped in AnimateInRunnable
	 * and run on the GL thread.
	 */
	public void postRunnable(Runnable runnable) {
		Gdx.app.postRunnable(new AnimateInRunnable(this,runnable));
	}

	public SelectionIndicator getBottomBar() {
		return scrollBar;
	}

	/**
	 * Scans stageRoot's children in order and posts RemoveItemRunnable to the first FolderView
	 * only; it returns false when there is none or stageRoot is not built.
	 */
	public boolean openFirstFolder() {
		boolean ret = false;

		if (stageRoot == null || stageRoot.getChildren() == null)
			return false;

		for (int i = 0; i < stageRoot.getChildren().size; i++) {
			Actor ac = stageRoot.getChildren().get(i);

			if (ac instanceof FolderView) {
				final FolderView fv = (FolderView) ac;
				fv.postToFolder(new RemoveItemRunnable(this, fv));

				return true;
			}
		}
		return ret;
	}

	/**
	 * Same scan as openFirstFolder, returning the first FolderView child or null.
	 */
	public FolderView findFolder() {
		if (stageRoot == null)
			return null;

		if (stageRoot.getChildren() == null)
			return null;

		for (int i = 0; i < stageRoot.getChildren().size; i++) {
			Actor ac = stageRoot.getChildren().get(i);

			if (ac instanceof FolderView)
				return (FolderView) ac;
		}
		return null;
	}

	/**
	 * On the next GL frame, RefreshTask starts a capture on the background layer.
	 */
	public void scheduleRefresh() {
		Gdx.app.postRunnable(new RefreshTask(this));
	}

	public void postActorDrop(Actor actor, int screen) {
		Gdx.app.postRunnable(new WorkspaceActionTask(this, screen, actor));
	}

	/**
	 * Runs on the Android UI thread, unlike the GL-thread tasks around it.
	 */
	public void startIntent(Intent intent) {
		Launcher.getInstance().runOnUiThread(new StartActivityTask(this, intent));

	}

	public void refreshAll() {
		Gdx.app.postRunnable(new RefreshDrawerTask(this));

	}

	DigitKeypad searchPanel;

	public boolean isSearchVisible() {
		return searchPanel == null ? false : searchPanel.isVisible();
	}

	/**
	 * Shows search panel
	 */
	public void hideSearch() {
		// Does nothing when the search panel is already visible.
		if (!isSearchVisible()) {
			if (isDrawerVisible()) {
			}
			Workspace.editMode2 = true;

			if (searchPanel != null) {
				searchPanel.show();
			}
			sideBar.setVisible(false);
		}
	}

	public void postSearchAction() {
		Gdx.app.postRunnable(new SettleWorkspaceTask(this));
	}

	public void onAppAdded(AppInfo info) {
		Gdx.app.postRunnable(new AddAppTask(this, info));
	}

	public void onAppRemoved(AppInfo info) {

		Gdx.app.postRunnable(new UpdateAppTask(this, info));
	}

	public void onAppUpdated(AppInfo info) {
		Gdx.app.postRunnable(new ChangeAppTask(this, info));
	}

	public boolean tryOpenFolder() {
		boolean ret = false;
		if (homeScreen == null || !homeScreen.isVisible() || isDrawerVisible() || isWorkspaceLocked())
			return ret;

		if (homeScreen.getPageCount() == 0)
			return false;

		ret = true;
		Gdx.app.postRunnable(new ScrollToStartTask(this));

		return ret;
	}

	/**
	 * Replaces the stored HideBean rows with one row per entry of hidelist, then deletes every
	 * stored AppInfo row whose package and class match a hidden app. When nothing is stored and
	 * the list is null or empty, it returns with no change. A null or empty list with rows stored
	 * only clears the table. A DbException from the outer queries is printed and stops the update.
	 */
	public void saveHiddenApps(List<AppInfo> hidelist) {
		try {
			List<HideBean> hbeans = DbHolder.db.selector(HideBean.class).findAll();

			if ((hbeans == null && hidelist == null) || (hbeans == null && hidelist.size() <= 0))
				return;

			if (hidelist != null && hbeans != null && hidelist.size() == hbeans.size()) {
				// Equal counts are not enough: a single entry without a matching row, including
				// one whose lookup failed, means the set changed.
				boolean ishidesomeapps = false;
				for (AppInfo info : hidelist) {
					HideBean bean = null;
					try {
						bean = DbHolder.db.selector(HideBean.class)
								.where("packageName", "=", info.packageName)
								.and("className", "=", info.className)
								.findFirst();
					} catch (DbException e) {
						e.printStackTrace();
					}
					if (bean == null) {
						ishidesomeapps = true;
						break;
					}
				}
				if (!ishidesomeapps)
					return;
			}

			if (hbeans != null && hbeans.size() > 0) {
				DbHolder.db.delete(hbeans);
				hbeans.clear();
			}

			if (hidelist != null && hidelist.size() > 0) {
				List<HideBean> nhbeans = new ArrayList<HideBean>();
				for (AppInfo info : hidelist) {
					HideBean bean = new HideBean();
					bean.appName = info.appName;
					bean.packageName = info.packageName;
					bean.className = info.className;
					nhbeans.add(bean);
				}
				// The new rows are saved before the AppInfo scan, so its lookups find the hidden
				// entries.
				DbHolder.db.save(nhbeans);

				List<AppInfo> tinfos = DbHolder.db.selector(AppInfo.class).findAll();
				if (tinfos != null) {
					for (AppInfo tinfo : tinfos) {
						HideBean tbean = null;
						try {
							tbean = DbHolder.db.selector(HideBean.class)
									.where("packageName", "=", tinfo.packageName)
									.and("className", "=", tinfo.className)
									.findFirst();
						} catch (DbException e) {
							e.printStackTrace();
						}
						if (tbean != null)
							DbHolder.db.delete(tinfo);
					}
				}

				// The reload runs 200 ms later on the Launcher's handler, and only when the new
				// list is non-empty.
				Launcher.getInstance().getHandler().postDelayed(new ReloadLauncherTask(this), 200);
			}

		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public void onReturnHome() {
		Gdx.app.postRunnable(new ShowOverlayTask(this));

	}

	public void onWidgetsChanged(){
		  Gdx.app.postRunnable(new InvalidateWorkspaceTask(this));
	}
	
	/**
	 * Lays the drawer's pages and icons out again after the drawer icon sizes changed.
	 */
	public void relayoutDrawerIcons() {
		Gdx.app.postRunnable(new InvalidateDrawerTask(this));
	}

	public void onDrawerClosing(){
		Gdx.app.postRunnable(new ShowDrawerTask(this));
	}
	
	public void onSettingsChanged(){
		
	}
	
	/**
	 * True and false are both queued as LoadIconPositionTask, so calls take effect in call order
	 * on the GL thread.
	 */
	public void setLoading(boolean enabled) {
		
		Gdx.app.postRunnable(new LoadIconPositionTask(this,enabled));
				
	}

	/**
	 * Runs ShowLauncherTask on the UI thread only when neither the drawer nor the search panel is
	 * open.
	 */
	public void openSettings() {
		if (!isDrawerVisible() && !isSearchVisible()) {
			Launcher.getInstance().runOnUiThread(new ShowLauncherTask(this));
		}
	}

	WorkspaceMenu drawerPanel;

	public WorkspaceMenu getDrawerPanel() {
		return drawerPanel;
	}

	
	/**
	 * Only toggle true posts NotifyAddTask; false does nothing.
	 */
	public void setActorSelected(Actor ac,boolean toggle){
		if (toggle) {
			Gdx.app.postRunnable(new NotifyAddTask(this, ac));
		}
	}
	
	/**
	 * Only toggle true posts NotifyDeleteTask; false does nothing.
	 */
	public void setActorHighlighted(Actor ac, boolean toggle) {
		if (toggle) {
			Gdx.app.postRunnable(new NotifyDeleteTask(this, ac));
		}
	}
	
	/**
	 * Turns touch input of the home screen off while a pop-up (AppDrawerGroup) covers it, and on
	 * again when the pop-up is gone.
	 */
	public void setInputEnabled(boolean enabled) {
		if (homeScreen != null) {
			homeScreen.setTouchable(enabled ? Touchable.enabled : Touchable.disabled);
		}
	}

	/**
	 * Hides the apps of the first visible AppDrawerGroup among stageRoot's children, skipping
	 * hidden ones, and returns false when none is visible.
	 */
	public boolean openFirstVisibleFolder() {
		boolean ret = false;

		if (stageRoot == null || stageRoot.getChildren() == null)
			return false;

		for (int i = 0; i < stageRoot.getChildren().size; i++) {
			Actor ac = stageRoot.getChildren().get(i);

			if (ac instanceof AppDrawerGroup && ((AppDrawerGroup)ac).isVisible()) {
				final AppDrawerGroup fv = (AppDrawerGroup) ac;
				fv.hideApps();

				return true;
			}
		}

		return ret;
	}
	public SideBar2 sideBar;

	public boolean isWidgetChooserPending() {
		return drawerPanel==null ? false : drawerPanel.pending;
	}
	
	/**
	 * Builds a new full-screen AppSelectPanel for the folder on each call and fills its list
	 * before showing it on stageRoot; closeFirstPanel dismisses the first such panel.
	 */
	public void openFolder(FolderView fv) {
		AppSelectPanel selectionPanel = new AppSelectPanel(fv);
		selectionPanel.setBounds(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		selectionPanel.refreshList();
		selectionPanel.show(stageRoot);
		}

	public void requestStageUpdate() {
		Gdx.app.postRunnable(new StageUpdateTask(this));
	}
	
	/**
	 * Dismisses only the first AppSelectPanel found among stageRoot's children and returns whether
	 * one was found.
	 */
	public boolean closeFirstPanel() {
		boolean ret = false;

		if (stageRoot == null || stageRoot.getChildren() == null)
			return false;

		for (int i = 0; i < stageRoot.getChildren().size; i++) {
			Actor ac = stageRoot.getChildren().get(i);

			if (ac instanceof AppSelectPanel) {
				((AppSelectPanel) ac).dismiss();
				return true;
			}
		}

		return ret;
	}
}
