/*
 * Hosts the tabbed store and builds all of its pages in onCreate, each one loading its data only
 * when it is selected. The animation method plays a fly-to-button effect: it snapshots a view into
 * animationImage, then shrinks the snapshot while moving it from that view's position onto
 * themeButton.
 */
package com.free.launcher3d;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.free.launcher3d.control.ConfigLoadListener;
import com.free.launcher3d.view.IconsLayout;
import com.free.launcher3d.view.LiveWallpapersLayout;
import com.free.launcher3d.view.ThemesLayout;
import com.free.launcher3d.view.WallpapersLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The store: its pages (themes, wallpapers, live wallpapers, clocks, icons) in tabs over a
 * ViewPager. The order of pageViews must match tabTitles, because both are looked up by the same
 * position.
 */
public class WallpaperActivity extends AppCompatActivity {


    Toolbar toolbar;
    TabLayout tabLayout;
    ViewPager viewPager;
    WallpaperPagerAdapter adapter;
    ImageView themeButton;
    ImageView toolbarSubtitle;
    /**
     * Every page is a ConfigLoadListener; WallpaperPageChangeListener starts the selected one.
     */
    List<View> pageViews;
    String[] tabTitles;
    ImageView animationImage;
    boolean animating = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wallpaper);

        themeButton = (ImageView) findViewById(R.id.btn_theme);

        animationImage = (ImageView) findViewById(R.id.iv_animation);

        animationImage.setScaleType(ImageView.ScaleType.FIT_XY);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        toolbarSubtitle = (ImageView) toolbar.findViewById(R.id.toolbar_subtitle);

        tabLayout = (TabLayout) findViewById(R.id.mTabLayout);
        viewPager = (ViewPager) findViewById(R.id.mViewPager);

        // Opens the local collection.
        toolbarSubtitle.setOnClickListener(new WallpaperLocalOpenListener(this));
        setSupportActionBar(toolbar);
        // 禁止显示标题
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new WallpaperBackListener(this));

        tabTitles = new String[]{
                getString(R.string.store_tab_themes),
                getString(R.string.store_tab_wallpapers),
                getString(R.string.store_tab_live_wallpapers),
                getString(R.string.store_tab_clocks),
                getString(R.string.store_tab_icons)};
        adapter = new WallpaperPagerAdapter(this);
        pageViews = new ArrayList<View>();
        pageViews.add(ThemesLayout.create(this, viewPager));
        pageViews.add(WallpapersLayout.create(this, viewPager));
        pageViews.add(LiveWallpapersLayout.create(this, viewPager));
        // Unlike the other four pages, the clocks page is inflated directly rather than built by a
        // create method.
        pageViews.add(LayoutInflater.from(this).inflate(R.layout.page_clocks, viewPager, false));
        pageViews.add(IconsLayout.create(this, viewPager));


        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Data loads lazily when a page is selected. The first page is started by hand after this,
        // because selecting the initial page does not call onPageSelected.
        viewPager.addOnPageChangeListener(new WallpaperPageChangeListener(this));
        ((ConfigLoadListener) pageViews.get(0)).onStart();


        themeButton.setOnClickListener(new WallpaperNoopClickListener(this));
    }


    /**
     * Draws the view's current content into a new ARGB_8888 bitmap of its size; the translate
     * undoes the view's scroll so its visible part lands at the bitmap's origin.
     */
    public static Bitmap captureView(View view) {
        if (view == null) return null;
        Bitmap screenshot;
        screenshot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(screenshot);
        c.translate(-view.getScrollX(), -view.getScrollY());
        view.draw(c);
        return screenshot;
    }

    /**
     * Flies a snapshot of downloadBtn to themeButton. The animating flag drops repeat calls until
     * onAnimationEnd clears it. All positions are measured relative to viewPager's window
     * location, so the path assumes animationImage is laid out from that same origin.
     */
    public void animation(View downloadBtn) {
        if (animating)
            return;
        animating = true;

        int[] parentLocation = new int[2];
        viewPager.getLocationInWindow(parentLocation);

        int[] downloadBtnLocation = new int[2];
        downloadBtn.getLocationInWindow(downloadBtnLocation);


        // The overlay takes the source view's measured size so the snapshot is shown at its own
        // scale.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) animationImage.getLayoutParams();
        lp.width = downloadBtn.getMeasuredWidth();
        lp.height = downloadBtn.getMeasuredHeight();
        animationImage.setLayoutParams(lp);

        int[] moreButtonLocation = new int[2];
        themeButton.getLocationInWindow(moreButtonLocation);


        Bitmap bitmap = captureView(downloadBtn);
        if (bitmap != null) {
            animationImage.setImageBitmap(bitmap);
        }


        // Half the size difference between the two views; subtracting it centres the shrinking
        // snapshot on themeButton. Example: a 120px view flying to an 80px button gives 20, so the
        // snapshot's centre lands on the button's centre.
        int halfOffsetX = (downloadBtn.getMeasuredWidth() - themeButton.getMeasuredWidth()) / 2;
        int halfOffsetY = (downloadBtn.getMeasuredHeight() - themeButton.getMeasuredHeight()) / 2;

        playTransition(downloadBtnLocation[0] - parentLocation[0], downloadBtnLocation[1] - parentLocation[1], moreButtonLocation[0] - parentLocation[0] - halfOffsetX, moreButtonLocation[1] - parentLocation[1] - halfOffsetY);
    }

    /**
     * Runs three 600 ms animations together on animationImage, with the from and to points taken
     * as absolute offsets.
     */
    void playTransition(int fromX, int fromY, int toX, int toY) {
        // Drops any animation still running on the overlay before the new set starts.
        animationImage.clearAnimation();

        AnimationSet set = new AnimationSet(true);

        // Pivots at the view's centre so it shrinks toward its middle while moving.
        ScaleAnimation scaleAnim = new ScaleAnimation(
                1.0f, 0f
                , 1.0f, 0f
                , Animation.RELATIVE_TO_SELF, 0.5f
                , Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setDuration(600);
        set.addAnimation(scaleAnim);

        TranslateAnimation translateAnim = new TranslateAnimation(Animation.ABSOLUTE, fromX, Animation.ABSOLUTE, toX,
                Animation.ABSOLUTE, fromY, Animation.ABSOLUTE, toY);
        translateAnim.setDuration(600);

        set.addAnimation(translateAnim);


        // Alpha runs from 1 to 1, so opacity stays full for the whole run.
        AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 1.0f);
        alphaAnim.setDuration(600);
        set.addAnimation(alphaAnim);

        // Keeps the end state, shrunk to nothing at the target, instead of snapping back to full
        // size at the start point.
        set.setFillAfter(true);
        set.setAnimationListener(new WallpaperAnimationListener(this));
        animationImage.startAnimation(set);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((ThemesLayout) pageViews.get(0)).destroyAd();
        ((WallpapersLayout) pageViews.get(1)).destroyAd();
    }
}
