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
import com.free.launcher.wallpaperstore.LiveWallpaperDetailActivity;
import com.free.launcher.wallpaperstore.R;
import com.free.launcher.wallpaperstore.b.WallpaperBean;
import com.free.launcher.wallpaperstore.b.WallpaperCategory;
import com.free.launcher.wallpaperstore.c.CategoryListener;
import com.free.launcher.wallpaperstore.c.LiveWallpaperInitPresenter;
import com.free.launcher.wallpaperstore.c.LiveWallpaperPagePresenter;
import com.free.launcher.wallpaperstore.c.PageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-column staggered grid of live wallpapers. It first asks the init presenter for a category,
 * then requests pages from the category's page count downward and appends each result.
 */
public class LiveWallpapersLayout extends FrameLayout implements PageView,CategoryListener {

    WallpaperAdapter adapter;

    List<WallpaperBean> wallpapers =new ArrayList<>();

    LiveWallpaperInitPresenter  initPresenter;

    LiveWallpaperPagePresenter  pagePresenter;

    DisplayMetrics metrics;

    WallpaperCategory category;

    LinearLayout loadingLayout;

    LinearLayout emptyView;

    RecyclerView recyclerView;

    /**
     * Next page number to request. It starts at the category's page count and drops by one after
     * each load, so 0 or less means no page remains.
     */
    int page=0;

    /**
     * Pixels the loading bar is shifted down to hide it, set from 38dp once the layout is
     * inflated.
     */
    float  loadingOffset=0;

    /**
     * True from showLoading until hideLoading. loadCategory checks it so a category request in
     * flight is not sent twice.
     */
    boolean  loading=false;

    boolean  noMoreData=false;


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
     * Rounds to the nearest pixel: at density 2.75, 3dp gives (int)(8.25 + 0.5) = 8px.
     */
    private  int dpToPx(float dp){
        return (int)(getResources().getDisplayMetrics().density*dp+0.5f);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Children exist only once inflation is done, so these lookups belong here and not in the
        // constructors.
        recyclerView=(RecyclerView) findViewById(R.id.mRecyclerView);
        loadingLayout=(LinearLayout) findViewById(R.id.fl_load);
        emptyView=(LinearLayout) findViewById(R.id.tv_nodata);
        emptyView.setVisibility(View.GONE);
        // A tap retries the step that came up empty: the category request if none arrived,
        // otherwise the current page.
        emptyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if(LiveWallpapersLayout.this.category==null){
                    LiveWallpapersLayout.this.emptyView.setVisibility(View.GONE);
                    LiveWallpapersLayout.this.loadCategory();
                }else{
                    LiveWallpapersLayout.this.reloadPage();
                    LiveWallpapersLayout.this.emptyView.setVisibility(View.GONE);
                    LiveWallpapersLayout.this.showLoading();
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
        recyclerView.addItemDecoration(new WallpaperSpaceDecoration(dpToPx(3f)));
        adapter =new WallpaperAdapter();
        recyclerView.setAdapter(adapter);

        // 监听滚动事件 (滑动到底部加载更多数据)
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Tracks the direction of the last scroll delta. Paging fires only when the list comes
            // to rest after moving down, so scrolling back up near the end loads nothing.
            boolean scrolledDown = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager)recyclerView.getLayoutManager();

                if(newState==RecyclerView.SCROLL_STATE_IDLE)
                {
                    int currentPositions[]=layoutManager.findLastVisibleItemPositions(new int[layoutManager.getSpanCount()]);
                    int lastPositions=maxValue(currentPositions);
                    int dataCount=layoutManager.getItemCount();

                    // 如果 下滑 && 滚动到底部
                    if (lastPositions>=dataCount-4&&scrolledDown)
                    {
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

        // Must exist before the view is attached, because onAttachedToWindow calls loadCategory,
        // which uses it.
        initPresenter=new LiveWallpaperInitPresenter(this);

    }

    /**
     * Runs on every attach, but loadCategory returns at once when a category is already set or a
     * request is running.
     */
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
     * Screen width measured here sizes every grid cell in onBindViewHolder.
     */
    void initMetrics(){
        metrics=new DisplayMetrics();
        ((Activity)getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }

    // 取数组中的最大位置
    private int maxValue(int[] positions){
        // Starts at Integer.MIN_VALUE so any entry replaces it. An empty array returns MIN_VALUE,
        // which stays below dataCount - 4 for any dataCount of zero or more.
        int maxLast=Integer.MIN_VALUE;
        for(int val:positions){
            maxLast=val>maxLast?val:maxLast;
        }
        return maxLast;
    }

    /**
     * Swaps in a new page presenter and restarts paging at the category's page count. Items
     * already in wallpapers are kept.
     */
    public void setCategory(WallpaperCategory category) {
        this.category = category;
        pagePresenter=new LiveWallpaperPagePresenter(this);
        page=category.getPageCount();
        pagePresenter.loadPage(page);
    }

    /**
     * Asks for the same page again without changing page. pagePresenter is null until setCategory
     * has run.
     */
    public void reloadPage(){
        pagePresenter.loadPage(page);
    }

    /**
     * The page check runs before showLoading, so an exhausted list shows the toast without sliding
     * the loading bar in.
     */
    public void loadNextPage(){
        if(noMoreData){
            return;
        }
        if(page<=0){
            Toast.makeText(this.getContext(),this.getContext().getResources().getString(R.string.wallpaper_last),Toast.LENGTH_SHORT).show();
            return;
        }
        showLoading();
        pagePresenter.loadPage(page);
    }

    @Override
    public void onPageLoaded(List<WallpaperBean> list) {

        // Appends instead of replacing, then steps page down so the next request asks for the page
        // below.
        wallpapers.addAll(list);
        page--;
        notifyAdapter();
        noMoreData=false;
        emptyView.setVisibility(View.GONE);
        hideLoading();

    }

    private void notifyAdapter() {

            adapter.notifyDataSetChanged();

    }

    @Override
    public void showEmpty() {

        // The empty view shows only when nothing is loaded yet, so an empty later page leaves the
        // shown items in place.
        if(wallpapers.size()<=0)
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
        // Unlike showEmpty, a failure always shows the retry view, even when items are already
        // listed.
        emptyView.setVisibility(View.VISIBLE);
        hideLoading();
    }


    @Override
    public void loadCategory() {

        // A category is requested at most once per view. After it is set, retries go through
        // reloadPage instead.
        if(category!=null||loading){
            return;
        }
        initPresenter.load();
        showLoading();
    }


    // 瀑布流布局 item 间距
    class WallpaperSpaceDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public WallpaperSpaceDecoration(int space) {
            this.space = space;
        }

        private StaggeredGridLayoutManager.LayoutParams layoutParams;

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            //获得position
            int position = parent.getChildAdapterPosition(view);
            //设置左右边的间隔
            outRect.left = space;
            outRect.right = space;
            //设置底部的间隔
            outRect.bottom = space;
            // Only position 0 gets a top gap; every later item, position 1 included, is spaced
            // only by the bottom gap of the item above.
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
    class WallpaperAdapter extends RecyclerView.Adapter<LiveWallpapersLayout.WallpaperAdapter.WallpaperViewHolder> {

        @Override
        public WallpaperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // getItemViewType always returns 2, so the case below is the only one that inflates a
            // view.
            View view=null;
            switch (viewType){
                case 2:
                    view= LayoutInflater.from(getContext()).inflate(R.layout.item, parent, false);
                    break;
            }
            return  new WallpaperViewHolder(view);
        }

        @Override
        public void onBindViewHolder(WallpaperViewHolder holder, int position) {
            switch (holder.getItemViewType()){
                case 2:

                    // Cells are half the screen wide with a 9:14 width-to-height ratio: on a
                    // 1080px-wide screen that is 540 x 840.
                    ViewGroup.LayoutParams params = holder.image.getLayoutParams();
                    params.width = metrics.widthPixels / 2;
                    params.height = (int) (params.width * 14f / 9f);
                    holder.image.setLayoutParams(params);

                    // Stored so the click listener, created once with the holder, opens the item
                    // the holder shows now and not its first one.
                    holder.position=position;

                    // A flag of 0 hides the badge; any other value shows it.
                    if(wallpapers.get(position).getFlag()==0)
                    {
                        holder.flagView.setVisibility(GONE);
                    }else {
                        holder.flagView.setVisibility(VISIBLE);
                    }

                    // After the bitmap is set, a palette is built from it, and the result, with
                    // white passed in, colors the card. The cast requires the image's parent to be
                    // a CardView.
                    Glide.with(getContext()).load(wallpapers.get(position).getPreviewUrl()).asBitmap().into(new BitmapImageViewTarget(holder.image){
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

        class WallpaperViewHolder extends RecyclerView.ViewHolder{
            ImageView image;
            TextView flagView;
            android.support.v7.widget.CardView cardView;
            int position=0;

            public WallpaperViewHolder(View itemView) {
                super(itemView);
                image=(ImageView)  itemView.findViewById(R.id.iv_item);
                flagView=(TextView)itemView.findViewById(R.id.tv_flag);
                cardView=(android.support.v7.widget.CardView)itemView.findViewById(R.id.cardview);
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent=new Intent(LiveWallpapersLayout.this.getContext(), LiveWallpaperDetailActivity.class);
                        intent.putExtra("WallpaperBean", LiveWallpapersLayout.this.wallpapers.get(WallpaperViewHolder.this.position));
                        LiveWallpapersLayout.this.getContext().startActivity(intent);

                    }
                });
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Every item uses type 2, matching the single case handled in onCreateViewHolder and
            // onBindViewHolder.
            return 2;

        }

        @Override
        public int getItemCount() {
            return LiveWallpapersLayout.this.wallpapers.size();
        }

    }


}
