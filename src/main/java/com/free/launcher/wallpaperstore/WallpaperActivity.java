package com.free.launcher.wallpaperstore;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.free.launcher.wallpaperstore.page.PageView;
import com.free.launcher.wallpaperstore.view.ThemesLayout;
import com.free.launcher.wallpaperstore.view.WallpapersLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts two tabbed pages in a ViewPager. The order of pageViews must match titles, because both
 * are looked up by the same position.
 */
public class WallpaperActivity extends AppCompatActivity {


    Toolbar toolbar;
    TabLayout tabLayout;
    ViewPager viewPager;
    PageAdapter adapter;
    ImageView themeButton;
    ImageView toolbarSubtitle;
    private List<View> pageViews;
    /**
     * getPageTitle reads this by pager position, so adding a page without adding a title here
     * throws ArrayIndexOutOfBoundsException.
     */
    private String[] titles = {"精品主题", "静态壁纸"};
    ImageView animationView;
    boolean animating = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wallpaper);

        themeButton = (ImageView) findViewById(R.id.btn_theme);

        animationView = (ImageView) findViewById(R.id.iv_animation);

        animationView.setScaleType(ImageView.ScaleType.FIT_XY);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        toolbarSubtitle = (ImageView) toolbar.findViewById(R.id.toolbar_subtitle);

        tabLayout = (TabLayout) findViewById(R.id.mTabLayout);
        viewPager = (ViewPager) findViewById(R.id.mViewPager);

        toolbarSubtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(WallpaperActivity.this, WallpaperLocalActivity.class);
                WallpaperActivity.this.startActivity(mIntent);
            }
        });
        setSupportActionBar(toolbar);
        // 禁止显示标题
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        adapter = new PageAdapter();
        pageViews = new ArrayList<View>();
        pageViews.add(ThemesLayout.createView(this,viewPager));
        pageViews.add(WallpapersLayout.inflate2(this,viewPager));


        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Data loads lazily when a page is selected. The first page is loaded by hand after this,
        // because selecting the initial page does not call onPageSelected. Every page view must
        // implement PageView or the cast fails.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {

            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            public void onPageSelected(int position) {
                ((PageView) pageViews.get(position)).loadData();
            }
        });
        ((PageView) pageViews.get(0)).loadData();


        themeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }


    /**
     * Returns null for a null view. The bitmap takes the view's current size, so the view must
     * already be laid out: a zero width or height makes createBitmap throw. The canvas is shifted
     * by the scroll offset so the visible part is drawn at the origin.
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
     * location, so the path assumes animationView is laid out from that same origin.
     */
    public void animation(View downloadBtn) {
        if (animating)
            return;
        animating = true;

        int[] parentLocation = new int[2];
        viewPager.getLocationInWindow(parentLocation);

        int[] downloadBtnLocation = new int[2];
        downloadBtn.getLocationInWindow(downloadBtnLocation);


        // Sizes the overlay to the button so the snapshot starts at 1:1 before it shrinks.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) animationView.getLayoutParams();
        lp.width = downloadBtn.getMeasuredWidth();
        lp.height = downloadBtn.getMeasuredHeight();
        animationView.setLayoutParams(lp);

        int[] moreButtonLocation = new int[2];
        themeButton.getLocationInWindow(moreButtonLocation);


        Bitmap bitmap = captureView(downloadBtn);
        if (bitmap != null) {
            animationView.setImageBitmap(bitmap);
        }


        // Centres the end point on themeButton. For example, a 200x80 button and a 48x48 target
        // give offsets of 76 and 16, so the snapshot's centre lands on the target's centre.
        int halfOffsetX = (downloadBtn.getMeasuredWidth() - themeButton.getMeasuredWidth()) / 2;
        int halfOffsetY = (downloadBtn.getMeasuredHeight() - themeButton.getMeasuredHeight()) / 2;

        playTransition(downloadBtnLocation[0] - parentLocation[0], downloadBtnLocation[1] - parentLocation[1], moreButtonLocation[0] - parentLocation[0] - halfOffsetX, moreButtonLocation[1] - parentLocation[1] - halfOffsetY);
    }

    void playTransition(int fromX, int fromY, int toX, int toY) {
        animationView.clearAnimation();

        // true makes all three animations share one interpolator, so scale and travel stay in
        // step.
        AnimationSet set = new AnimationSet(true);

        // Shrinks to nothing about its own centre while it travels, so it vanishes into the
        // target.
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


        // Goes from 1.0 to 1.0, so opacity never changes.
        AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 1.0f);
        alphaAnim.setDuration(600);
        set.addAnimation(alphaAnim);

        set.setFillAfter(true);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animationView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The drawable is cleared before recycle so the view never draws a recycled
                // bitmap. Only BitmapDrawables are recycled.
                animationView.setVisibility(View.INVISIBLE);
                Drawable drawable = animationView.getDrawable();
                if (drawable != null && drawable instanceof BitmapDrawable) {
                    Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
                    animationView.setImageDrawable(null);
                    if (bmp != null && !bmp.isRecycled()) {
                        bmp.recycle();
                    }
                }
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animationView.startAnimation(set);
    }

    public class PageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Returns 0 while pageViews is null or empty.
            return pageViews != null && pageViews.size() > 0 ? pageViews.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so identity is the right test.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged rebuild every page instead of keeping the
            // old views.
            return POSITION_NONE;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
