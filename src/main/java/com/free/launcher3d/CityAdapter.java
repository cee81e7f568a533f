/*
 * Feeds the city search list with either the matching areas or a single placeholder row. A mode
 * value picks what is shown: 0 for the empty starting state, 1 for a list of results, 2 for no
 * match. setAreas and setMode change the mode and refresh the list. The mode also serves as the
 * view type, so recycled rows come from the layout of the current mode.
 */
package com.free.launcher3d;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.free.launcher3d.bean.AreaBean;

import java.util.List;

class CityAdapter extends BaseAdapter{
    final CityEditorActivity activity;
    List<AreaBean> areas;
    // 0: empty, 1: normal list, 2: nothing found
    private int mode = 0;
    private LayoutInflater inflater;

    public CityAdapter(CityEditorActivity activity1, Context context) {
        super();
        activity = activity1;
        inflater = LayoutInflater.from(context);
    }

    public void setAreas(List<AreaBean> areas) {
        if(this.areas != null) {
            this.areas.clear();
        }
        // A null or empty result switches to the "nothing found" row rather than showing an empty
        // list.
        if(areas!=null&&areas.size()>0) {
            this.areas = areas;
            mode = 1;
        } else {
            mode = 2;
        }
        this.notifyDataSetChanged();
    }

    public void setMode(int mode) {
        this.mode = mode;
        // Leaving list mode drops the held results, so getItem and getView stop returning old
        // areas.
        if(this.mode != 1) {
            if(areas != null) {
                areas.clear();
            }
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Placeholder modes report exactly one row so the empty or not-found layout is visible.
        if(mode == 1) {
            return areas != null ? areas.size() : 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        // One view type for each mode value from 0 to 2; getItemViewType must stay inside this
        // range.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        return mode;
    }

    @Override
    public Object getItem(int i) {
        // Returns null for placeholder rows and out-of-range positions; the click listener relies
        // on this to ignore taps on them.
        if(mode == 1 && areas != null && i >= 0 && i < areas.size()) {
            return areas.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        String name = "";
        // The list only passes back a view of the same type, which means the same mode, so a
        // reused view already has the right layout and, in mode 1, its holder.
        if(view == null) {
            if(mode == 1) {
                view = inflater.inflate(R.layout.layout_item_city_normal, viewGroup, false);
                CityViewHolder holder = new CityViewHolder(activity);
                holder.nameView = (TextView)view.findViewById(R.id.action_city_name);
                view.setTag(holder);
            } else if(mode == 0){
                view = inflater.inflate(R.layout.layout_item_city_empty, viewGroup, false);
            } else {
                view = inflater.inflate(R.layout.layout_item_city_not_found, viewGroup, false);
            }
        }

        if(mode == 1 && areas != null && i < areas.size()) {
            // A row shows the parent name, a dash, then the area name: parent "X" and area "Y"
            // give "X-Y".
            name = areas.get(i).parent.getName() + "-" + areas.get(i).getName();
            Object tag = view.getTag();
            if(tag != null && tag instanceof CityViewHolder) {
                ((CityViewHolder) tag).nameView.setText(name);
            }
        }

        return view;
    }
}
