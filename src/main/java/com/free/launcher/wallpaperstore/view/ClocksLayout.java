/*
 * Shows a two-column staggered grid of wallpaper cards that fills page by page. loadCategory asks
 * CategoryLoader for the category, and onCategoryLoaded binds it: that creates a
 * WallpaperPageLoader and requests the highest page. Each onWallpapersLoaded appends the items and
 * counts the page down. Stopping a downward scroll near the end requests the next page, and the
 * loading flag keeps requests from overlapping. The empty panel doubles as a retry button, and
 * tapping a card opens LiveWallpaperDetailActivity for that item.
 */
package com.free.launcher.wallpaperstore.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.free.launcher.wallpaperstore.LiveWallpaperDetailActivity;
import com.free.launcher.wallpaperstore.R;
import com.free.launcher.wallpaperstore.model.WallpaperBean;
import com.free.launcher.wallpaperstore.model.WallpaperCategory;
import com.free.launcher.wallpaperstore.loader.CategoryListener;
import com.free.launcher.wallpaperstore.loader.CategoryLoader;
import com.free.launcher.wallpaperstore.loader.PageView;
import com.free.launcher.wallpaperstore.loader.WallpaperPageLoader;

import java.util.ArrayList;
import java.util.List;

public class ClocksLayout extends FrameLayout implements PageView, CategoryListener {
    ClocksAdapter adapter;
    CategoryLoader categoryLoader;
    WallpaperPageLoader loader;
    RecyclerView recyclerView;
    LinearLayout loadingLayout;
    LinearLayout emptyLayout;
    /**
     * Backing list for the adapter. Items are only appended, never cleared, so positions stay
     * stable across pages.
     */
    List<WallpaperBean> wallpapers = new ArrayList<>();
    WallpaperCategory category;
    DisplayMetrics metrics;
    /**
     * Next page to request. bindCategory sets it to the category's page count, and each successful
     * load decrements it. At 0 or below, loadNextPage stops requesting.
     */
    int page = 0;
    /**
     * Pixel distance the loading bar sits below its shown position while hidden. It is set in
     * onFinishInflate.
     */
    float loadingOffset = 0;
    /**
     * True from showLoading until hideLoading. While true, loadNextPage and loadCategory issue no
     * second request.
     */
    boolean loading = false;
    /**
     * Set once the last-page toast has shown, so the toast appears only once. A later successful
     * or finished load clears it again.
     */
    boolean exhausted = false;


    public ClocksLayout(Context context) {
        super(context);
        initMetrics();
    }

    public ClocksLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMetrics();
    }

    public ClocksLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMetrics();
    }

    /**
     * Rounds to the nearest pixel. For example, 38 dp at density 2.625 gives 99.75 + 0.5 = 100.25,
     * which truncates to 100.
     */
    private int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        loadingLayout = (LinearLayout) findViewById(R.id.fl_load);
        emptyLayout = (LinearLayout) findViewById(R.id.tv_nodata);
        emptyLayout.setVisibility(GONE);
        // The empty panel retries whatever failed. With no category bound it requests the category
        // again; otherwise it reloads the current page, which did not advance on failure.
        // loadCategory shows the loading bar itself, so only the second branch calls showLoading.
        emptyLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (category == null) {
                    emptyLayout.setVisibility(GONE);
                    loadCategory();
                } else {
                    reloadPage();
                    emptyLayout.setVisibility(GONE);
                    showLoading();
                }
            }
        });
        // The loading bar starts 38 dp below its place. showLoading slides it to 0, and
        // hideLoading slides it back.
        loadingOffset = dpToPx(38);
        loadingLayout.setTranslationY(loadingOffset);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The spacing is 3 dp; the decoration below splits it between the columns.
        recyclerView.addItemDecoration(new ClocksSpacingDecoration(dpToPx(3)));
        adapter = new ClocksAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Direction of the latest scroll step. Settling at the bottom after an upward scroll
            // therefore does not trigger a load.
            boolean scrolledDown = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Gives one last-visible position per column, and the largest is the lowest
                    // item on screen. For example, with 20 items, settling with position 16 or
                    // higher visible requests the next page (16 >= 20 - 4).
                    int[] numbers = layoutManager.findLastVisibleItemPositions(new int[layoutManager.getSpanCount()]);
                    int maxPosition = maxValue(numbers);
                    if (maxPosition >= layoutManager.getItemCount() - 4 && scrolledDown) {
                        loadNextPage();
                    }
                }
            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only a positive dy counts as downward. A zero or negative dy clears the flag.
                if (dy > 0)
                    scrolledDown = true;
                else
                    scrolledDown = false;
            }
        });
        // The loader is only created here. loadCategory issues the actual request.
        categoryLoader = new CategoryLoader(this);

    }

    @Override
    protected void onAttachedToWindow() {
        // Attaching starts no load. A category request comes only through loadCategory or the
        // empty-panel click.
        super.onAttachedToWindow();
    }

    public void showLoading() {
        loading = true;
        loadingLayout.animate().translationY(0).setDuration(300).start();
    }

    public void hideLoading() {
        loading = false;
        loadingLayout.animate().translationY(loadingOffset).setDuration(300).start();
    }

    void initMetrics() {
        // Casts the context to Activity, so this view must be created with an Activity context.
        // widthPixels is later used to size each card.
        metrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }

    //Simple function to find the max integer value in
    //an int array

    private int maxValue(int[] array) {

        // An empty array returns Integer.MIN_VALUE, which never reaches the near-end threshold, so
        // no page loads.
        int maxValue = Integer.MIN_VALUE;

        for (int current : array) {
            if (current > maxValue) {
                maxValue = current;
            }
        }
        return maxValue;
    }


    /**
     * Each call replaces the page loader and restarts from the category's page count. For example,
     * a count of 3 requests pages 3, 2 and 1 in turn, the first one right away. Items already
     * collected are kept.
     */
    public void bindCategory(WallpaperCategory category) {
        this.category = category;
        loader = new WallpaperPageLoader(this);
        page = category.getPageCount();
        loader.loadPage(page);
    }

    public void reloadPage() {
        // Needs bindCategory to have run, since the loader is created there; the empty-panel click
        // calls this only once a category is set. Because page moves only on success, this repeats
        // the page that failed.
        loader.loadPage(page);
    }

    public void loadNextPage() {
        if (!exhausted) {
            // With page at 0 the countdown is finished. The toast shows once, and exhausted blocks
            // further checks until a later load clears it.
            if (page <= 0) {
                Toast.makeText(getContext(), getContext().getResources().getString(R.string.wallpaper_last), Toast.LENGTH_SHORT).show();
                exhausted = true;
            } else if (!loading) {
                showLoading();
                loader.loadPage(page);
            }
        }
    }


    @Override
    public void onWallpapersLoaded(List<WallpaperBean> wallpaper) {
        wallpapers.addAll(wallpaper);
        // Moves to the next lower page only after success, so a failed page is retried rather than
        // skipped.
        page--;
        refreshAdapter();
        exhausted = false;
        emptyLayout.setVisibility(GONE);
        hideLoading();
    }

    private void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDataLoaded() {
        // The empty/retry panel shows only when no item has been collected from any page.
        if (wallpapers.size() <= 0) {
            emptyLayout.setVisibility(VISIBLE);
        } else {
            emptyLayout.setVisibility(GONE);
        }
        exhausted = false;
        hideLoading();
    }

    @Override
    public void onCategoryLoaded(WallpaperCategory category) {
        bindCategory(category);
    }

    @Override
    public void onLoadError() {
        // Shows the retry panel whatever is already listed; its click decides between a category
        // or page retry.
        emptyLayout.setVisibility(VISIBLE);
        hideLoading();
    }

    @Override
    public void loadCategory() {
        // Only one category request goes out. Once a category is bound, or while any load shows
        // the bar, calls are ignored.
        if (category == null && !loading) {
            categoryLoader.load();
            showLoading();
        }
    }

    class ClocksAdapter extends RecyclerView.Adapter<ClocksAdapter.ClocksViewHolder> {

        @Override
        public void onBindViewHolder(ClocksViewHolder holder, int position) {
            bindItem(holder, position);
        }

        @Override
        public ClocksViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        /**
         * getItemViewType returns 2 for every position, so every holder is inflated from
         * R.layout.item.
         */
        public ClocksViewHolder createHolder(ViewGroup parent, int viewType) {
            View itemView = null;
            switch (viewType) {
                case 2:
                    itemView = LayoutInflater.from(getContext()).
                            inflate(R.layout.item, parent, false);
                    break;
                default:
                    break;
            }
            return new ClocksViewHolder(itemView);
        }

        public void bindItem(ClocksViewHolder holder, int position) {
            switch (holder.getItemViewType()) {
                case 2:
                    ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
                    // Each image is half the screen width and 0.6 of that tall; on a
                    // 1080-pixel-wide screen that is 540 by 324.
                    layoutParams.width = metrics.widthPixels / 2;
                    layoutParams.height = (int) (layoutParams.width * 0.6f);
                    holder.image.setLayoutParams(layoutParams);
                    // Stored so the holder's click listener opens the item bound to it most
                    // recently.
                    holder.position = position;
                    // A flag of 0 hides the badge, and any other value shows it.
                    if (wallpapers.get(position).getFlag() == 0) {
                        holder.flagView.setVisibility(GONE);
                    } else {
                        holder.flagView.setVisibility(VISIBLE);
                    }
                    // The image is loaded as a bitmap so that, once ready, Palette can extract its
                    // vibrant color asynchronously and tint the enclosing card, falling back to
                    // white.
                    Glide.with(getContext()).load(wallpapers.get(position).getImageUrl()).asBitmap().into(new BitmapImageViewTarget(holder.image) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            super.onResourceReady(resource, glideAnimation);
                            Palette.from(resource).generate(new Palette.PaletteAsyncListener() {
                                @Override
                                public void onGenerated(Palette palette) {
                                    // Relies on the image's direct parent in the item layout being
                                    // the CardView.
                                    CardView cardView = (CardView) holder.image.getParent();
                                    cardView.setCardBackgroundColor(palette.getVibrantColor(Color.parseColor("#ffffff")));
                                }
                            });
                        }
                    });
                    break;
                default:
                    break;
            }
        }

        @Override
        public int getItemViewType(int position) {
            return 2;
        }

        @Override
        public int getItemCount() {
            return wallpapers.size();
        }

        class ClocksViewHolder extends RecyclerView.ViewHolder {
            ImageView image;
            TextView flagView;
            CardView card;
            int position = 0;

            public ClocksViewHolder(View itemView) {
                super(itemView);
                image = (ImageView) itemView.findViewById(R.id.iv_item);
                flagView = (TextView) itemView.findViewById(R.id.tv_flag);
                card = (CardView) itemView.findViewById(R.id.cardview);
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), LiveWallpaperDetailActivity.class);
                        // Uses the position stored in bindItem, not the adapter's current
                        // position.
                        intent.putExtra("WallpaperBean", wallpapers.get(position));
                        getContext().startActivity(intent);
                    }
                });
            }

        }
    }

    /**
     * Gives every item 3 dp left, right and bottom. The first item also gets top spacing. Other
     * items in the left column drop their right spacing, so the gap between columns is a single
     * spacing wide rather than two.
     */
    class ClocksSpacingDecoration extends RecyclerView.ItemDecoration {
        private StaggeredGridLayoutManager.LayoutParams layoutParams;
        private int spacing;

        public ClocksSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int itemPosition = parent.getChildAdapterPosition(view);
            outRect.left = spacing;
            outRect.right = spacing;
            outRect.bottom = spacing;
            if (itemPosition == 0) {
                // top margin
                outRect.top = spacing;
            } else {
                layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                // Span index 0 is the left column; its right edge meets the right column's left
                // spacing.
                if (layoutParams.getSpanIndex() == 0) {
                    outRect.right = 0;
                }
            }
        }

    }
}
