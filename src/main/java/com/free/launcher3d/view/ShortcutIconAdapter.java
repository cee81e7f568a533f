/*
 * RecyclerView adapter over a list of Shortcuticon entries that inflates a caller-chosen layout
 * for every cell. Binding stores the shortcut on its holder, sets a white title and lets
 * ShorcutIconUtils fill in the icon and title. Because it implements ItemListProvider,
 * DragSortCallback reorders the live list in place, and saveOrder then writes the new order to the
 * database.
 */
package com.free.launcher3d.view;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView.Adapter;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.xutils.DbManager;
import com.free.launcher3d.bean.Shortcuticon;
import com.free.launcher3d.utils.DbHolder;

import java.util.List;

public  class ShortcutIconAdapter extends Adapter  implements ItemListProvider{

	private int layoutResId;
	private List<Shortcuticon> shortcuts;
	private boolean editable;
	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		bindShortcutHolder((ShortcutIconViewHolder) holder, position);
	}
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createShortcutHolder(parent, viewType);
	}
	public ShortcutIconAdapter(int layoutResId,List<Shortcuticon> shortcuts){
		this.layoutResId=layoutResId;
		this.shortcuts=shortcuts;
	}
	public ShortcutIconAdapter(int layoutResId,List<Shortcuticon> shortcuts,boolean editable){
		this(layoutResId,shortcuts);
		this.editable=editable;
	}
	public ShortcutIconViewHolder createShortcutHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return new ShortcutIconViewHolder(this,itemView);
        
	}
	 public void bindShortcutHolder(ShortcutIconViewHolder holder, int position) {
	        Shortcuticon shortcut= shortcuts.get(position);
	        holder.shortcut=shortcut;

	        holder.title.setTextColor(Color.WHITE);
	        holder.title.setText(shortcut.getTitle());
	      
	        ShorcutIconUtils.getInstance(holder.icon.getContext().getApplicationContext()).setShortcutIcon(shortcut, holder.icon, holder.title);
	 
	 }
	
	public void saveOrder(){
		DbManager db=DbHolder.db;
		if(db!=null){
			for(int i=0;i<shortcuts.size();i++){
			   Shortcuticon shortcut=shortcuts.get(i);
			    // Entries of type -1 keep their stored location and are not saved; every other
			    // entry takes its list index, so the third item gets location 2.
			    if(shortcut.getType()!=-1){
			    	shortcut.location=i;
			    	try {
						db.saveOrUpdate(shortcut);
					} catch (Exception e) {
						e.printStackTrace();
					}
			    }
			}
		}
	    // Runs even when no database is available, so the view still rebinds to the current list
	    // order.
	    notifyDataSetChanged();   
	}
	@Override
	public int getItemCount() {
		return shortcuts==null?0:shortcuts.size();
	}
	@Override
	public List<Shortcuticon> getItems() {
		return shortcuts;
	}


}
