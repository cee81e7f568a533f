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

import java.util.ArrayList;
import java.util.List;

/**
 * Two-column grid of square icon items filled page by page, counting down from the icon config's
 * page count (config_icon.xml) to 1; the pages are icon{n}.xml.
 */
public class IconsLayout extends FrameLayout implements ConfigLoadListener, ThemeLoadListener {
    IconsAdapter adapter;
    ConfigDownloader configLoader;
    ThemeDownloader loader;
    RecyclerView recyclerView;
    LinearLayout filterPanel;
    LinearLayout loadingPanel;
    List<WallpaperThemeBean> icons = new ArrayList<>();
    ConfigBean config;
    DisplayMetrics displayMetrics;
    /**
     * Next page to request. setConfig sets it, each successful load decrements it, and at 0 or
     * below no further page is requested.
     */
    int page = 0;
    float hiddenOffset = 0;
    boolean loading = false;
    boolean endReached = false;

    // Lets the scroll listener reach the private maxOf
    static int access$1300(IconsLayout layout, int[] items) {
        return layout.maxOf(items);
    }

    public IconsLayout(Context context) {
        super(context);
        initMetrics();
    }

    public IconsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMetrics();
    }

    public IconsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMetrics();
    }

    /**
     * Inflates with the parent's layout params without attaching; the caller adds the view.
     */
    public static IconsLayout create(Context context, ViewGroup parent) {
        return (IconsLayout) LayoutInflater.from(context).inflate(R.layout.page_icons, parent, false);
    }

    /**
     * Rounds to the nearest pixel. For example, 3 dp at density 2.75 gives 8.25 + 0.5 = 8.75,
     * truncated to 8 px.
     */
    private int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        filterPanel = (LinearLayout) findViewById(R.id.layout_filters);
        loadingPanel = (LinearLayout) findViewById(R.id.layout_loading);
        loadingPanel.setVisibility(GONE);
        // Retries whatever failed: the config while none is bound, else the current page.
        loadingPanel.setOnClickListener(new IconsClickListener(this));
        // The loading bar starts pushed down by 38 dp. showPanel slides it to 0, and hidePanel
        // slides it back.
        hiddenOffset = dpToPx(38);
        filterPanel.setTranslationY(hiddenOffset);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(this, dpToPx(3)));
        adapter = new IconsAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new IconsScrollListener(this));
        configLoader = new ConfigDownloader(this, "config_icon.xml");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attaching starts the config request. The guard in onStart stops repeats once a config is
        // bound or while any load shows progress.
        onStart();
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
     * Casts the context to Activity, so this view must be created with an Activity context; any
     * other context throws ClassCastException.
     */
    void initMetrics() {
        displayMetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    }

    private int maxOf(int[] array) {
        // Because the search starts from Integer.MIN_VALUE, an empty array returns
        // Integer.MIN_VALUE, and the load check then fails.
        int maxValue = Integer.MIN_VALUE;
        for (int current : array) {
            if (current > maxValue) {
                maxValue = current;
            }
        }
        return maxValue;
    }

    /**
     * Each call replaces the loader and restarts at the config's highest page. For example, a
     * count of 3 requests pages 3, 2 and 1 in turn.
     */
    public void setConfig(ConfigBean config) {
        this.config = config;
        loader = new ThemeDownloader(this, "icon");
        page = config.getPage();
        loader.downloadTheme(page);
    }

    public void reload() {
        loader.downloadTheme(page);
    }

    public void loadNextPage() {
        if (!endReached && !loading) {
            // Page 0 means page 1 has already arrived, so only the last-page message is shown.
            if (page <= 0) {
                Toast.makeText(getContext(), getContext().getResources().getString(R.string.themes_to_bottom), Toast.LENGTH_SHORT).show();
                endReached = true;
            } else {
                showPanel();
                loader.downloadTheme(page);
            }
        }
    }

    @Override
    public void onThemesLoaded(List<WallpaperThemeBean> themes) {
        icons.addAll(themes);
        // The counter moves only on success. After a failure it stays put, so reload asks for the
        // same page again.
        page--;
        adapter.notifyDataSetChanged();
        endReached = false;
        loadingPanel.setVisibility(GONE);
        hidePanel();
    }

    @Override
    public void onFailure() {
        // The retry panel appears only when no item has been collected from any page.
        if (icons.size() <= 0) {
            loadingPanel.setVisibility(VISIBLE);
        } else {
            loadingPanel.setVisibility(GONE);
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
        loadingPanel.setVisibility(VISIBLE);
        hidePanel();
    }

    @Override
    public void onStart() {
        if (config == null && !loading) {
            configLoader.downloadConfig();
            showPanel();
        }
    }
}
