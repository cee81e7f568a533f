/*
 * Binds WallpapersLayout.wallpapers to a RecyclerView of image cards. Every position reports view
 * type 2, so createHolder and bindHolder each act only on that case. The item count and each
 * item's data come straight from the layout's wallpapers list. Each bind sizes the image, stores
 * the position that the holder's click listener reads, sets the label's visibility, and starts an
 * asynchronous Glide load into a new WallpaperImageTarget.
 */
package com.free.launcher3d.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.free.launcher3d.R;

class WallpapersAdapter extends RecyclerView.Adapter {
    final WallpapersLayout layout;

    WallpapersAdapter(WallpapersLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((WallpaperViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        return 2;
    }

    public WallpaperViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case 2:
                view = LayoutInflater.from(layout.getContext()).inflate(R.layout.item_wallpaper, parent, false);
                break;
        }
        return new WallpaperViewHolder(this, view);
    }

    public void bindHolder(final WallpaperViewHolder holder, int position) {
        int type = holder.getItemViewType();
        switch (type) {
            case 2:
                ViewGroup.LayoutParams lp = holder.image.getLayoutParams();
                // The width is half the screen width, and the height keeps a 9:14 width-to-height
                // ratio. The integer width times 14 is computed before the float division. For a
                // screen 1080 pixels wide, 540 * 14 = 7560, and 7560 / 9 gives a height of 840.
                lp.width = layout.displayMetrics.widthPixels / 2;
                lp.height = (int) (lp.width * 14 / 9f);
                holder.image.setLayoutParams(lp);
                holder.position = position;
                // Type 0 hides the label; any other type shows it.
                if(layout.wallpapers.get(position).getType() == 0) {
                    holder.label.setVisibility(View.GONE);
                } else {
                    holder.label.setVisibility(View.VISIBLE);
                }
                // The application context is passed to Glide, so the request follows the
                // application's lifecycle rather than the layout's.
                Glide.with(layout.getContext().getApplicationContext()).load(layout.wallpapers.get(position).getUrLs()).asBitmap().into(new WallpaperImageTarget(this, holder.image, holder));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return layout.wallpapers.size();
    }
}
