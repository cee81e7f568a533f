package com.free.launcher3d.view;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.free.launcher3d.R;
import com.free.launcher3d.bean.ConfigBean;
import com.free.launcher3d.bean.WallpaperThemeBean;
import com.free.launcher3d.control.ConfigDownloader;
import com.free.launcher3d.control.ConfigLoadListener;
import com.free.launcher3d.control.LiveWallpaperDownloader;
import com.free.launcher3d.control.ThemeLoadListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-column staggered grid of live wallpapers. It first loads the live-wallpaper config
 * (config_live.xml), then requests pages (wallpaper_live{n}.xml) from the config's page count
 * downward and appends each result.
 */
public class LiveWallpapersLayout extends FrameLayout implements ConfigLoadListener, ThemeLoadListener {

    LiveWallpapersAdapter adapter;

    List<WallpaperThemeBean> wallpapers = new ArrayList<>();

    ConfigDownloader configLoader;

    LiveWallpaperDownloader pageLoader;

    DisplayMetrics displayMetrics;

    ConfigBean config;

    LinearLayout filterPanel;

    LinearLayout loadingPanel;

    RecyclerView recyclerView;

    /**
     * Next page number to request. It starts at the config's page count and drops by one after
     * each load, so 0 or less means no page remains.
     */
    int page = 0;

    /**
     * Pixels the loading bar is shifted down to hide it, set from 38dp once the layout is
     * inflated.
     */
    float hiddenOffset = 0;

    /**
     * True from showPanel until hidePanel. startLoading checks it so a config request in flight
     * is not sent twice.
     */
    boolean loading = false;

    boolean endReached = false;

    /**
     * initMetrics casts the context to Activity, so this view must be built with an Activity
     * context or it throws ClassCastException.
     */
    public LiveWallpapersLayout(Context context) {
        super(context);
        initMetrics();
    }

    public LiveWallpapersLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMetrics();
    }

    public LiveWallpapersLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMetrics();
    }

    /**
     * Inflates with the parent's layout params without attaching; the caller adds the view.
     */
    public static LiveWallpapersLayout create(Context context, ViewGroup parent) {
        return (LiveWallpapersLayout) LayoutInflater.from(context).inflate(R.layout.page_live_wallpapers, parent, false);
    }

    /**
     * Rounds to the nearest pixel: at density 2.75, 3dp gives (int)(8.25 + 0.5) = 8px.
     */
    private int dpToPx(float dp) {
        return (int) (getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        filterPanel = (LinearLayout) findViewById(R.id.layout_filters);
        loadingPanel = (LinearLayout) findViewById(R.id.layout_loading);
        loadingPanel.setVisibility(View.GONE);
        // A tap retries the step that came up empty: the config request if none arrived,
        // otherwise the current page.
        loadingPanel.setOnClickListener(new LiveWallpapersToggleListener(this));
        // The bar starts 38dp down and out of view; showPanel slides it to 0 and hidePanel back
        // to this offset.
        hiddenOffset = dpToPx(38f);
        filterPanel.setTranslationY(hiddenOffset);

        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new SpacingItemDecoration2(this, dpToPx(3f)));
        adapter = new LiveWallpapersAdapter(this);
        recyclerView.setAdapter(adapter);
        // Loads the next page when a downward scroll settles near the end.
        recyclerView.addOnScrollListener(new LiveWallpapersScrollListener(this));

        // Must exist before the view is attached, because onAttachedToWindow calls startLoading,
        // which uses it.
        configLoader = new ConfigDownloader(this, "config_live.xml");
    }

    /**
     * Runs on every attach, but startLoading returns at once when a config is already set or a
     * request is running.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoading();
    }

    public void showPanel() {
        loading = true;
        filterPanel.animate().translationY(0).setDuration(300).start();
    }

    public void hidePanel() {
        loading = false;
        filterPanel.animate().translationY(hiddenOffset).setDuration(300).start();
    }

    /**
     * Screen width measured here sizes every grid cell in the adapter.
     */
    void initMetrics() {
        displayMetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    }

    int maxOf(int[] positions) {
        // Starts at Integer.MIN_VALUE so any entry replaces it. An empty array returns MIN_VALUE,
        // which stays below dataCount - 4 for any dataCount of zero or more.
        int maxLast = Integer.MIN_VALUE;
        for (int val : positions) {
            maxLast = val > maxLast ? val : maxLast;
        }
        return maxLast;
    }

    /**
     * Swaps in a new page loader and restarts paging at the config's page count. Items already in
     * wallpapers are kept.
     */
    public void setConfig(ConfigBean config) {
        this.config = config;
        pageLoader = new LiveWallpaperDownloader(this);
        page = config.getPage();
        pageLoader.downloadLiveWallpaper(page);
    }

    /**
     * Asks for the same page again without changing page. pageLoader is null until setConfig has
     * run.
     */
    public void reload() {
        pageLoader.downloadLiveWallpaper(page);
    }

    /**
     * The page check runs before showPanel, so an exhausted list shows the toast without sliding
     * the loading bar in.
     */
    public void loadNextPage() {
        if (endReached || loading) {
            return;
        }
        if (page <= 0) {
            Toast.makeText(this.getContext(), this.getContext().getResources().getString(R.string.themes_to_bottom), Toast.LENGTH_SHORT).show();
            endReached = true;
            return;
        }
        showPanel();
        pageLoader.downloadLiveWallpaper(page);
    }

    @Override
    public void onThemesLoaded(List<WallpaperThemeBean> list) {
        // Appends instead of replacing, then steps page down so the next request asks for the page
        // below.
        wallpapers.addAll(list);
        page--;
        adapter.notifyDataSetChanged();
        endReached = false;
        loadingPanel.setVisibility(View.GONE);
        hidePanel();
    }

    @Override
    public void onFailure() {
        // The retry view shows only when nothing is loaded yet, so a failed later page leaves the
        // shown items in place.
        if (wallpapers.size() <= 0) {
            loadingPanel.setVisibility(View.VISIBLE);
        } else {
            loadingPanel.setVisibility(View.GONE);
        }
        endReached = false;
        hidePanel();
    }

    @Override
    public void onConfigLoaded(ConfigBean config) {
        setConfig(config);
    }

    @Override
    public void onConfigFailure() {
        loadingPanel.setVisibility(View.VISIBLE);
        hidePanel();
    }

    @Override
    public void onStart() {
        startLoading();
    }

    /**
     * The config is requested at most once per view. After it is set, retries go through reload
     * instead.
     */
    public void startLoading() {
        if (config != null || loading) {
            return;
        }
        configLoader.downloadConfig();
        showPanel();
    }
}
