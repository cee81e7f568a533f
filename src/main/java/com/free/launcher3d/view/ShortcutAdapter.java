/*
 * RecyclerView adapter for the left panel's shortcuts, backed by a list it shares with
 * ShortcutDeleteListener and exposes through getItems. Binding picks the title and icon by
 * shortcut type and shows delete badges while editing is set. It also attaches fresh click and
 * long-click listeners to the holder. After the list is reordered, saveOrder writes each list
 * index back to the database as that shortcut's location.
 */
package com.free.launcher3d.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import org.xutils.DbManager;
import com.free.launcher3d.R;
import com.free.launcher3d.bean.Shortcuticon;
import com.free.launcher3d.utils.DbHolder;

import java.util.List;

public class ShortcutAdapter extends RecyclerView.Adapter implements ItemListProvider {
    private int layoutId;
    List<Shortcuticon> shortcuts;
    ItemActionListener listener;
    /**
     * While true, every entry except Add shows a delete badge. LeftPanelAnimationListener turns it
     * off when the panel's animation ends.
     */
    boolean editing = false;
    
    public ShortcutAdapter(int layoutId, List<Shortcuticon> items) {
        this.layoutId = layoutId;
        this.shortcuts = items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindShortcutHolder((ShortcutViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createShortcutHolder(parent, viewType);
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    // Stores the current list order as each shortcut's location
    public void saveOrder() {
        DbManager db = DbHolder.db;
        if (db != null) {
            // Each index becomes the location: with A and B at indexes 1 and 2, they are saved
            // with locations 1 and 2. The Add entry is never stored.
            for(int i = 0; i < this.shortcuts.size(); ++i) {
                Shortcuticon shortcut = this.shortcuts.get(i);
                if (shortcut.getType() != -1) {
                    shortcut.location = i;
                    try {
                        db.saveOrUpdate(shortcut);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // All rows are rebound, even when no database is available.
        notifyDataSetChanged();
    }

    /**
     * Rebinds the entry at position, so it shows the current edit-mode look (its delete badge).
     */
    public void deselectItem(int position) {
        notifyItemChanged(position);
    }

    public ShortcutViewHolder createShortcutHolder(ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(this.layoutId, viewGroup, false);
        return new ShortcutViewHolder(this, view);
    }

    public void bindShortcutHolder(ShortcutViewHolder holder, int position) {
        Shortcuticon shortcut = this.shortcuts.get(position);
        // The Add entry uses a fixed label and drawable instead of its own data.
        if (shortcut.getType() == -1) {
            holder.title.setText("Add");
            holder.icon.setImageResource(R.drawable.left_panel_add);
        } else if (shortcut.getType() == 1) {
            holder.title.setText(shortcut.getTitle());
            holder.icon.setImageResource(R.drawable.left_panel_contact);
        } else {
            holder.title.setText(shortcut.getTitle());
            // The launcher icon is set first, then Glide is asked to load from the componentName,
            // showing the placeholder meanwhile.
            holder.icon.setImageResource(R.mipmap.ic_launcher);
            Glide.with(holder.icon.getContext()).load(this.shortcuts
                    .get(position).componentName).placeholder(R.drawable.left_panel_app_placeholder).into(holder.icon);
        }

        if (this.editing && shortcut.getType() != -1) {
            holder.badge.setVisibility(View.VISIBLE);
            // A new delete listener on each bind ties the badge to this holder, whose shortcut
            // field is updated just below.
            holder.badge.setOnClickListener(new ShortcutDeleteListener(this, holder));
        } else {
            holder.badge.setVisibility(View.GONE);
        }

        // Storing the bound shortcut lets listeners read the current item of a recycled holder.
        holder.shortcut = shortcut;
        holder.itemView.setOnClickListener(new ItemClickListener(this, holder));
        holder.itemView.setOnLongClickListener(new ItemLongClickListener(this, holder));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return this.shortcuts == null ? 0 : this.shortcuts.size();
    }

    @Override
    public List<Shortcuticon> getItems() {
        return this.shortcuts;
    }
}
