/*
 * Paged wallpaper browser in a two-column staggered grid, built the same way as the themes page
 * but backed by MainConfigLoader and WallpaperDownloader. After inflation it sets up the grid,
 * requests a banner ad and calls onStart, which loads the main config. onConfigLoaded passes the
 * config to setConfig, which requests the config's page. Each result is appended and page is
 * decremented, and scrolling near the end asks for the next lower page until page reaches zero.
 * The loading flag, tied to the sliding filter panel, prevents overlapping requests.
 */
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
import com.free.launcher3d.control.ConfigLoadListener;
import com.free.launcher3d.control.MainConfigLoader;
import com.free.launcher3d.control.ThemeLoadListener;
import com.free.launcher3d.control.WallpaperDownloader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class WallpapersLayout extends FrameLayout implements ConfigLoadListener, ThemeLoadListener {

    /**
     * Null until a config arrives. onStart keys the initial load on that.
     */
    ConfigBean config;
    /**
     * Exists only after setConfig, so reload and loadNextPage need a config first.
     */
    WallpaperDownloader wallpapersPresenter;
    WallpapersAdapter wallpapersAdapter;
    RecyclerView recyclerView;
    LinearLayout filterPanel;
    LinearLayout loadingPanel;
    /**
     * Accumulates every loaded page and is never cleared here. onFailure shows the error panel
     * only while it is empty.
     */
    List<WallpaperThemeBean> wallpapers = new ArrayList();
    /**
     * The next page to request. It counts down from the config's page by one per successful load,
     * and zero or less means no more pages.
     */
    int page = 0;
    float hiddenOffset = 0.0F;
    /**
     * True while a request runs, from showPanel until hidePanel, and checked by loadNextPage and
     * onStart.
     */
    boolean loading = false;
    /**
     * Keeps the no-more-items toast from repeating. Each load result clears it.
     */
    boolean endReached = false;
    MainConfigLoader wallpaperLoader;
    DisplayMetrics displayMetrics;
    AdView adView;

    // Lets the scroll listener reach the private maxOf
    static int access$1300(WallpapersLayout layout, int[] items) {
        return layout.maxOf(items);
    }

    public WallpapersLayout(Context context) {
        super(context);
        // Each constructor reads the display metrics, so the context must be an Activity.
        initMetrics();
    }

    public WallpapersLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMetrics();
    }

    public WallpapersLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initMetrics();
    }

    public static WallpapersLayout create(Context context, ViewGroup parent) {
        return (WallpapersLayout) LayoutInflater.from(context).inflate(R.layout.page_wallpapers, parent, false);
    }

    private int dpToPx(float dp) {
        // Adds 0.5 before truncating: at density 3, 38 dp becomes 114 pixels and 3 dp becomes 9.
        return (int) (getResources().getDisplayMetrics().density * dp + 0.5F);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        filterPanel = (LinearLayout) findViewById(R.id.layout_filters);
        loadingPanel = (LinearLayout) findViewById(R.id.layout_loading);
        // The error panel is hidden until a load fails with nothing to show.
        loadingPanel.setVisibility(View.GONE);
        loadingPanel.setOnClickListener(new WallpapersToggleListener(this));
        hiddenOffset = dpToPx(38.0F);
        // The filter panel starts 38 dp down and rises only while loading.
        filterPanel.setTranslationY(hiddenOffset);
        StaggeredGridLayoutManager sm = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(sm);
        recyclerView.addItemDecoration(new WallpapersItemDecoration(this, dpToPx(3.0F)));
        wallpapersAdapter = new WallpapersAdapter(this);
        recyclerView.setAdapter(wallpapersAdapter);
        recyclerView.addOnScrollListener(new WallpapersScrollListener(this));
        // MainConfigLoader reports back to this layout through onConfigLoaded or onConfigFailure.
        wallpaperLoader = new MainConfigLoader(this);
        loadAd();

        // The first load runs right after inflation.
        onStart();
    }

    private void loadAd() {
        adView = (AdView) findViewById(R.id.ad_View);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new WallpapersAdListener(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public void showPanel() {
        // Setting loading here blocks new page requests until a callback hides the panel again.
        loading = true;
        filterPanel.animate().translationY(0.0F).setDuration(300L).start();
    }

    public void hidePanel() {
        loading = false;
        filterPanel.animate().translationY(hiddenOffset).setDuration(300L).start();
    }

    void initMetrics() {
        displayMetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    }

    int maxOf(int[] items) {
        // Returns Integer.MIN_VALUE for an empty array; for {3, 12, 8} it returns 12.
        int max = Integer.MIN_VALUE;
        for (int index = 0; index < items.length; ++index) {
            int itemValue = items[index];
            if (itemValue <= max) {
                continue;
            }

            max = itemValue;
        }

        return max;
    }

    public void setConfig(ConfigBean config) {
        this.config = config;
        // A new downloader is made for each config, and its first request uses the config's page
        // unchanged.
        this.wallpapersPresenter = new WallpaperDownloader(this);
        this.page = config.getPage();
        this.wallpapersPresenter.downloadWallpaper(this.page);
    }

    public void reload() {
        this.wallpapersPresenter.downloadWallpaper(page);
    }

    public void loadNextPage() {
        if (!this.endReached && !this.loading) {
            // When page is 0 or less, the toast shows once and endReached blocks repeats until the
            // next load result.
            if (this.page <= 0) {
                Toast.makeText(this.getContext(), this.getContext().getResources().getString(R.string.no_more_items), Toast.LENGTH_SHORT).show();
                this.endReached = true;
            } else {
                this.showPanel();
                this.wallpapersPresenter.downloadWallpaper(this.page);
            }

        }
    }


    @Override
    public void onThemesLoaded(List<WallpaperThemeBean> wallpapers) {
        this.wallpapers.addAll(wallpapers);
        // Example: loading page 3 leaves page at 2 for the next scroll-triggered request.
        --page;
        notifyDataChanged();
        endReached = false;
        hidePanel();
        loadingPanel.setVisibility(View.GONE);
        hidePanel();
    }

    private void notifyDataChanged() {
        wallpapersAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure() {
        // With wallpapers already listed, the error panel keeps whatever visibility it had.
        if (this.wallpapers.size() <= 0) {
            this.loadingPanel.setVisibility(View.VISIBLE);
        }

        // On failure page stays the same, so clearing endReached and loading lets the next scroll
        // retry that page.
        this.endReached = false;
        this.hidePanel();

    }

    @Override
    public void onConfigLoaded(ConfigBean config) {
        setConfig(config);
    }

    @Override
    public void onConfigFailure() {
        // Without a config nothing can load, so the error panel is shown regardless of the list.
        loadingPanel.setVisibility(View.VISIBLE);
        hidePanel();
    }

    public void pauseAd() {
        if (adView != null) {
            adView.pause();
        }
    }

    public void resumeAd() {
        if (adView != null) {
            adView.resume();
        }
    }

    public void destroyAd() {
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public void onStart() {
        // Starts the config load only if none is held and nothing is loading, so repeated onStart
        // calls during a load do nothing.
        if (config == null && !loading) {
            wallpaperLoader.load();
            showPanel();
        }
    }
}
