/*
 * Adapts the app list held by AppsGridView into cells for a BaseAdapter-backed grid. getView
 * inflates item_apps_grid only when no recycled cell is offered, caches its icon, title and badge
 * views in an AppsItemHolder stored as the view tag, then restyles the cell from the item at that
 * position: selection from the static AppsGridView.selectedApps collection, the icon loaded by
 * Glide from the item's componentName, and the label text.
 */
package com.free.launcher3d.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.free.launcher3d.R;
import com.free.launcher3d.bean.AppInfo;

public class AppsGridAdapter extends BaseAdapter{
   final AppsGridView gridView;
	 public AppsGridAdapter(AppsGridView gridView) {
		this.gridView=gridView;
	}

	@Override
	    public Object getItem(int position) {
	        return getAppInfo(position);
	    }

	    @Override
	    public int getCount() {
	        return gridView.items.size();
	    }

	    public AppInfo getAppInfo(int position) {
	        return gridView.items.get(position);
	    }

	    @Override
	    public long getItemId(int position) {
	        // Item ids are just positions, so an id changes whenever the items are reordered.
	        return position;
	    }

	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {

	        AppsItemHolder itemHolder;
	        if (convertView == null) {
	            itemHolder = new AppsItemHolder(this);
	            convertView = LayoutInflater.from(gridView.getContext()).inflate(R.layout.item_apps_grid, parent, false);
	            itemHolder.icon = (ImageView) convertView.findViewById(R.id.app_icon);
	            itemHolder.title = (TextView) convertView.findViewById(R.id.app_title);
	            itemHolder.badge = (ImageView) convertView.findViewById(R.id.app_badge);
	            convertView.setTag(itemHolder);
	        } else {
	            itemHolder = (AppsItemHolder) convertView.getTag();
	        }

	        // Both branches set badge visibility and alpha because a recycled convertView still
	        // carries the previous item's state; for example, a selected cell reused for an
	        // unselected app must drop to 0.3 alpha and hide its badge.
	        if (AppsGridView.selectedApps.contains(gridView.items.get(position))) {
	         
	            itemHolder.badge.setVisibility(View.VISIBLE);
	           convertView.setAlpha(1.0f);
	        } else {
	            itemHolder.badge.setVisibility(View.GONE);
	           convertView.setAlpha(0.3f);
	        }

	        Glide.with(gridView.getContext())
	                .load(gridView.items.get(position).componentName)
	                .placeholder(R.drawable.ic_app_placeholder)
	                .into(itemHolder.icon);

	        itemHolder.title.setText(gridView.items.get(position).getLabel());

	        return convertView;
	    }

}
