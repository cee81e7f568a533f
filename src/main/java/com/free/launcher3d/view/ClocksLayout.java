/*
 * A two-column staggered list of clock themes loaded page by page, with a small bottom panel that
 * slides up while a load is running. onStart starts the default config loader, and onConfigLoaded
 * passes the config to setConfig, which sets the starting page and loads it. Each loaded page is
 * appended and page counts down, and loadNextPage keeps loading until page reaches zero. The
 * loading flag stops overlapping page loads, and the empty view shows when nothing could be
 * loaded.
 */
package com.free.launcher3d.view;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.free.launcher3d.R;
import com.free.launcher3d.bean.ConfigBean;
import com.free.launcher3d.bean.WallpaperThemeBean;
import com.free.launcher3d.control.ClockConfigLoader;
import com.free.launcher3d.control.ClockThemeLoader;
import com.free.launcher3d.control.ConfigLoadListener;
import com.free.launcher3d.control.ThemeLoadListener;

import java.util.ArrayList;
import java.util.List;

public class ClocksLayout extends FrameLayout implements
        ConfigLoadListener, ThemeLoadListener {

    RecyclerView themeList;
    LinearLayout bottomPanel;
    ClocksAdapter themeAdapter;
    List<WallpaperThemeBean> themes = new ArrayList<>();
    DisplayMetrics displayMetrics;
    /**
     * This is the next page to load. Pages are read in decreasing order, and loadNextPage refuses
     * at 0 or below.
     */
    int page = 0;
    float panelOffset = 0;
    boolean panelShown = false;
    /**
     * This flag is true while a loadNextPage request is out, and both theme callbacks clear it.
     */
    boolean loading = false;
    ConfigBean config;
    ClockThemeLoader wallpaperLoader;
    ClockConfigLoader defaultLoader;
    LinearLayout emptyView;


    public ClocksLayout(Context context) {
        super(context);
        initDisplayMetrics();
    }

    public ClocksLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDisplayMetrics();
    }

    public ClocksLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDisplayMetrics();
    }

    /**
     * Converts dp to pixels, rounded to the nearest: 38 dp at density 2.625 is 99.75 + 0.5, cut to
     * 100 px.
     */
    private int dpToPx(float dipValue) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        themeList = (RecyclerView) findViewById(R.id.clocks_themes);
        bottomPanel = (LinearLayout) findViewById(R.id.clocks_bottom_panel);
        emptyView = (LinearLayout) findViewById(R.id.clocks_empty_view);
        emptyView.setVisibility(GONE);
        emptyView.setOnClickListener(new ClocksToggleListener(this));

        // The panel starts moved down by 38 dp from its resting place, and showPanel brings it
        // back to 0.
        panelOffset = dpToPx(38);
        bottomPanel.setTranslationY(panelOffset);

        StaggeredGridLayoutManager themeLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        themeList.setLayoutManager(themeLayoutManager);
        themeList.addItemDecoration(new GridItemDecoration(this, dpToPx(3)));
        themeAdapter = new ClocksAdapter(this);
        themeList.setAdapter(themeAdapter);
        themeList.addOnScrollListener(new ClocksScrollListener(this));

        // Only the config loader exists at this point, and the theme loader is created in
        // setConfig. reloadPage, and loadNextPage with a positive page, therefore need setConfig
        // to have run first.
        defaultLoader = new ClockConfigLoader(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public void showPanel() {
        panelShown = true;
        bottomPanel.animate().translationY(0).setDuration(300).start();
    }

    public void hidePanel() {
        panelShown = false;
        bottomPanel.animate().translationY(panelOffset).setDuration(300).start();
    }

    void initDisplayMetrics(){
        // The context must be an Activity, since its window manager supplies the display metrics.
        displayMetrics = new DisplayMetrics();
        ((Activity)getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    }

    /**
     * Returns the largest value in the array; an empty array gives Integer.MIN_VALUE.
     */
    int maxOf(int[] values) {
        int max = Integer.MIN_VALUE;
        for (int i : values) {
            if (i > max) {
                max = i;
            }
        }
        return max;
    }

    public void setConfig(ConfigBean configBean) {
        this.config = configBean;
        // Each call makes a fresh theme loader and loads the config's page directly, without the
        // loading check.
        this.wallpaperLoader = new ClockThemeLoader(this);
        page = configBean.getPage();
        wallpaperLoader.loadTheme(page);
    }

    public void reloadPage() {
        wallpaperLoader.loadTheme(page);
    }

    public void loadNextPage() {
        if (loading) {
            return;
        }
        // At page 0 or below there is nothing more to load, so only a toast shows.
        if (page <= 0) {
            Toast.makeText(getContext(), getContext().getResources().getString(R.string
                    .themes_to_bottom), Toast.LENGTH_SHORT).show();
        } else {
            loading = true;
            showPanel();
            wallpaperLoader.loadTheme(page);
        }
    }

    @Override
    public void onThemesLoaded(List<WallpaperThemeBean> beans) {
        themes.addAll(beans);
        // The page number moves down only after a success, so a failed load is retried on the same
        // page next time.
        page--;
        refreshAdapter();
        loading = false;
        emptyView.setVisibility(GONE);
        hidePanel();
    }

    private void refreshAdapter(){
        themeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure() {
        // The empty view appears only when no themes have loaded yet; otherwise the earlier pages
        // stay shown.
        if(themes.size() > 0){
            emptyView.setVisibility(GONE);
        } else {
            emptyView.setVisibility(VISIBLE);
        }
        loading = false;
        hidePanel();
    }

    @Override
    public void onConfigLoaded(ConfigBean configBean) {
        setConfig(configBean);
    }

    @Override
    public void onConfigFailure() {
        emptyView.setVisibility(VISIBLE);
        hidePanel();
    }

    @Override
    public void onStart() {
        // The default config loads once. After config is set, or while the panel is showing, later
        // starts do nothing. onConfigFailure() hides the panel, so the next start retries.
        if(config == null && !panelShown){
            defaultLoader.load();
            showPanel();
        }
    }
}
