/*
 * Supplies the local wallpaper grid, where each row is a card with a thumbnail and a title sized
 * from the screen width. The activity owns the wallpaper list and this adapter only reads it. For
 * each row it picks the thumbnail source by wallpaper type and hands loading to Glide, with a
 * palette target that later tints the card.
 */
package com.free.launcher3d;

import android.support.v7.widget.RecyclerView.Adapter;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import java.io.File;

public class WallpaperLocalAdapter extends Adapter {
    final WallpaperLocalActivity activity;

    public WallpaperLocalAdapter(WallpaperLocalActivity activity1) {
        this.activity = activity1;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses view type 2, the only case that onCreateViewHolder inflates.
        return 2;
    }

    public WallpaperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        switch (viewType) {
            case 2:
                v = LayoutInflater.from(activity).inflate(R.layout.wallpaper_list_item, parent, false);
                break;
        }
        return new WallpaperViewHolder(this, v);
    }

    @Override
    public int getItemCount() {
        return activity.wallpapers.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindViewHolder((WallpaperViewHolder) holder, position);
    }

    public void bindViewHolder(WallpaperViewHolder holder, int position) {
        ViewGroup.LayoutParams para;
        String imgUrl;
        String name;
        switch (holder.getItemViewType()) {
            case 2:
                para = holder.thumbnail.getLayoutParams();
                // Thumbnails take half the screen width at a 9:14 ratio: a 1080-pixel-wide screen
                // gives 540 by (int)(540 * 14 / 9f) = 840.
                para.width = activity.displayMetrics.widthPixels / 2;
                para.height = (int) (para.width * 14 / 9f);
                holder.thumbnail.setLayoutParams(para);
                holder.position = position;

                // The -100 entry is the change tile: it gets a label and a bundled icon and skips
                // the file and URL handling below.
                if (activity.wallpapers.get(position).getType() == -100) {
                    holder.title.setText(activity.getString(R.string.change_local));
                    Glide.with(activity.getApplicationContext()).load(Integer.valueOf(R.drawable.upload64)).asBitmap().into(new DetailBitmapPaletteTarget(this, holder.thumbnail, holder));
                    break;
                }

                File file = new File(activity.wallpapers.get(position).getFile());
                // Only type 0 uses its local file, and only while that file exists. Type 4 uses
                // its thumbnail, and every other case, including a type 0 whose file is gone, uses
                // the URL.
                if (file.exists() && activity.wallpapers.get(position).getType() == 0) {
                    imgUrl = activity.wallpapers.get(position).getFile();
                } else {
                    if (activity.wallpapers.get(position).getType() == 4) {
                        imgUrl = activity.wallpapers.get(position).getThumbnail();
                    } else {
                        imgUrl = activity.wallpapers.get(position).getUrLs();
                    }
                }

                // Type 4 is not matched here, so themes get the downloaded wallpaper label.
                if (activity.wallpapers.get(position).getType() == 0) {
                    name = activity.getString(R.string.builtin_wallpaper);
                } else if (activity.wallpapers.get(position).getType() == 1) {
                    name = activity.getString(R.string.live_wallpaper);
                } else {
                    name = activity.getString(R.string.downloaded_wallpaper);
                }
                holder.title.setText(name);

                Glide.with(activity.getApplicationContext()).load(imgUrl).asBitmap().into(new LocalBitmapPaletteTarget(this, holder.thumbnail, holder));
                break;

        }

    }
}
