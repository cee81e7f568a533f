/*
 * Feeds an all-apps list in two shapes chosen by listMode: one row per app, with a letter header
 * on the first app of each letter, or one row per distinct uppercased first sort letter, each row
 * filling a grid with every app of that letter. In grid mode the rows come from sectionLetters,
 * which only countSections fills, so getCount must run before getAppAt, getItemId or getView; a
 * list view asks for the count first. Sections are found by scanning the app list from index 0 for
 * the first matching letter.
 */
package com.free.launcher3d.allapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.free.launcher3d.R;
import com.free.launcher3d.bean.AppInfo;
import com.free.launcher3d.view.AppsGridView;

import java.util.ArrayList;
import java.util.List;

public class AllAppsAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * Selects the row shape; getCount, getAppAt, getItemId and getView all branch on it.
     */
    public boolean listMode = false;
    private List<AppInfo> apps = null;
    private Context context;

    /**
     * Distinct uppercased first letters in order of first appearance; entry p is grid row p.
     * Example: sort letters a, B, A, c give [A, B, C].
     */
    List<Character> sectionLetters = new ArrayList<Character>();

    @Override
    public Object getItem(int i) {
        return getAppAt(i);
    }

    public AllAppsAdapter(Context context, List<AppInfo> apps) {
        this.context = context;
        this.apps = apps;
    }

    /**
     * Stores the caller's list by reference and redraws; refreshApps does exactly the same.
     */
    public void setApps(List<AppInfo> apps) {
        this.apps = apps;
        notifyDataSetChanged();
    }

    public void refreshApps(List<AppInfo> apps) {
        this.apps = apps;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = 0;
		if(listMode){
            count = apps.size();
        }else{
			count = countSections();
		}
        return count;
    }

    /**
     * In grid mode this returns the first app of row i's letter. Example: letters A, A, B give
     * rows [A, B], and getAppAt(1) finds B at index 2.
     */
    public AppInfo getAppAt(int i)
    {
		if(listMode){
			return apps.get(i);
		}else{
			return apps.get(getPositionForSection(sectionLetters.get(i)));
		}

    }

    /**
     * Maps a letter's char code to its grid row, or -1 when no row has it; the boxed Character is
     * unboxed for the compare, so this compares values.
     */
    public int indexOfLetter(int i) {
		for(int p=0;p<sectionLetters.size();p++){
            if(sectionLetters.get(p) == i) return p;
        }
        return -1;
    }

    @Override
    public long getItemId(int i) {
		long id = 0;
		if(listMode){
			id = i;
		}else{
			// Grid rows use the index of their first app as their id.
			id = getPositionForSection(sectionLetters.get(i));
		}
        return id;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        View resultV = null;
        final AppInfo app = getAppAt(i);
        if (listMode) {
            AppLetterHolder holder;
            if (view == null) {
                holder = new AppLetterHolder();
                view = LayoutInflater.from(context).inflate(R.layout.adapter_apps_letter, null);
                holder.nameLabel = (TextView) view.findViewById(R.id.label_apps_letter);
                holder.letterLabel = (TextView) view.findViewById(R.id.tv_letter);
                view.setTag(holder);
            } else {
                holder = (AppLetterHolder) view.getTag();
            }
            // Shows the letter header only when this app is the first whose letter matches this
            // app's section code.
            int section = getSectionForPosition(i);
            if (i == getPositionForSection(section)) {
                holder.letterLabel.setVisibility(View.VISIBLE);
                holder.letterLabel.setText(app.getSortLetters());
            } else {
                holder.letterLabel.setVisibility(View.GONE);
            }
            holder.nameLabel.setText(apps.get(i).appName);
            resultV = view;
        } else {
			AppGridHolder myHolder;
            if(view == null){
				myHolder = new AppGridHolder();
				view = LayoutInflater.from(context).inflate(R.layout.adapter_app_grid, null);
				myHolder.gridView = (AppsGridView)view.findViewById(R.id.grid_child_apps);
				myHolder.letterLabel = (TextView)view.findViewById(R.id.tv_letter);
				view.setTag(myHolder);
			}else{
				myHolder = (AppGridHolder)view.getTag();
			}
			//获取此分组的首字母
			myHolder.letterLabel.setText(app.getSortLetters());
			myHolder.letterLabel.setVisibility(View.VISIBLE);
			// A recycled row still holds the previous letter's apps, so the grid is emptied before
			// refilling.
			myHolder.gridView.clearItems();

			//从第一个位置开始遍历，如果是和我相同的，就加到列表上
			int firstIndex = getPositionForSection(sectionLetters.get(i));
			char myLetter = app.getSortLetters().toUpperCase().charAt(0);
			// Scans to the end of the list instead of stopping at the first different letter, so
			// apps of this letter placed apart from the rest still join this row.
			for (int index = firstIndex; index < apps.size(); index++) {
				AppInfo ap = apps.get(index);
				char start = ap.getSortLetters().toUpperCase().charAt(0);
				if (start == myLetter) {
					myHolder.gridView.addItem(ap);
				}
			}
			myHolder.gridView.refresh();
			resultV = view;
        }
        return resultV;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int i) {
		for(int c=0;c<apps.size();c++){
			if(apps.get(c).getSortLetters().toUpperCase().charAt(0) == i)
				return c;
		}
        return -1;
    }

    @Override
    public int getSectionForPosition(int i) {
		int charVal = -1;
		// Returns the first sort letter's char code without uppercasing, or -1 when i is past the
		// end.
		if(apps.size()>i) charVal = (int)apps.get(i).getSortLetters().charAt(0);
        return charVal;
    }

    /**
     * Rebuilds the list of section letters and returns the number of sections.
     */
    public int countSections() {
		// With apps null, sectionLetters keeps its old contents and 0 is returned.
		int letterCount = 0;
		if(apps!=null){
			sectionLetters.clear();
			for(int i=0;i<apps.size();i++){
				char myLetter = apps.get(i).getSortLetters().toUpperCase().charAt(0);
				// contains skips repeats, which keeps first-appearance order.
				if(!sectionLetters.contains(myLetter)) sectionLetters.add(myLetter);
				
			}
			letterCount = sectionLetters.size();
		}
		return letterCount;
    }
}
