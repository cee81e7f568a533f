/*
 * Shows one wallpaper category as a page of a two-column staggered grid that fills itself page by
 * page. When the view is attached it asks the presenter for a category. onCategoryLoaded then
 * hands that category to setCategory, which creates a WallpaperLoader and requests the first page.
 * Each page's results come back through onWallpapersLoaded: they are appended to mWallpaperList,
 * the shared list the adapter reads. Scrolling down to near the end of the list requests the next
 * page, while a loading bar slides in and out and a no-data view offers a retry after a failure.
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
import com.free.launcher.wallpaperstore.R;
import com.free.launcher.wallpaperstore.WallpaperDetailActivity;
import com.free.launcher.wallpaperstore.bean.WallpaperBean;
import com.free.launcher.wallpaperstore.bean.WallpaperCategory;
import com.free.launcher.wallpaperstore.presenter.CategoryListener;
import com.free.launcher.wallpaperstore.presenter.PageView;
import com.free.launcher.wallpaperstore.presenter.WallpaperLoader;
import com.free.launcher.wallpaperstore.presenter.WallpaperPresenter;

import java.util.ArrayList;
import java.util.List;

public class WallpapersLayout extends FrameLayout implements PageView,CategoryListener
{
	WallpaperPresenter mPresenter;
	List<WallpaperBean> mWallpaperList = new ArrayList<>();
	WallpaperCategory mCategoryBean;
	RecyclerView mRecyclerView;
	WallpaperAdapter mAdapter;
	WallpaperLoader mWallpaperLoader;
	LinearLayout fl_load;
	LinearLayout ll_nodata;
	DisplayMetrics mDisplayMetrics;
	/**
	 * Next page number to request; it starts at the category's page count and drops by one after
	 * each successful load.
	 */
	int mPage = 0;
	/**
	 * Distance below its resting place at which the loading bar sits while hidden; it is set to
	 * 38dp in onFinishInflate.
	 */
	float mLoadingOffset = 0;
	/**
	 * Set by showLoading and cleared by hideLoading; loadCategory reads it so a category request
	 * is not sent again while one is pending.
	 */
	boolean loadingShown = false;
	/**
	 * True while a paging request from loadNextPage is in flight, so scrolling cannot start a
	 * second one; onWallpapersLoaded and onLoadFailed clear it.
	 */
	boolean requestIng = false;

	public WallpapersLayout(Context context)
	{
		super(context);
		initMetrics();
	}

	public WallpapersLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initMetrics();
	}

	public WallpapersLayout(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);

		initMetrics();
	}

	/**
	 * The cast only holds if the layout's root element is this class; onFinishInflate runs before
	 * the view is returned.
	 */
	public static WallpapersLayout inflate(Context context, ViewGroup parent)
	{
		return (WallpapersLayout) LayoutInflater.from(context).inflate(R.layout.page_wallpaper_layout, parent, false);
	}

	private int dpToPx(float dp)
	{
		float density = this.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel, e.g. 38dp at density 2.75
		// gives 104.5 + 0.5, which becomes 105.
		return (int) ((dp * density) + 0.5f);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
		fl_load = (LinearLayout) findViewById(R.id.fl_load);
		ll_nodata = (LinearLayout) findViewById(R.id.tv_nodata);
		ll_nodata.setVisibility(GONE);
		ll_nodata.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// A retry without a category asks for the category again; with one, it reloads the
				// page that last failed, since mPage only moves on success.
				if(mCategoryBean==null)
				{
					ll_nodata.setVisibility(GONE);
					loadCategory();
				}else
				{
					reloadPage();
					ll_nodata.setVisibility(GONE);
					showLoading();
				}

			}
		});
		mLoadingOffset = dpToPx(38);
		// The loading bar starts hidden, pushed down by its offset.
		fl_load.setTranslationY(mLoadingOffset);

		StaggeredGridLayoutManager layoutManager=new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(layoutManager);
		mRecyclerView.addItemDecoration(new SpacingItemDecoration(dpToPx(3)));
		mAdapter = new WallpaperAdapter();
		mRecyclerView.setAdapter(mAdapter);

		// Loads the next page once scrolling down stops near the end of the list
		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
		{
			// True only while the latest scroll moved down (dy > 0), so reaching the end by
			// scrolling up or at rest never triggers a load.
			boolean flag=false;
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState)
			{
				StaggeredGridLayoutManager staggeredGridLayoutManager=
						(StaggeredGridLayoutManager) recyclerView.getLayoutManager();
				if (newState == RecyclerView.SCROLL_STATE_IDLE)
				{
					int[] positions=new int[staggeredGridLayoutManager.getSpanCount()];
					positions=staggeredGridLayoutManager.findLastVisibleItemPositions(positions);
					// For example, with 20 items the threshold is 16, so the next page loads once
					// either column's last visible position is 16 or higher.
					if(maxValue(positions)>=staggeredGridLayoutManager.getItemCount()-4 && flag)
					{
						loadNextPage();
					}
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				if(dy>0)
				{
					flag=true;
				}else
				{
					flag=false;
				}
			}
		});

		// Created last, after every view it may drive has been looked up.
		mPresenter=new WallpaperPresenter(this);
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();

		// Runs on every attach, but loadCategory does nothing once a category is set.
		loadCategory();
	}

	public void showLoading()
	{
		loadingShown = true;
		fl_load.animate().translationY(0).setDuration(300).start();
	}

	public void hideLoading()
	{
		loadingShown = false;
		fl_load.animate().translationY(mLoadingOffset).setDuration(300).start();
	}

	/**
	 * The context must be an Activity; any other context makes the cast throw.
	 */
	void initMetrics()
	{
		mDisplayMetrics = new DisplayMetrics();
		((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
	}

	private int maxValue(int[] values)
	{
		// An empty array returns Integer.MIN_VALUE, which never passes the scroll threshold check.
		int max= Integer.MIN_VALUE;
		for (int i:values)
		{
			if(i>max)
			{
				max=i;
			}
		}
		return max;
	}
	public void setCategory(WallpaperCategory category)
	{
		mCategoryBean = category;
		// This first page is requested directly rather than through loadNextPage, so requestIng is
		// not set for it.
		mWallpaperLoader = new WallpaperLoader(this);
		mPage=category.getPageCount();
		mWallpaperLoader.loadPage(mPage);
	}

	public void reloadPage()
	{
		// Needs setCategory to have run first; the retry click only calls this when mCategoryBean
		// is set, and setCategory sets both it and the loader.
		mWallpaperLoader.loadPage(mPage);
	}

	// Pages are counted down to zero
	public void loadNextPage()
	{
		if(requestIng) return;
		// With a page count of 3, pages 3, 2 and 1 are requested in turn; after the third success
		// mPage is 0, so page 0 is never requested and the toast shows instead.
		if(mPage<=0)
		{
			Toast.makeText(getContext(),getContext().getResources().getString(R.string.wallpaper_last),Toast.LENGTH_SHORT).show();
		}
		else
		{
			requestIng=true;
			showLoading();
			mWallpaperLoader.loadPage(mPage);
		}

	}
	@Override
	public void onWallpapersLoaded(List<WallpaperBean> wallpapers)
	{
		mWallpaperList.addAll(wallpapers);
		// Moves to the next page only after a success, so a failed page is asked for again on
		// retry.
		mPage--;
		refreshAdapter();
		requestIng=false;
		hideLoading();
		ll_nodata.setVisibility(GONE);
		hideLoading();
	}

	private void refreshAdapter()
	{
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onLoadFailed()
	{
		// The no-data view only appears when nothing is on screen yet; otherwise the items already
		// loaded stay visible.
		if(mWallpaperList.size()<=0)
		{
			ll_nodata.setVisibility(VISIBLE);
		}
		requestIng=false;
		hideLoading();
	}

	@Override
	public void onCategoryLoaded(WallpaperCategory bean)
	{
		setCategory(bean);
	}

	@Override
	public void onCategoryFailed()
	{
		// The retry click sees mCategoryBean still null and requests the category again.
		ll_nodata.setVisibility(VISIBLE);
		hideLoading();
	}

	@Override
	public void loadCategory()
	{
		if(mCategoryBean==null)
		{
			// Requires the loading bar to be hidden; a failed request hides it again, which lets a
			// later call retry.
			if(!loadingShown)
			{
				mPresenter.requestCategory();
				showLoading();
			}
		}
	}

	class SpacingItemDecoration extends RecyclerView.ItemDecoration
	{
		private int spacing;
		/**
		 * Reused on each call to read the span of the view being decorated.
		 */
		private StaggeredGridLayoutManager.LayoutParams layoutParams;

		public SpacingItemDecoration(int spacing)
		{
			this.spacing = spacing;
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
		{
			int position=parent.getChildAdapterPosition(view);
			outRect.left=spacing;
			outRect.right=spacing;
			outRect.bottom=spacing;

			// Only the very first item gets top spacing.
			if(position==0)
			{
				outRect.top=spacing;
			}
			else
			{
				layoutParams= (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
				// Items in the left column, apart from position 0, drop their right spacing, so
				// the gap between the columns is one spacing wide instead of two.
				if(layoutParams.getSpanIndex()==0)
				{
					outRect.right=0;
				}
			}
		}
	}

	class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.WallpaperViewHolder>
	{
		@Override
		public WallpaperViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			View inflaterView=null;
			switch (viewType)
			{
				case itemType:
					inflaterView= LayoutInflater.from(getContext()).inflate(R.layout.item,parent,false);

					break;
			}
			return new WallpaperViewHolder(inflaterView);
		}

		/**
		 * The only view type; getItemViewType always returns it, so both switches always take this
		 * case.
		 */
		final int itemType = 2;

		class WallpaperViewHolder extends RecyclerView.ViewHolder
		{
			ImageView image;
			CardView cardView;
			/**
			 * Updated on every bind, so a click opens the wallpaper currently shown in this
			 * recycled holder.
			 */
			int position=0;
			TextView flagView;
			public WallpaperViewHolder(View itemView)
			{
				super(itemView);
				image= (ImageView) itemView.findViewById(R.id.iv_item);
				cardView= (CardView) itemView.findViewById(R.id.cardview);
				flagView = (TextView) itemView.findViewById(R.id.tv_flag);
				image.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						Intent i = new Intent(getContext(), WallpaperDetailActivity.class);
						i.putExtra("WallpaperBean", mWallpaperList.get(position));
						getContext().startActivity(i);
					}
				});
			}
		}

		@Override
		public void onBindViewHolder(final WallpaperViewHolder holder, final int position)
		{
			switch (holder.getItemViewType())
			{
				case itemType:
					ViewGroup.LayoutParams params=holder.image.getLayoutParams();
					// Each image is half the screen wide and 14:9 tall, e.g. a 1080px-wide screen
					// gives 540 by 840 pixels.
					params.width=(mDisplayMetrics.widthPixels)/2;
					params.height=(int) ((params.width*14f)/9f);
					holder.image.setLayoutParams(params);
					holder.position = position;
					// The flag label shows for any nonzero flag.
					if(mWallpaperList.get(position).getFlag()==0)
					{
						holder.flagView.setVisibility(GONE);
					}else
					{
						holder.flagView.setVisibility(VISIBLE);
					}
					Glide.with(getContext())
							.load(mWallpaperList.get(position).getThumbnailUrl())
							.asBitmap()
							.into(new BitmapImageViewTarget(holder.image) {
								@Override
								public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
									super.onResourceReady(resource, glideAnimation);
									// The palette is built in the background from the loaded
									// bitmap. The card behind the image then takes its vibrant
									// color, or white if none is found. This assumes the image is
									// a direct child of the CardView.
									Palette.from(resource).generate(new Palette.PaletteAsyncListener() {
										@Override
										public void onGenerated(Palette palette) {
											((CardView)holder.image.getParent()).setCardBackgroundColor(palette.getVibrantColor(Color.parseColor("#ffffff")));
										}
									});
								}
							});
					break;
			}
		}

		@Override
		public int getItemViewType(int position)
		{
			return itemType;
		}

		@Override
		public int getItemCount()
		{
			return mWallpaperList.size();
		}
	}
}
