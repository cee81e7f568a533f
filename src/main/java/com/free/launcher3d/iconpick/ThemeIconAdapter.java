package com.free.launcher3d.iconpick;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.free.launcher3d.R;

import java.io.File;
import java.util.List;

/**
 * Horizontal strip of the current pack's icons for the target app, followed by the images the
 * user picked. Without a loaded pack it shows the picked images only. A tap previews the icon in
 * the selected-icon view.
 */
class ThemeIconAdapter extends RecyclerView.Adapter<IconItemHolder> implements View.OnClickListener {
    final ThemePickActivity activity;

    ThemeIconAdapter(ThemePickActivity activity) {
        this.activity = activity;
    }

    private List<IconEntry> getIcons() {
        if (activity.currentPack != null && activity.currentPack.getIconPack() != null) {
            return activity.currentPack.getIconPack().themeIcons;
        }
        return activity.userIcons;
    }

    @Override
    public int getItemCount() {
        List<IconEntry> icons = getIcons();
        return icons == null ? 0 : icons.size();
    }

    @Override
    public IconItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = activity.inflater.inflate(R.layout.layout_icon_item, parent, false);
        view.setOnClickListener(this);
        return new IconItemHolder(activity, view);
    }

    @Override
    public void onBindViewHolder(IconItemHolder holder, int position) {
        IconEntry entry = getIcons().get(position);
        holder.position = position;
        if (entry.isCustom()) {
            Glide.with(activity).load(new File(entry.getFilePath())).into(holder.iconView);
        } else {
            // A pack icon: any picture still loading into this recycled view is dropped first.
            Glide.clear(holder.iconView);
            holder.iconView.setImageDrawable(activity.currentPack.getThemeIcon(position));
        }
    }

    @Override
    public void onClick(View v) {
        ImageView iconView = (ImageView) v.findViewById(R.id.iconView);
        activity.selectedIconView.setImageDrawable(iconView.getDrawable());
    }
}
