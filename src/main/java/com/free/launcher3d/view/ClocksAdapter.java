/*
 * Binds ClocksLayout.themes to a RecyclerView of image cards. Every position reports view type 2,
 * so createHolder and bindHolder each act only on that case. The item count and each item's data
 * come straight from the layout's themes list. Each bind sizes the image, stores the position in
 * the holder, sets the title's visibility, and starts an asynchronous Glide load into a new
 * ClockImageTarget.
 */
package com.free.launcher3d.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.free.launcher3d.R;

class ClocksAdapter extends RecyclerView.Adapter {
    final ClocksLayout layout;

    ClocksAdapter(ClocksLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((WallpaperViewHolder2) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        return 2;
    }

    public WallpaperViewHolder2 createHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case 2:
                view = LayoutInflater.from(layout.getContext()).inflate(R.layout.item_wallpaper, parent, false);
                break;
        }
        return new WallpaperViewHolder2(this, view);
    }

    public void bindHolder(final WallpaperViewHolder2 holder, int position) {
        int type = holder.getItemViewType();
        switch (type) {
            case 2:
                ViewGroup.LayoutParams lp = holder.icon.getLayoutParams();
                // The width is half the screen width and the height is 0.6 of that width. For a
                // screen 1080 pixels wide this gives 540 by 324 pixels.
                lp.width = layout.displayMetrics.widthPixels / 2;
                lp.height = (int) (lp.width * 0.6f);
                holder.icon.setLayoutParams(lp);
                // The holder keeps the position it now shows, because a recycled holder is bound
                // to a different theme each time.
                holder.position = position;
                // Type 0 hides the title; any other type shows it.
                if (layout.themes.get(position).getType() == 0) {
                    holder.title.setVisibility(View.GONE);
                } else {
                    holder.title.setVisibility(View.VISIBLE);
                }
                // The application context is passed to Glide, so the request follows the
                // application's lifecycle rather than the layout's.
                Glide.with(layout.getContext().getApplicationContext()).load(layout.themes.get(position).getUrLs()).asBitmap().into(new ClockImageTarget(this, holder.icon, holder));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return layout.themes.size();
    }
}
