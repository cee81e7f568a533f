/*
 * RecyclerView adapter for the icons grid that reads its entries, context and screen metrics from
 * the owning IconsLayout. Every position reports view type 2, so each item is inflated from
 * icons_item. Each is bound as a square cover half the screen wide, and its image is loaded
 * through Glide into an IconBitmapTarget that also tints the card.
 */
package com.free.launcher3d.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.free.launcher3d.R;

class IconsAdapter extends RecyclerView.Adapter {
    final IconsLayout layout;
    
    IconsAdapter(IconsLayout layout) {
        this.layout = layout;
    }
    
    public IconViewHolder createIconHolder(ViewGroup parent, int viewType) {
        View gridView = null;
        // Only view type 2 has a layout, and getItemViewType returns 2 for every position.
        switch (viewType) {
            case 2:
                gridView = LayoutInflater.from(this.layout.getContext()).inflate(R.layout.icons_item, parent, false);
                break;
            default:
                break;
        }
        return new IconViewHolder(this, gridView);
    }

    public void bindIconHolder(final IconViewHolder holder, int position) {
        ViewGroup.LayoutParams lp;
        switch (holder.getItemViewType()) {
            case 2:
                lp = holder.cover.getLayoutParams();
                // This makes two columns: on a 1080-pixel-wide screen each cover is 540 by 540
                // pixels before the spacing insets are applied.
                lp.width = this.layout.displayMetrics.widthPixels / 2;
                lp.height = lp.width;
                holder.cover.setLayoutParams(lp);
                holder.position = position;
                // Entries whose getType is 0 hide their title, and all others show it. Setting
                // VISIBLE explicitly matters because a recycled holder may still be hidden.
                if (this.layout.icons.get(position).getType() == 0) {
                    holder.title.setVisibility(View.GONE);
                } else {
                    holder.title.setVisibility(View.VISIBLE);
                }

                // Loading with the application context ties the request to the app rather than to
                // this view.
                Glide.with(this.layout.getContext().getApplicationContext()).load(this.layout.icons.get(position).getUrLs()).asBitmap().into(new IconBitmapTarget(this, holder.cover, holder));
                break;
            default:
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return this.createIconHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        this.bindIconHolder((IconViewHolder) viewHolder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return 2;
    }

    @Override
    public int getItemCount() {
        return layout.icons.size();
    }

}
