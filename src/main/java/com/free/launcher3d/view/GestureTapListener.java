/*
 * Gesture listener owned by a GestureItemTouchListener: it maps a single tap or a long press to
 * the RecyclerView child at the touch point and forwards that child's ViewHolder to the owner.
 */
package com.free.launcher3d.view;

import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class GestureTapListener extends GestureDetector.SimpleOnGestureListener {
	final  GestureItemTouchListener owner;
 GestureTapListener(GestureItemTouchListener owner){
	 super();
	 this.owner=owner;
 }
	  @Override
      public boolean onSingleTapUp(MotionEvent e) {
          View child = owner.recyclerView.findChildViewUnder(e.getX(), e.getY());
          // A touch in the gaps between items finds no child, so no callback fires.
          if (child != null) {
              ViewHolder holder = owner.recyclerView.getChildViewHolder(child);
              owner.onItemClick(holder);
          }

          // True reports the tap as handled even when no item was hit.
          return true;
      }

      @Override
      public void onLongPress(MotionEvent e) {
          View child = owner.recyclerView.findChildViewUnder(e.getX(), e.getY());
          if (child != null) {
              ViewHolder holder = owner.recyclerView.getChildViewHolder(child);
              owner.onItemLongClick(holder);
          }
      }
}
