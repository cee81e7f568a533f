package com.free.launcher3d.glview;

public interface PageListener {
	        
    /**
     * Fired when a drag or fling first switches a gesture to paging.
     */
    public void onScrollStart();

    /**
     * Called to notify a container that a screen has been selected
     *
     * @param whichPage Screen that was selected
     */
    public void onPageSelected(int whichPage);
    
    /**
     * Called with the target page when a scroll towards it starts.
     */
    public void onPageSettled(int whichPage);
}
