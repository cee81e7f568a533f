/*
 * Notified when a scroll starts and on each scroll change of an ObservableScrollView.
 */
package com.free.launcher3d.view;

public interface ScrollCallback{
	   public void onScrollStart();
	   
	   public void onScrollChanged(ObservableScrollView scrollView, int l, int t, int oldl, int oldt) ;
 }
