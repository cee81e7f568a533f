/*
 * Paged theme browser shown as a two-column staggered grid. Once inflated, it wires up the grid,
 * adapter, spacing and scroll listener, requests a banner ad and starts loading. The config
 * arrives through onConfigLoaded, and its page number becomes the first page ThemeDownloader
 * requests. Each loaded page is appended and page is counted down, so scrolling near the end
 * requests earlier pages until page reaches zero. The loading flag follows the sliding filter
 * panel, set by showPanel and cleared by hidePanel, and blocks overlapping requests.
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
import com.free.launcher3d.control.ConfigDownloader;
import com.free.launcher3d.control.ConfigLoadListener;
import com.free.launcher3d.control.ThemeDownloader;
import com.free.launcher3d.control.ThemeLoadListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class ThemesLayout extends FrameLayout implements ConfigLoadListener, ThemeLoadListener {

    /**
     * Stays null until onConfigLoaded. onStart treats null as "config still has to be fetched".
     */
    ConfigBean config;
    /**
     * Created only in setConfig, so reload and loadNextPage must not run before a config has
     * arrived.
     */
    ThemeDownloader themesPresenter;
    ThemesAdapter themesAdapter;
    RecyclerView recyclerView;
    LinearLayout filterPanel;
    LinearLayout loadingPanel;
    /**
     * Grows by one page per successful load and is never cleared here. Its size tells onFailure
     * whether anything is on screen yet.
     */
    List<WallpaperThemeBean> themes = new ArrayList();

    /**
     * The next page to request. It starts at the config's page and drops by one per loaded page;
     * zero or less means there are no more pages.
     */
    int page = 0;
    /**
     * Pixel distance the filter panel sits below its shown position, 38 dp, set in
     * onFinishInflate.
     */
    float hiddenOffset = 0.0F;
    /**
     * True from showPanel to hidePanel, which spans a request in flight. loadNextPage and onStart
     * refuse to start another meanwhile.
     */
    boolean loading = false;
    /**
     * Set when the pages run out so the no-more-items toast shows once. Both success and failure
     * reset it.
     */
    boolean endReached = false;
    ConfigDownloader wallpaperLoader;
    DisplayMetrics displayMetrics;
    AdView adView;

    // Lets the scroll listener reach the private maxOf
    static int access$1300(ThemesLayout layout, int[] items) {
        return layout.maxOf(items);
    }

    public ThemesLayout(Context context) {
        super(context);
        // Every constructor fills displayMetrics, which requires the context to be an Activity.
        initMetrics();
    }

    public ThemesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMetrics();
    }

    public ThemesLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initMetrics();
    }

    public static ThemesLayout create(Context context, ViewGroup parent) {
        return (ThemesLayout) LayoutInflater.from(context).inflate(R.layout.page_themes, parent, false);
    }

    private int dpToPx(float dp) {
        // Rounds to the nearest pixel: at density 2.625, 38 dp gives 99.75 plus 0.5, truncated to
        // 100.
        return (int) (getResources().getDisplayMetrics().density * dp + 0.5F);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        filterPanel = (LinearLayout) findViewById(R.id.layout_filters);
        loadingPanel = (LinearLayout) findViewById(R.id.layout_loading);

        // The error panel starts hidden; onFailure and onConfigFailure show it when nothing could
        // be displayed.
        loadingPanel.setVisibility(View.GONE);
        loadingPanel.setOnClickListener(new ThemesToggleListener(this));
        hiddenOffset = dpToPx(38.0F);
        // The filter panel starts pushed down by hiddenOffset and slides up only while a load is
        // running.
        filterPanel.setTranslationY(hiddenOffset);
        StaggeredGridLayoutManager sm = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(sm);
        recyclerView.addItemDecoration(new ThemesItemDecoration(this, dpToPx(3.0F)));
        themesAdapter = new ThemesAdapter(this);
        recyclerView.setAdapter(themesAdapter);
        recyclerView.addOnScrollListener(new ThemesScrollListener(this));
        // Must exist before onStart below, which calls its downloadConfig().
        wallpaperLoader = new ConfigDownloader(this);
        loadAd();

        // Loading starts as soon as inflation completes, before the view is attached.
        onStart();
    }

    private void loadAd() {
        adView = (AdView) findViewById(R.id.ad_View);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new ThemesAdListener(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public void showPanel() {
        // Setting loading here is what holds off further page requests until a callback calls
        // hidePanel.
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
        // Starting from Integer.MIN_VALUE, an empty array returns MIN_VALUE, and {7, 9} returns 9.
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
        // A fresh downloader is made for each config, and the first request uses the config's page
        // directly.
        this.themesPresenter = new ThemeDownloader(this);
        this.page = config.getPage();
        this.themesPresenter.downloadTheme(this.page);
    }

    public void reload() {
        this.themesPresenter.downloadTheme(page);
    }

    public void loadNextPage() {
        if (!this.endReached && !this.loading) {
            // At page 0 the toast shows and endReached stops it repeating until a later load or
            // failure resets it.
            if (this.page <= 0) {
                Toast.makeText(this.getContext(), this.getContext().getResources().getString(R.string.no_more_items), Toast.LENGTH_SHORT).show();
                this.endReached = true;
            } else {
                this.showPanel();
                this.themesPresenter.downloadTheme(this.page);
            }

        }
    }


    @Override
    public void onThemesLoaded(List<WallpaperThemeBean> wallpapers) {
        themes.addAll(wallpapers);
        // Example: after page 5 loads, page becomes 4, which is the page loadNextPage asks for
        // next.
        --page;
        notifyDataChanged();
        endReached = false;
        loadingPanel.setVisibility(View.GONE);
        hidePanel();
    }

    private void notifyDataChanged() {
        themesAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure() {
        // An empty grid shows the error panel. With items already shown, the failure only hides
        // the panel.
        if (themes.size() <= 0) {
            loadingPanel.setVisibility(View.VISIBLE);
        } else {
            loadingPanel.setVisibility(View.GONE);
        }

        // page is not decremented on failure, so clearing endReached and, through hidePanel,
        // loading lets the next scroll retry the same page.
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
        // Requests the config only while none is held and no request is pending, then marks
        // loading through showPanel.
        if (config == null && !loading) {
            wallpaperLoader.downloadConfig();
            showPanel();
        }
    }
}
