/*
 * Runs the home screen as an Android activity that hosts a libGDX scene (LauncherScene) under
 * native panels, popup menus and system widgets. onCreate builds the model, widget host and view
 * tree, and registers the model for package broadcasts. The model reports back through the
 * AppListListener callbacks, which keep appList in step under its lock and forward each change to
 * the scene. Back, Home and onPause close open UI in a fixed order. Activity results carry widgets
 * through pick, configure, size dialog and placement. While paused, process kills and queued
 * runnables wait for the next onResume.
 */
package com.free.launcher3d;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.free.launcher3d.provider.AppListProvider;
import com.free.launcher3d.bean.AppInfo;
import com.free.launcher3d.bean.Shortcuticon;
import com.free.launcher3d.dialog.SystemWidgetSizeDialog;
import com.free.launcher3d.popwindows.DisplayUtil;
import com.free.launcher3d.popwindows.MenuPopWindows;
import com.free.launcher3d.systemwidgets.SystemWidgetHost;
import com.free.launcher3d.utils.DbHolder;
import com.free.launcher3d.utils.LauncherUtils;
import com.free.launcher3d.view.AppsSelectLayout;
import com.free.launcher3d.view.BottomPanelLayout;
import com.free.launcher3d.view.LeftPanelLayout;
import com.free.launcher3d.view.TagLayout;
import com.free.launcher3d.workspace.AnimatedMoveGroup;
import com.free.launcher3d.workspace.ScreenPage;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Default launcher application.
 */
public class Launcher extends AndroidApplication implements AppListListener, SizeListener {

    /**
     * Set by the first onCreate and read through getInstance, including by other code during
     * onCreate itself; it is null again after a second onCreate finishes the earlier instance.
     */
    static Launcher instance;
    View gameView;
    FrameLayout contentLayout;
    /**
     * Static, so the scene is reachable through any Launcher object; it is created in
     * initializeContent, and the key and state methods use it without a null check.
     */
    static LauncherScene workspace;

    PermeateRootLayout rootLayout; // Root layout of the activity
    private LaunchHandler launchHandler;
    public static Canvas sharedCanvas = new Canvas();
    public LauncherModel model;
    public SystemWidgetHost widgetHost;
    public AppListProvider appListProvider;
    Handler handler;
    /**
     * Static so listeners can register before an activity exists; each gets onStart on resume and
     * onComplete on pause, and the list is cleared in onCreate and onDestroy so an earlier
     * activity's listeners are not kept.
     */
    public static ArrayList<LoadStateListener> loadStateListeners = new ArrayList<>();
    LeftPanelLayout leftPanel;
    BottomPanelLayout bottomPanel;
    MenuPopWindows menuPopWindows;
    TagLayout tagLayout;

    ArrayList<Object> cachedItems; // Items kept while the restore task is queued.
    Intent pendingIntent; // Handled by the restore task, then cleared.
    Runnable activityResultCallback; // Runs when a {@link REQUEST_ACTIVITY_CALLBACK} result comes back OK.
    Intent activityResultData; // The result Intent the callback was run for, e.g. a picked image's Uri.

    public FrameLayout getRootLayout() {
        return rootLayout;
    }

    public static Launcher getInstance() {
        return instance;
    }

    @Override
    public Handler getHandler(){
        return handler;
    }

    public LauncherScene getWorkspace() {
        return workspace;
    }

    public LeftPanelLayout getLeftPanel(){
        return this.leftPanel;
    }

    public FrameLayout getContentLayout(){
        return contentLayout;
    }

    /**
     * Evaluated once when the object is built; API 21 is Lollipop.
     */
    public final boolean lollipopOrLater = Build.VERSION.SDK_INT >= 21;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // make surce we do not open two launcher activity in one process.
        if(instance != null){
            // A second onCreate in the same process finishes the earlier activity with no
            // transition and does not initialize itself, so model, widgetHost and handler stay
            // null on this object.
            instance.finish();
            instance.overridePendingTransition(0,0);
            instance = null;

            //exit current process(force) to clean the caches if possible.
            exitOrKill();
        }else{
            // Set before anything else so the getInstance() call below and code run during
            // initialization can reach this activity.
            instance = this;

            // clear the static listeners.
            loadStateListeners.clear();

            LauncherUtils.init();

            // create the model which loads all apps
            model = new LauncherModel();
            // Launcher is the model's AppListListener, so load and package-change callbacks arrive
            // in the methods below.
            model.setCallbacks(this);
            appListProvider = AppListProvider.getInstance(this);

            widgetHost = new SystemWidgetHost(this, 1024);
            // Paired with stopListening in onDestroy; between the two, the host's widget views get
            // updates.
            widgetHost.startListening();

            // Register for changes to the app installed apps
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
            // Package broadcasts carry a package: data Uri, so without this scheme the filter
            // matches none of the three actions.
            filter.addDataScheme("package");
            // The model is the receiver, so package changes reach it directly; onDestroy
            // unregisters it only when model was set, which the duplicate path above never does.
            registerReceiver(model, filter);
            // Reset so the loadModel call below actually reloads.
            modelLoaded = false;

            launchHandler = new LaunchHandler(this);
            handler = new Handler(Looper.getMainLooper());

            // The content and scene must exist before loading, because the model callbacks hand
            // the app list to workspace and skip it while it is null.
            initializeContent();
            getInstance().loadModel();

            //display the guide on first launch, otherwise we refresh workspace.
            if(AppPrefs.isFirstLaunch()){
                new GuideDalog(this).show();
                AppPrefs.setNotFirstLaunch();
                // On first launch the refresh is skipped and the default-wallpaper task runs on a
                // background thread instead.
                runIdleTasks();
            }else{
                refreshWorkspace(null);
            }
        }
    }

    private void initializeContent(){
        // The content layer is measured and laid out by hand at full screen size, hidden, and then
        // shifted down by one screen height, so it sits just below the visible area (for example,
        // top at 1920 on a 1920-pixel-high screen) until something moves it.
        contentLayout = new FrameLayout(this);

        rootLayout = new PermeateRootLayout(this);
        rootLayout.setFitsSystemWindows(true);
        rootLayout.setSizeListener(this);
        rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        workspace = new LauncherScene();
        // initializeForView wraps the libGDX scene in an Android View; the scene renders on the GL
        // thread, not the UI thread.
        gameView = initializeForView(workspace);

        contentLayout.setVisibility(View.GONE);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(DisplayUtil.getScreenWidth(this), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(DisplayUtil.getScreenHeight(this), View.MeasureSpec.EXACTLY);
        contentLayout.measure(widthSpec, heightSpec);
        contentLayout.layout(0, 0, DisplayUtil.getScreenWidth(this), DisplayUtil.getScreenHeight(this));
        contentLayout.offsetTopAndBottom(DisplayUtil.getScreenHeight(this));

        //add to the root layout
        rootLayout.addView(contentLayout, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Added after contentLayout, so the GL view draws above it in the FrameLayout.
        rootLayout.addView(gameView, createLayoutParams());

        setContentView(rootLayout, createLayoutParams());

        Window window = getWindow();

        // On KitKat the bars are made translucent; on Lollipop and later those flags are cleared
        // again and replaced by drawing transparent bar backgrounds. Either way, content is laid
        // out under the status and navigation bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }

        // Enable the menu key through reflection:
        try {
            // Both paths use hidden framework members found by reflection: Window.setNeedsMenuKey
            // on API 22 and later, and the FLAG_NEEDS_MENU_KEY window flag before that. If a
            // lookup or call fails, the listed exceptions are printed and the menu key keeps its
            // default.
            if (Build.VERSION.SDK_INT >= 22) {
                final Method m = Window.class.getDeclaredMethod(
                        "setNeedsMenuKey", int.class);
                m.setAccessible(true);
                final int value = WindowManager.LayoutParams.class.getField(
                        "NEEDS_MENU_SET_TRUE").getInt(null);
                m.invoke(getWindow(), value);
            } else {
                final int flag = WindowManager.LayoutParams.class.getField(
                        "FLAG_NEEDS_MENU_KEY").getInt(null);
                getWindow().addFlags(flag);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        // The popup menu is built once here; all the menu helpers below check it for null, so
        // calling them before this point does nothing.
        menuPopWindows = new MenuPopWindows(rootLayout.getContext());
        menuPopWindows.setMenuClickListener(new LauncherPopupSelectListener(this));
    }

    public LaunchHandler getLaunchHandler(){
        return launchHandler;
    }

    public void handleIntent(Intent intent){
        // A null intent is ignored; otherwise LaunchHandler decides what to do.
        if(intent != null){
            launchHandler.handleIntent(intent);
        }
    }

    public void showMenuAt(int target, float x, float y){
        if(menuPopWindows != null){
            // Float scene coordinates are truncated to whole pixels relative to rootLayout.
            menuPopWindows.show(target, rootLayout, (int)x, (int)y);
        }
    }

    public void hideMenu() {
        if(menuPopWindows != null){
            menuPopWindows.dismiss();
        }
    }

    public void showMenuForActor(Actor actor, int align, float x, float y){
        if(menuPopWindows != null){
            menuPopWindows.showAt(align, actor, rootLayout, (int)x, (int)y);
        }
    }

    public Actor getMenuActor(){
        if(menuPopWindows != null){
            // While search is visible, no actor counts as the menu's target, even if the popup has
            // one.
            if(getWorkspace().isSearchVisible()){
                return null;
            }
            return menuPopWindows.target;
        }
        return null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // HOME arrives here rather than as KEYCODE_HOME: it closes whatever is open (a folder, a
        // panel, the drawer) and, at home, scrolls to the first page.
        updateState();
        // This runs after updateState, so the folder check sees the state once panels, drawer and
        // menu have been closed.
        workspace.tryOpenFolder();
    }

    /**
     * Only load the model once.
     */
    boolean modelLoaded = false;
    public void loadModel(){
        // Guards per activity object: the first call reloads and later ones are ignored until
        // onCreate resets the flag.
        if(!modelLoaded){
            modelLoaded = true;
            model.reload();
        }
    }

    /**
     * Kills the process now, or on the next onResume while paused.
     */
    boolean killPending = false;
    boolean paused = false;
    public void exitOrKill(){
        // While paused, the kill is only flagged; onResume performs it before running anything
        // queued.
        if(paused){
            killPending = true;
        }else{
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    public void refreshWorkspace(Intent intent) {
        // Only schedules a refresh on the scene; the refresh itself happens later in
        // LauncherScene.
        if(workspace != null) {
            workspace.scheduleRefresh();
        }
    }

    /**
     * Handle the intent of which is open this Activity.
     */
    public void handleIntentType(Intent data){
        // Intents without a "type" extra, and unknown type values, change nothing.
        if(data == null || !data.hasExtra("type")){
            return;
        }
        int type = data.getIntExtra("type", -1);
        switch (type){
            case 4:
                // Type 4 applies a theme: it always goes home first, does nothing more when
                // themePath is empty, and shows a toast and saves nothing when the file is
                // missing.
                goHome();
                String themePath = data.getStringExtra("themePath");
                if(!TextUtils.isEmpty(themePath)){
                    File theme = new File(themePath);
                    if(theme == null || !theme.exists()){
                        Toast.makeText(Launcher.this, getResources().getString(R.string.theme_not_exist), Toast.LENGTH_LONG).show();
                        return;
                    }
                    String md5 = data.getStringExtra("md5");
                    String pkg = data.getStringExtra("pkg");
                    AppPrefs.setThemeMd5(md5);
                    AppPrefs.setThemePath(themePath);
                    AppPrefs.setThemePkg(pkg);
                    AppPrefs.setUseDefaultClockTheme(false);
                    AppPrefs.setUseThemeWallpaper(true);
                    // Once the theme prefs are saved, the process ends now, or at the next
                    // onResume if paused.
                    exitOrKill();
                }
                break;
            case 5:
                // Type 5 switches back to the default clock theme, then ends the process the same
                // way.
                goHome();
                AppPrefs.setUseDefaultClockTheme(true);
                exitOrKill();
                break;
            case 6:
                // Type 6 sets the wallpaper file given in the "wallpaerPath" extra; a missing or
                // empty path still goes home.
                String path = data.getStringExtra("wallpaerPath");
                if(!TextUtils.isEmpty(path)){
                    File file = new File(path);
                    if(file.exists()){
                        File oldWallpaper = new File(WallpaperPrefs.getWallpaperPath());
                        // The previous wallpaper file is deleted only when it exists and is a
                        // different file, so setting the same path again keeps it.
                        if(oldWallpaper.exists() && !oldWallpaper.getAbsolutePath().equals(file.getAbsolutePath())){
                            oldWallpaper.delete();
                        }
                        WallpaperPrefs.setWallpaperPath(file.getAbsolutePath());
                        refreshWorkspace(null);
                    }
                }
                goHome();
                break;
        }
    }

    public void runIdleTasks() {
        Runnable runnable = new DefaultWallpaperRunnable(this);
        new Thread(runnable).start();
    }

    public void goHome() {
        // Builds a HOME intent limited to this package and brings the launcher to the front,
        // clearing activities above it.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            intent.setPackage(getPackageName());
            startActivity(intent);
        } catch (Throwable t) {
            // If starting by package throws, the same intent is retried with an explicit Launcher
            // component; that second start is not caught.
            intent.setComponent(new ComponentName(getApplicationContext(), Launcher.class));
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared first, so queueRunnable stops queuing while the queued runnables below run.
        paused = false;

        // Edit mode is left on return, unless the edit menu opened the system widget chooser we
        // are returning from (its pending flag, cleared below).
        if(workspace != null && workspace.isWorkspaceLocked() && !workspace.isWidgetChooserPending()){
            workspace.setDrawerVisible(true);
        }

        if(workspace != null && workspace.drawerPanel != null){
            // Clears the drawer panel's pending flag on every resume.
            workspace.drawerPanel.pending = false;
        }

        // The settings are applied on the libGDX render thread, not the UI thread.
        Gdx.app.postRunnable(new SettingsRunnable(this));

        // A kill deferred by exitOrKill happens here, before any queued runnable or listener runs.
        if(killPending){
            killPending = false;
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        firstResume = false;

        if(queuedRunnables.size() > 0){
            // Queued runnables run in the order they were added, then the whole queue is dropped;
            // since paused is already false, anything they try to queue is refused, not added.
            for (int i = 0; i < queuedRunnables.size(); i++){
                queuedRunnables.get(i).run();
            }
            queuedRunnables.clear();
        }

        if(loadStateListeners.size() > 0){
            for (int i = 0; i < loadStateListeners.size(); i++){
                loadStateListeners.get(i).onStart();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Set before updateState, so any queueRunnable call made from here on is deferred to
        // onResume.
        paused = true;
        updateState();

        if(loadStateListeners.size() > 0){
            for (int i = 0; i < loadStateListeners.size(); i++){
                loadStateListeners.get(i).onComplete();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(handler != null){
            // Drops anything still posted to the main-looper handler, so no queued message touches
            // this activity after destroy.
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;

        if(model != null){
            unregisterReceiver(model);
        }

        // clear the static listeners.
        loadStateListeners.clear();

        try {
            // widgetHost is null on an instance that took the duplicate path in onCreate; the
            // NullPointerException is caught and ignored.
            widgetHost.stopListening();
        }catch (NullPointerException e){
        }
        widgetHost = null;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onInsetsChanged(int w, int h, int ow, int oh) {
        // Only prints the new height to standard output.
        System.out.print("top=" + h);
        if(workspace != null){
            // The scene is told first, then each direct child of rootLayout that implements
            // SizeListener, in child order.
            workspace.onSizeChanged(w, h, ow, oh);
        }

        if(rootLayout != null){
            //pass the change on to the children of rootLayout
            for (int i = 0; i < rootLayout.getChildCount(); i++){
                View v = rootLayout.getChildAt(i);
                if(v != null && v instanceof SizeListener){
                    ((SizeListener) v).onInsetsChanged(w, h, ow, oh);
                }
            }
        }
    }

    // true until the first onResume
    boolean firstResume = true;
    /**
     * A single restore instance lets queueRunnable(replace) find and drop earlier copies of it by
     * equality.
     */
    private Runnable restoreRunnable = new LauncherRestoreRunnable(this);
    /**
     * Only touched from the activity's lifecycle and model callbacks; run and cleared in onResume,
     * and cleared again when a new load starts.
     */
    private ArrayList<Runnable> queuedRunnables = new ArrayList<Runnable>();

    @Override
    public void onLoadStarted(){
        //clear queue runnables
        queuedRunnables.clear();
    }

    /**
     * Kept in step by the callbacks below, each under synchronized(appList); getAppList returns
     * this same list object.
     */
    List<AppInfo> appList = new ArrayList<>();
    public List<AppInfo> getAppList(){
        return appList;
    }

    @Override
    public void onAppsLoaded(List<AppInfo> list) {
        if(workspace != null) {
            // The initial list goes straight to the scene; appList is not filled here.
            workspace.setAppList(list);
        }
    }

    @Override
    public void onAppsUpdated(List<AppInfo> list) {
        synchronized (appList){
            // A failed load hands null (AppListListener).
            if(list != null){
                // Entries are appended without clearing, so items from earlier calls stay; the
                // scene then gets the whole accumulated list.
                appList.addAll(list);
            }

            if(workspace != null) {
                workspace.onAppsLoaded(appList);
            }
        }
    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void onAppAdded(AppInfo info) {
        synchronized (appList){
            // Matches on packageName only: an app whose package is already listed is ignored, and
            // an entry with a null package never matches, so it is always added.
            for (AppInfo i : appList){
                if(i.packageName != null && info.packageName != null && i.packageName.equals(info.packageName)){
                    return;
                }
            }
            appList.add(info);
            if(workspace != null) {
                workspace.onAppAdded(info);
            }
        }
    }

    @Override
    public void onAppRemoved(AppInfo info) {
        synchronized (appList){
            AppInfo target = null;
            for (AppInfo i : appList){
                // Removes only the first entry with the same package; the scene is told only when
                // one was found, and gets the incoming info, not the removed entry.
                if(i.packageName != null && info.packageName != null && i.packageName.equals(info.packageName)){
                    target = i;
                    break;
                }
            }
            if(target != null){
                appList.remove(target);

                if(workspace != null) {
                    workspace.onAppRemoved(info);
                }
            }
        }
    }

    @Override
    public void onAppChanged(AppInfo info) {
        synchronized (appList){
            AppInfo target = null;
            for (AppInfo i : appList){
                // Matches only when package and class both match and are non-null; an unknown app
                // is not added, and a replaced entry moves to the end of the list.
                if(i.packageName != null && info.packageName != null &&
                        i.className != null && info.className != null &&
                        i.packageName.equals(info.packageName) && i.className.equals(info.className)){
                    target = i;
                    break;
                }
            }
            if(target != null){
                appList.remove(target);
                appList.add(info);
                if(workspace != null) {
                    workspace.onAppUpdated(info);
                }
            }
        }
    }

    @Override
    public void onAppsCleared() {
    }

    public void onLauncherReady(){

    }

    public void updateState() {
        // Closes whatever is open in a fixed order. The boolean results are ignored, since each
        // call does its work as a side effect; workspace must already exist.
        if(workspace.openFirstFolder()){
        }
        if(workspace.openFirstVisibleFolder()){
        }
        if(workspace.closeFirstPanel()){
        }
        if(workspace.clearPending()){
        }
        if(workspace.isSearchVisible()){
            workspace.postSearchAction();
        }
        // Locked edit mode is turned off through setDrawerVisible(true), then the following check
        // hides the drawer if it is visible.
        if(workspace.isWorkspaceLocked()){
            workspace.setDrawerVisible(true);
        }
        if(workspace.isDrawerVisible()){
            workspace.hideDrawer();
        }
        // Panels are closed with animation, then the popup menu is dismissed.
        if(hasBottomPanel()){
            showBottomPanel(false);
        }
        if(hasLeftPanel()){
            showLeftPanel(false);
        }
        if(hasLeftPanel()){
            showLeftPanel(false);
        }

        hideMenu();
    }

    @Override
    public boolean onKeyDown(int keyCode, final KeyEvent event) {

        if(keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME){
            // BACK is handled by the first check in this chain that returns true. Several checks
            // close something as a side effect, so a later check runs only when every earlier one
            // found nothing to close. The order therefore decides what a single Back press closes.
            if(keyCode == KeyEvent.KEYCODE_BACK && workspace.closeFirstPanel()){
                return true;
            } else if(keyCode == KeyEvent.KEYCODE_BACK && workspace.clearPending()){
                return true;
            } else if(keyCode == KeyEvent.KEYCODE_BACK && closeAppsSelectLayout()){
                return true;
            } else if(keyCode == KeyEvent.KEYCODE_BACK && closeTagLayout()){
                return true;
            } else if(keyCode == KeyEvent.KEYCODE_BACK && hasBottomPanel()){
                showBottomPanel(false);
                return true;
            } else if(keyCode == KeyEvent.KEYCODE_BACK && hasLeftPanel()){
                // A left panel with its own history steps back one level before the panel itself
                // is closed.
                if(leftPanel != null && leftPanel.canGoBack()){
                    leftPanel.goBack();
                    return true;
                }
                showLeftPanel(false);
                return true;
            }else if(keyCode == KeyEvent.KEYCODE_BACK && workspace.openFirstFolder()){
                return true;
            }else if(keyCode == KeyEvent.KEYCODE_BACK && workspace.openFirstVisibleFolder()){
                return true;
            }else if(keyCode == KeyEvent.KEYCODE_BACK && workspace.isSearchVisible()){
                workspace.postSearchAction();
                workspace.onDrawerClosing();
                return true;
            }else if(keyCode == KeyEvent.KEYCODE_BACK && workspace.isWorkspaceLocked()){
                // A page of the edit menu goes back to its main page first.
                if(!workspace.getDrawerPanel().dismiss()){
                    workspace.setDrawerVisible(false);
                }
                return true;
            }else if(keyCode == KeyEvent.KEYCODE_BACK && workspace.isDrawerVisible()){
                workspace.hideDrawer();
                return true;
            }else if(keyCode == KeyEvent.KEYCODE_BACK){
                //do nothing
                return true;
            }
            else if(keyCode == KeyEvent.KEYCODE_HOME){
                // HOME first tries the folder action; only if that does nothing is the rest of the
                // UI collapsed.
                if(!workspace.tryOpenFolder()){
                    updateState();
                }
                return true;
            }
        }
        // All other keys fall through to the libGDX activity.
        return super.onKeyDown(keyCode, event);
    }

    public boolean closeAppsSelectLayout() {
        if(rootLayout != null){
            // Only the first AppsSelectLayout child is faded; the boolean tells onKeyDown that
            // Back was used.
            for (int i = 0; i < rootLayout.getChildCount(); i++){
                View v = rootLayout.getChildAt(i);
                if(v != null && v instanceof AppsSelectLayout){
                    ((AppsSelectLayout) v).fadeOut();
                    return true;
                }
            }
        }
        return false;
    }

    public void setSystemBarsVisible(boolean visible){
        // Posted to the UI thread, so this can be called from the libGDX render thread.
        if(visible){
            runOnUiThread(new ShowStatusBarRunnable(this));
        }else{
            runOnUiThread(new HideStatusBarRunnable(this));
        }
    }

    public boolean startActivitySafely(Intent intent) {
        boolean success = false;
        try {
            // NEW_TASK is added to the caller's intent itself. Only ActivityNotFoundException
            // becomes a toast and a false result; other exceptions propagate.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            success = true;
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
        return success;
    }

    public void showLeftPanel(boolean visible){
        setLeftPanelVisible(visible, true);
    }

    public void showBottomPanel(boolean visible){
        setBottomPanelVisible(visible, true);
    }

    public boolean hasLeftPanel(){
        // A panel counts as shown while it is attached to a parent, including during its hide
        // animation.
        return rootLayout != null && leftPanel != null && leftPanel.getParent() != null;
    }

    public boolean hasBottomPanel(){
        return rootLayout != null && bottomPanel != null && bottomPanel.getParent() != null;
    }

    public void setLeftPanelVisible(boolean visible, boolean animate){
        if(rootLayout != null){
            if(leftPanel == null){
                // Created lazily on first use, then reused; padding is refreshed from the
                // LayoutConfig offsets on every call.
                leftPanel = LeftPanelLayout.create(this, rootLayout);
            }
            leftPanel.setPadding(0, (int) LayoutConfig.offsetTop, 0, (int) LayoutConfig.offsetBottom);
            leftPanel.clearAnimation();
            if(visible){
                // AnimatedMoveGroup.frozen is set while a panel is shown and cleared when it is
                // hidden, and it is shared by both panels.
                AnimatedMoveGroup.frozen = true;
                if(animate){
                    // The animated show adds the panel only when it is not attached yet, so
                    // repeated calls do not add it twice.
                    if(leftPanel.getParent() == null){
                        leftPanel.setVisibility(View.VISIBLE);
                        rootLayout.addView(leftPanel);
                        leftPanel.showPanel();
                    }
                }else{
                    leftPanel.setAlpha(1);
                    rootLayout.addView(leftPanel);
                }
            }else{
                AnimatedMoveGroup.frozen = false;
                if(animate){
                    // The animated hide leaves removal to hidePanel; only the non-animated branch
                    // removes the view here.
                    leftPanel.hidePanel();
                }else{
                    if(leftPanel != null && rootLayout != null){
                        rootLayout.removeView(leftPanel);
                    }
                }
            }
        }
    }

    public void setBottomPanelVisible(boolean visible, boolean animate){
        if(rootLayout != null){
            if(bottomPanel == null){
                // Same lifecycle as the left panel: inflated once into rootLayout's context, then
                // reused.
                bottomPanel = BottomPanelLayout.inflate(this, rootLayout);
            }
            bottomPanel.setPadding(0, (int) LayoutConfig.offsetTop, 0, (int) LayoutConfig.offsetBottom);
            bottomPanel.clearAnimation();
            if(visible){
                AnimatedMoveGroup.frozen = true;
                if(animate){
                    if(bottomPanel.getParent() == null){
                        rootLayout.setVisibility(View.VISIBLE);
                        rootLayout.addView(bottomPanel);
                        bottomPanel.showPanel();
                    }
                }else{
                    bottomPanel.setAlpha(1);
                    rootLayout.addView(bottomPanel);
                }
            }else{
                AnimatedMoveGroup.frozen = false;
                if(animate){
                    bottomPanel.hidePanel();
                }else{
                    if(bottomPanel != null && rootLayout != null){
                        rootLayout.removeView(bottomPanel);
                    }
                }
            }
        }
    }

    /**
     * Request codes routed by onActivityResult; each must differ from the others, including the
     * contact picker's 0.
     */
    private static final int REQUEST_SYSTEM_WIDGET_PICK = 156;
    private static final int REQUEST_SYSTEM_WIDGET_CONFIGURE = 157;
    private static final int REQUEST_ACTIVITY_CALLBACK = 10060;
    // view.ContactPickListener starts the contact picker with request code 0.
    private static final int REQUEST_PICK_CONTACT = 0;
    // The widget id last allocated by pickAppWidget, or -1.
    private int pendingAppWidgetId = -1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; other results of the widget requests delete the widget id.
        if(resultCode == RESULT_OK){
            if(requestCode == REQUEST_ACTIVITY_CALLBACK){
                // The callback runs at most once: it is cleared after any OK result for this code,
                // even when it is null. The data is stored first, so the callback can read it
                // through getActivityResultData.
                if(activityResultCallback != null){
                    activityResultData = data;
                    activityResultCallback.run();
                }
                activityResultCallback = null;
            } else if (requestCode == REQUEST_SYSTEM_WIDGET_PICK){
                if (data != null) {
                    final int appWidgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
                    if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                        AppWidgetProviderInfo appWidget = appListProvider.getAppWidgetInfo(appWidgetId);
                        // Providers with a configure activity go through it. Others skip straight
                        // to the configure step by calling this method again with the same OK
                        // data.
                        if (appWidget.configure != null) {
                            appListProvider.startConfigActivity(appWidget, appWidgetId, this, widgetHost, REQUEST_SYSTEM_WIDGET_CONFIGURE);
                        } else {
                            onActivityResult(REQUEST_SYSTEM_WIDGET_CONFIGURE, RESULT_OK, data);
                        }
                    }
                }
            }else if(requestCode == REQUEST_SYSTEM_WIDGET_CONFIGURE){
                // select a size to place the widget on the workspace
                final SystemWidgetSizeDialog dialog = new SystemWidgetSizeDialog(this);
                dialog.setResult(data, new IntentHandlerRunnable(this, data));
                dialog.show();
            }else if(requestCode == REQUEST_PICK_CONTACT && data != null && data.getData() != null){
                addContactShortcuts(data);
            }
        } else if (requestCode == REQUEST_SYSTEM_WIDGET_PICK || requestCode == REQUEST_SYSTEM_WIDGET_CONFIGURE) {
            // On cancel or failure the widget id comes from the result, or from pendingAppWidgetId
            // when there is no data. For example, a picker closed with no data and
            // pendingAppWidgetId 12 deletes id 12 on the thread pool. Either way the pending id is
            // reset.
            int appWidgetId = data != null ? data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, pendingAppWidgetId) : pendingAppWidgetId;
            pendingAppWidgetId = -1;
            if (appWidgetId != -1) {
                DeleteWidgetTask deleteTask = new DeleteWidgetTask(this, appWidgetId);
                deleteTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
            }
        }
    }

    /**
     * Stores each phone number of the picked contact as a type-1 tray entry (number in
     * packAgeName, location 1000), then closes the app selection, whose close reloads the left
     * panel.
     */
    private void addContactShortcuts(Intent data) {
        Cursor contact = getContentResolver().query(data.getData(), null, null, null, null);
        if (contact == null) {
            return;
        }
        String name = null;
        String contactId = null;
        // Only the first row of the picked contact Uri is read; without an id nothing is stored.
        if (contact.moveToFirst()) {
            name = contact.getString(contact.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            contactId = contact.getString(contact.getColumnIndex(ContactsContract.Contacts._ID));
        }
        contact.close();
        if (contactId == null) {
            return;
        }
        // The contact id is bound as a selection argument, so one row comes back per phone number
        // stored for that contact.
        Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
        if (phones == null) {
            return;
        }
        boolean added = false;
        while (phones.moveToNext()) {
            String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            // A contact with two numbers yields two entries with the same title; each row with an
            // empty name or number shows a toast and is skipped.
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(phoneNumber)) {
                Shortcuticon shortcuticon = new Shortcuticon();
                shortcuticon.setType(1);
                shortcuticon.setTitle(name);
                shortcuticon.location = 1000;
                shortcuticon.packAgeName = phoneNumber;
                try {
                    DbHolder.db.saveOrUpdate(shortcuticon);
                    added = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(this, "电话号码或者联系人名称不能为空!", Toast.LENGTH_SHORT).show();
            }
        }
        phones.close();
        // The left panel is refreshed here only when something was saved and no app selection
        // layout was open to close.
        if (added && !closeAppsSelectLayout() && leftPanel != null) {
            leftPanel.refresh();
        }
    }

    final void addAppWidget(final Intent data) {
        if(data != null){
            // Assumes the intent has extras; a missing widget id shows a toast and adds nothing.
            final int appWidgetId = data.getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
            if (appWidgetId == -1) {
                Toast.makeText(Launcher.this, "add AppWidget error", Toast.LENGTH_SHORT).show();
                return;
            }

            // Extract the best location and add them to launcher
            final AppWidgetProviderInfo appWidget = appListProvider.getAppWidgetInfo(appWidgetId);

            final AppWidgetHostView hostView = widgetHost.createView(this, appWidgetId, appWidget);
            placeAppWidget(data, appWidgetId, hostView, appWidget);
        }
    }

    public void addItemToWorkspace(AppInfo info, ScreenPage page) {
        runOnUiThread(new AppWidgetAddRunnable(this, info, page));
    }

    private void placeAppWidget(Intent data, int appWidgetId, final AppWidgetHostView hostView, AppWidgetProviderInfo appWidget) {
        // Load widget from system
        if(appWidget == null){
            appWidget = appListProvider.getAppWidgetInfo(appWidgetId);
        }

        int[] span = new int[2];
        int[] position = new int[2];

        // get the span of the widget
        ScreenPage.calculateSpan(appWidget.minWidth, appWidget.minHeight, span);
        if(data != null && data.hasExtra("spanX") && data.hasExtra("spanY")){
            span[0] = data.getIntExtra("spanX", 1);
            span[1] = data.getIntExtra("spanY", 1);
        }

        // look for a vacant cell on the current page.
        ScreenPage page = Launcher.getInstance().getWorkspace().getHomeScreen().getCurrentPage();
        // Only the home screen's current page is searched; when no cell fits, the allocated widget
        // id is deleted asynchronously and nothing is saved.
        if (!page.findVacantCell(position, span[0], span[1])) {
            // there are no room allocated for the widget, delete it
            if(appWidgetId != -1) {
                DeleteWidgetTask deleteTask = new DeleteWidgetTask(this, appWidgetId);
                deleteTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
            }
        } else {
            // Build the info for the widget
            AppInfo info = new AppInfo();
            info.appName = appWidget.label;
            info.cellX = position[0];
            info.cellY = position[1];
            info.spanX = span[0];
            info.spanY = span[1];
            // The minimum span equals the placed span.
            info.minSpanX = span[0];
            info.minSpanY = span[1];
            info.screen = page.screenIndex;
            info.type = -203;
            info.appWidgetId = appWidgetId;
            info.packageName = appWidget.provider.getPackageName();
            info.className = appWidget.provider.getClassName();

            // save to the model
            LauncherModel.saveOrUpdate(info);

            // add to workspace
            Gdx.app.postRunnable(new AddWidgetIconRunnable(this, info, hostView, page));
        }
    }

    static AppWidgetProviderInfo findAppWidgetProvider(Context context, ComponentName cn) {
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        List<AppWidgetProviderInfo> appWidgets = widgetManager.getInstalledProviders();
        // Linear scan of installed providers; null when no provider matches cn.
        for (AppWidgetProviderInfo info : appWidgets) {
            if (info.provider.equals(cn)) {
                return info;
            }
        }
        return null;
    }

    public void openMenu(){
        // Shows the tag layout on the UI thread, so this can be called from the render thread.
        runOnUiThread(new TagLayoutRunnable(this));
    }

    public boolean closeTagLayout(){
        if(rootLayout != null){
            for (int i = 0; i < rootLayout.getChildCount(); i++){
                // Hides the first TagLayout child and reports true, so Back stops there.
                View v = rootLayout.getChildAt(i);
                if(v != null && v instanceof TagLayout){
                    ((TagLayout) v).hide();
                    return true;
                }
            }
        }
        return false;
    }

    public SystemWidgetHost getAppWidgetHost() {
        return widgetHost;
    }

    /**
     * Allocates a new appWidgetId and starts the widget picker.
     */
    public void pickAppWidget() {
        Intent pickAppWidgetIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK);
        // The id is allocated before the picker opens and kept, so a cancelled pick can still be
        // freed in onActivityResult.
        pendingAppWidgetId = getAppWidgetHost().allocateAppWidgetId();
        pickAppWidgetIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, pendingAppWidgetId);
        startActivityForResult(pickAppWidgetIntent, REQUEST_SYSTEM_WIDGET_PICK);
    }

    public void setCachedItems(ArrayList<Object> cachedItems) {
        // While paused, queue the restore task and keep the items for it.
        if(queueRunnable(restoreRunnable, true)){
            this.cachedItems = cachedItems;
        }
    }

    /**
     * Queues a runnable to run on the next onResume if the activity is paused.
     * Returns whether it was queued.
     */
    private boolean queueRunnable(Runnable runnable, boolean replace) {
        if(paused){
            if(replace){
                // remove() returns true while an equal entry exists, so with replace set every
                // earlier copy is removed and the runnable runs once; for example, restore queued
                // twice while paused runs once on resume.
                while(queuedRunnables.remove(runnable)){
                }
            }
            queuedRunnables.add(runnable);
            return true;
        }else{
            return false;
        }
    }

    public Intent getActivityResultData() {
        return activityResultData;
    }

    public void setActivityResultCallback(Runnable activityResultCallback) {
        this.activityResultCallback = activityResultCallback;
    }

    public void postToUiThread(int type){
        // Deletes on the UI thread through WidgetDeleteRunnable, passing type on unchanged.
        runOnUiThread(new WidgetDeleteRunnable(this, type));
    }
}
