/*
 * Shows a two-column staggered grid of wallpaper previews that loads itself page by page.
 * Attaching asks ThemeInitPresenter for a category; onCategoryReady then creates a
 * ThemePagePresenter and requests pages from the category's page count downward, and each
 * onPageLoaded appends to themes and refreshes the adapter. A downward scroll that settles near
 * the end asks for the next page, and the loading flag set by showLoading and cleared by
 * hideLoading keeps requests from overlapping. Empty and failed results show a tappable view that
 * retries the category or the current page.
 */
package com.free.launcher.wallpaperstore.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.graphics.Palette;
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
import com.free.launcher.wallpaperstore.R;
import com.free.launcher.wallpaperstore.ThemeDetailActivity;
import com.free.launcher.wallpaperstore.b.WallpaperBean;
import com.free.launcher.wallpaperstore.b.WallpaperCategory;
import com.free.launcher.wallpaperstore.c.CategoryListener;
import com.free.launcher.wallpaperstore.c.PageView;
import com.free.launcher.wallpaperstore.c.ThemeInitPresenter;
import com.free.launcher.wallpaperstore.c.ThemePagePresenter;

import java.util.ArrayList;
import java.util.List;

public class ThemesLayout extends FrameLayout implements PageView,CategoryListener {

    ThemeAdapter    adapter;

    /**
     * Backing list for the adapter; pages are appended in arrival order and never cleared, and
     * click handlers index into it by holder position.
     */
    List<WallpaperBean> themes =new ArrayList<>();

    ThemeInitPresenter initPresenter;

    /**
     * Null until the first category arrives; reloadPage uses it, so it must run only after
     * setCategory.
     */
    ThemePagePresenter pagePresenter;

    DisplayMetrics metrics;

    WallpaperCategory category;

    LinearLayout loadingLayout;

    LinearLayout emptyView;

    RecyclerView recyclerView;

    /**
     * Next page number to request; it starts at the category's page count and drops by one per
     * loaded page, so a count of 3 gives pages 3, 2, 1 and then 0 ends paging.
     */
    int page=0;

    float  loadingOffset=0;

    /**
     * True from showLoading until hideLoading; loadNextPage and loadCategory return early while it
     * is set.
     */
    boolean  loading=false;

    /**
     * Set once page reaches 0 so later scrolls skip the toast; onPageLoaded and showEmpty clear
     * it.
     */
    boolean  noMoreData=false;


    public ThemesLayout(Context context) {
        super(context);
        initMetrics();

    }

    public ThemesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMetrics();
    }

    public ThemesLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMetrics();
    }

    /**
     * The layout's root must be a ThemesLayout or the cast throws; with attachToRoot false the
     * caller adds it to parent.
     */
    public static ThemesLayout createView(Context context,ViewGroup parent){

        return (ThemesLayout)(LayoutInflater.from(context).inflate(R.layout.page_theme_layout,parent,false));

    }

    /**
     * Rounds half up: 38dp at density 2.0 gives 76.5, truncated to 76; at density 2.75 it gives
     * 104.5 + 0.5 = 105.
     */
    private  int dpToPx(float dp){
        return (int)(getResources().getDisplayMetrics().density*dp+0.5f);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        recyclerView=(RecyclerView) findViewById(R.id.mRecyclerView);
        loadingLayout=(LinearLayout) findViewById(R.id.fl_load);
        emptyView=(LinearLayout) findViewById(R.id.tv_nodata);
        emptyView.setVisibility(View.GONE);
        // A tap retries what came up empty: the category request when none has arrived, otherwise
        // the current page.
        emptyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if(ThemesLayout.this.category==null){
                    ThemesLayout.this.emptyView.setVisibility(View.GONE);
                    ThemesLayout.this.loadCategory();
                }else{
                    ThemesLayout.this.reloadPage();
                    ThemesLayout.this.emptyView.setVisibility(View.GONE);
                    ThemesLayout.this.showLoading();
                }

            }
        });
        // The bar starts 38dp down and out of view; showLoading slides it to 0 and hideLoading
        // back to this offset.
        loadingOffset=dpToPx(38f);
        loadingLayout.setTranslationY(loadingOffset);

        // 瀑布流布局
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // 相邻项 间距
        recyclerView.addItemDecoration(new ThemeSpaceDecoration(dpToPx(3f)));
        adapter =new ThemeAdapter();
        recyclerView.setAdapter(adapter);

        // 监听滚动事件 (滑动到底部加载更多数据)
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Whether the latest onScrolled had positive dy; a scroll ending upward or with zero
            // dy does not load.
            boolean scrolledDown = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager)recyclerView.getLayoutManager();

                if(newState==RecyclerView.SCROLL_STATE_IDLE)
                {
                    // Each span reports its own last visible item, so the larger one is the true
                    // bottom.
                    int currentPositions[]=layoutManager.findLastVisibleItemPositions(new int[layoutManager.getSpanCount()]);
                    int lastPositions=maxValue(currentPositions);
                    int dataCount=layoutManager.getItemCount();

                    // 如果 下滑 && 滚动到底部
                    if (lastPositions>=dataCount-4&&scrolledDown)
                    {
                        // With 20 items, a last visible position of 16 or more qualifies, since 16
                        // >= 20 - 4; loadNextPage then applies its own guards.
                        loadNextPage();
                    }

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView,dx,dy);

                if(dy>0){
                    scrolledDown=true;
                }else {
                    scrolledDown=false;
                }
            }
        });

        // Must exist before attach, because onAttachedToWindow calls loadCategory, which uses it.
        initPresenter=new ThemeInitPresenter(this);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        loadCategory();
    }

    public void showLoading (){
        loading=true;
        loadingLayout.animate().translationY(0).setDuration(300).start();
    }

    public void hideLoading (){
        loading=false;
        loadingLayout.animate().translationY(loadingOffset).setDuration(300).start();
    }

    /**
     * The context must be an Activity or the cast throws ClassCastException; the screen width
     * measured here sizes every grid cell.
     */
    void initMetrics(){
        metrics=new DisplayMetrics();
        ((Activity)getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }

    // 取数组中的最大位置
    private int maxValue(int[] positions){
        // Returns Integer.MIN_VALUE for an empty array; here the array always holds one entry per
        // span, two.
        int maxLast=Integer.MIN_VALUE;
        for(int val:positions){
            maxLast=val>maxLast?val:maxLast;
        }
        return maxLast;
    }

    /**
     * Restarts paging at the category's page count with a new page presenter; items already in
     * themes are kept. The loading flag raised by loadCategory stays set until this page answers.
     */
    public void setCategory(WallpaperCategory category) {
        this.category = category;
        pagePresenter=new ThemePagePresenter(this);
        page=category.getPageCount();
        pagePresenter.loadPage(page);
    }

    public void reloadPage(){
        pagePresenter.loadPage(page);
    }

    /**
     * The page check runs before showLoading, so at page 0 the toast shows without the bar sliding
     * in, and noMoreData keeps it from repeating.
     */
    public void loadNextPage(){
        if(noMoreData||loading){
            return;
        }
        if(page<=0){
            Toast.makeText(this.getContext(),this.getContext().getResources().getString(R.string.wallpaper_last),Toast.LENGTH_SHORT).show();
            noMoreData=true;
            return;
        }
        showLoading();
        pagePresenter.loadPage(page);
    }

    /**
     * page drops only on success, so an empty or failed answer leaves the same page to be asked
     * for again.
     */
    @Override
    public void onPageLoaded(List<WallpaperBean> list) {

        themes.addAll(list);
        page--;
        notifyAdapter();
        noMoreData=false;
        emptyView.setVisibility(View.GONE);
        hideLoading();

    }

    private void notifyAdapter() {

            adapter.notifyDataSetChanged();

    }

    /**
     * The no-data view shows only when nothing is loaded yet, so an empty later page leaves shown
     * items in place.
     */
    @Override
    public void showEmpty() {

        if(themes.size()<=0)
        {
            emptyView.setVisibility(View.VISIBLE);
        }else{
            emptyView.setVisibility(View.GONE);
        }
        noMoreData=false;

        hideLoading();
    }

    @Override
    public void onCategoryReady(WallpaperCategory category) {
        setCategory(category);
    }

    @Override
    public void showLoadFailed() {
        emptyView.setVisibility(View.VISIBLE);
        hideLoading();
    }


    /**
     * Requests a category only while none is set and no request is running; once one is set,
     * retries go through reloadPage.
     */
    @Override
    public void loadCategory() {

        if(category!=null||loading){
            return;
        }
        initPresenter.load();
        showLoading();
    }


    // 瀑布流布局 item 间距
    class ThemeSpaceDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public ThemeSpaceDecoration(int space) {
            this.space = space;
        }

        private StaggeredGridLayoutManager.LayoutParams layoutParams;

        /**
         * Every item gets space on left, right and bottom, and only position 0 on top. Later items
         * in span 0 lose their right inset, so the gap between columns is one space wide, not two:
         * 3dp at density 2.0 gives 6px.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            //获得position
            int position = parent.getChildAdapterPosition(view);
            //设置左右边的间隔
            outRect.left = space;
            outRect.right = space;
            //设置底部的间隔
            outRect.bottom = space;
            if (position == 0) {
                outRect.top = space;
            } else {
                layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                //其余项根据布局参数去掉右侧间隔
                if (layoutParams.getSpanIndex() == 0) {
                    outRect.right = 0;
                }
            }
        }
    }


    // 壁纸 item
    class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder> {

        @Override
        public ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view=null;
            switch (viewType){
                case 2:
                    view= LayoutInflater.from(getContext()).inflate(R.layout.item, parent, false);
                    break;
            }
            return  new ThemeViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ThemeViewHolder holder, int position) {
            switch (holder.getItemViewType()){
                case 2:

                    // Each cell is half the screen width and 14/9 as tall: a 1080px-wide screen
                    // gives 540 x 840.
                    ViewGroup.LayoutParams params = holder.image.getLayoutParams();
                    params.width = metrics.widthPixels / 2;
                    params.height = (int) (params.width * 14f / 9f);
                    holder.image.setLayoutParams(params);

                    // Saved so the click listener finds this item's bean after the holder is
                    // rebound to another position.
                    holder.position=position;

                    holder.flagView.setVisibility(GONE);

                    // Loads the preview as a Bitmap so Palette can sample it; the vibrant color,
                    // or white when none is found, colors the CardView that must be the image's
                    // parent.
                    Glide.with(getContext()).load(themes.get(position).getThemePreviewUrl()).asBitmap().into(new BitmapImageViewTarget(holder.image){
                        @Override
                        public void onResourceReady(android.graphics.Bitmap resource, GlideAnimation<? super android.graphics.Bitmap> glideAnimation) {
                            super.onResourceReady(resource, glideAnimation);
                            Palette.from(resource).generate(new Palette.PaletteAsyncListener(){
                                @Override
                                public void onGenerated(Palette palette) {
                                    int c=palette.getVibrantColor(Color.parseColor("#ffffff"));
                                    ((android.support.v7.widget.CardView)holder.image.getParent()).setCardBackgroundColor(c);
                                }
                            });
                        }
                    });

                    break;
            }
        }

        class ThemeViewHolder extends RecyclerView.ViewHolder{
            ImageView image;
            TextView flagView;
            android.support.v7.widget.CardView cardView;
            int position=0;

            public ThemeViewHolder(View itemView) {
                super(itemView);
                image=(ImageView)  itemView.findViewById(R.id.iv_item);
                flagView=(TextView)itemView.findViewById(R.id.tv_flag);
                cardView=(android.support.v7.widget.CardView)itemView.findViewById(R.id.cardview);
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent=new Intent(ThemesLayout.this.getContext(), ThemeDetailActivity.class);
                        intent.putExtra("WallpaperBean", ThemesLayout.this.themes.get(ThemeViewHolder.this.position));
                        ThemesLayout.this.getContext().startActivity(intent);

                    }
                });
            }
        }

        @Override
        public int getItemViewType(int position) {
            return 2;

        }

        @Override
        public int getItemCount() {
            return ThemesLayout.this.themes.size();
        }

    }


}
