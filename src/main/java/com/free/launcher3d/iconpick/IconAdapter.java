/*
 * Feeds the app icons of one IconPackInfo to a grid. The count and items come from the pack's
 * appIcons list, and each cell shows the drawable that IconPackInfo.getAppIcon resolves from the
 * pack's resources.
 */
package com.free.launcher3d.iconpick;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.free.launcher3d.R;

class IconAdapter extends BaseAdapter {
    final ThemePickActivity activity;
    IconPackInfo iconPack;

    public IconAdapter(ThemePickActivity activity, IconPackInfo iconPack) {
        this.activity = activity;
        this.iconPack = iconPack;
    }

    @Override
    public int getCount() {
        // A pack that has not been built yet, or whose package has no pack class in
        // IconPack.create, shows as an empty grid.
        return iconPack.getIconPack() == null ? 0 : iconPack.getIconPack().appIcons.size();
    }

    @Override
    public Object getItem(int position) {
        return getIcon(position);
    }

    public IconEntry getIcon(int position) {
        // Unlike getCount, this assumes the pack is loaded and the position is in range.
        return iconPack.getIconPack().appIcons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IconViewHolder holder;
        // New cells are inflated once and keep an IconViewHolder in their tag, so recycled cells
        // skip findViewById.
        if (convertView == null) {
            holder = new IconViewHolder(this);
            convertView = activity.inflater.inflate(R.layout.layout_icon_item, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iconView);
            convertView.setTag(holder);
        } else {
            holder = (IconViewHolder) convertView.getTag();
        }
        // getAppIcon returns null for a missing resource, and the cell's image is then cleared.
        if (iconPack.getAppIcon(position) != null) {
            holder.iconView.setImageDrawable(iconPack.getAppIcon(position));
        } else {
            holder.iconView.setImageDrawable(null);
        }
        return convertView;
    }
}
