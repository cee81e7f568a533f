/*
 * Shows a row of equally sized pages and scrolls between them by moving a single PageContainer
 * horizontally. The container's X is the scroll position: 0 for page 0 and -width×n for page n.
 * PagedGestureListener writes the gesture fields (panMode, velocities, panOffset) and calls
 * scrollBy, scrollToPage and snapToNearestPage. The last two start a GLLauncherScroller animation,
 * and act() copies the scroller's position into the container each frame. A PageListener, if set,
 * hears when scrolling starts, the target page when an animation begins and the page once it ends.
 */
package com.free.launcher3d.glview;

import android.view.ViewConfiguration;
import android.view.animation.Interpolator;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.free.launcher3d.Launcher;
import com.free.launcher3d.LauncherApplication;
import com.free.launcher3d.utils.DrawableCache;
import com.free.launcher3d.utils.GLLauncherScroller;

public class PagedGroup extends WidgetGroup{

	PageContainer pageContainer;

	/**
	 * Last fling velocity from the gesture listener; reset to 0 on touch down and overwritten with
	 * its clamped magnitude by scrollToPage.
	 */
	float velocityX = 0;
	float velocityY = 0;
	
	boolean wasScrollerBusy = false;
    boolean skipSnap = false;
    /**
     * Sum of horizontal pan deltas since touch down.
     */
    float  panOffset = 0;
	/**
	 * Largest scroll distance, width × (pages − 1), set in layout and used by PageContainer to
	 * clamp.
	 */
	float maxScroll  = 0;
	/**
	 * True while a scroller animation is applied; it lets act() report the selected page just once
	 * when the animation ends.
	 */
	boolean scrolling = false;
	boolean pagingEnabled=true;
	/**
	 * 0 while idle or tapping, 1 while paging horizontally.
	 */
	protected int panMode = 0;	
	/**
	 * Target page; updated when an animation starts, not when it ends.
	 */
	protected int currentPage = 0;
	
	protected Interpolator interpolator;
    GLLauncherScroller scroller;
    
	/**
	 * Pixel values: the platform's maximum fling velocity, and 150, 250 and 150 dp converted with
	 * the screen density.
	 */
	int maxFlingVelocity;
	protected int flingThreshold;
	protected int flingDistance;
	protected int minSettleVelocity;	   

	private ActorGestureListener gestureListener;
    
    PageListener listener;

    /**
     * Requires the Launcher and LauncherApplication instances to exist, since the scroller,
     * density and fling limits come from them.
     */
    public PagedGroup(){
    	interpolator =new EaseOutInterpolator();
    	scroller=new GLLauncherScroller(Launcher.getInstance(), interpolator);
		float density = LauncherApplication.getInstance().getResources().getDisplayMetrics().density;
		maxFlingVelocity = ViewConfiguration.get(Launcher.getInstance()).getScaledMaximumFlingVelocity();
		flingThreshold = (int) (150*density);
		flingDistance = (int) (250*density);		
		minSettleVelocity = (int) (150*density);		
		
    	// The container is the group's only direct child; pages go into it through addPage, while
    	// the gesture listener sits on the group.
    	pageContainer=new PageContainer(this);
    	addActor(pageContainer);
		gestureListener=new PagedGestureListener(this);
    	addListener(gestureListener);
    }
    
    float getPageWidth(){
    	return getWidth();
    }

    protected void scrollToPage(int page){

        // Distance the container must move from its current X to the page's X (-width×page); e.g.
        // width 480 at page 1 (X -480) going to page 2 gives -480.
        float unconstrainedDestinationX = -getPageWidth()*page-getScrollX();
        float destinationX = unconstrainedDestinationX;

        // Here we compute a "distance" that will be used in the computation of the overall
        // snap duration.  This is a function of the actual distance that needs to be traveled;
        // we keep this value close to half screen size in order to reduce the variance in snap
        // duration as a function of the distance the page needs to travel.
        final float distanceInfluenceForSnapDuration = sineEase(Math.min(1f, Math.abs(unconstrainedDestinationX) * 1F / getPageWidth()));
        // A full-page move gives a ratio of 1 and sineEase about 0.233, so width 480 yields a
        // distance near 296; a zero move yields about 184.
        final float distance = getPageWidth() /2 + (distanceInfluenceForSnapDuration * getPageWidth() / 2);

        velocityX = Math.abs(velocityX);
        // A minimum speed lets slow or absent flings still finish; the magnitude is written back
        // into velocityX.
        velocityX = Math.max(minSettleVelocity, velocityX);

        // we want the page's snap velocity to approximately match the velocity at which the
        // user flings, so we scale the duration by a small constant factor.
        int duration2 = 3 * Math.round(1000 * Math.abs(distance / velocityX));
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        scroller.startScroll(getScrollX(), 0f, destinationX, 0f, duration2);
        // currentPage and onPageSettled change now, at the start; onPageSelected comes from act()
        // when the animation stops.
        currentPage=page;
        notifyPageChanged(currentPage);

       
    }
    
    /**
     * Maps 0..1 to a sine over ±0.075π, roughly −0.233 to 0.233, centred at 0.5.
     */
    private float sineEase(float value) {
		return (float) Math.sin((float) ((value - 0.5f) * (0.3f * Math.PI / 2.0f)));
	}
	
    protected void snapToNearestPage(){    	
    	// Rounds the scroll position to the nearest page, then clamps it to existing pages: width
    	// 480 and X -700 give 1.96 → 1, while X -740 gives 2.04 → 2.
    	int page = (int) ((getScrollX() - (getPageWidth()/2))/ (-getPageWidth()));
    	page = Math.max(0, page);
    	page = Math.min(getPageCount()-1, page);    	
    	float unconstrainedDestinationX = -getPageWidth()*page-getScrollX();
    	currentPage=page;
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        // Snaps always take a fixed 350 ms, unlike the velocity-based duration in scrollToPage.
        scroller.startScroll(getScrollX(), 0f, unconstrainedDestinationX, 0f, 350);
        notifyPageChanged(currentPage);
	}	 
    
    public void addPage(Actor actor){
    	pageContainer.addActor(actor);
    }
    
    public int getPageCount(){
    	// A container without a children array counts as zero pages.
    	return pageContainer.getChildren() == null ? 0 : pageContainer.getChildren().size;
    }
    
    public Actor getPage(int index){
    	return pageContainer.getChildren().get(index);
    }
    
    @Override
    public void layout() {
    	float w = getWidth();
    	float h = getHeight();
    	w -= 0;
    	h -= 0;
    	float spacingX = 0;
    	float spacingY = 0;
    	float x = 0, y = 0;

    	// Pages sit side by side, each the group's full size, so page i starts at x = i × width
    	// inside the container.
    	for (int i = 0; i < getPageCount(); i++) {
    		Actor page = getPage(i);
    		page.setBounds(x, y, w, h);
    		x += w + spacingX;
    	}
    	
    	maxScroll=getWidth()*(getPageCount()-1);
    	// Puts the container back on the current page, which also drops any partial drag offset
    	// whenever layout runs.
    	pageContainer.setBounds(-getWidth() * currentPage, 0, getWidth() * getPageCount(), getHeight());

    }
    

    @Override
	public void act(float delta) {
    	super.act(delta);
        // computeScrollOffset advances the animation; while it runs, the container follows the
        // scroller's X.
        if (scroller.computeScrollOffset()) {
            scrolling = true;
            if (getScrollX() != scroller.getCurrX()) {
            	setContainerPosition(scroller.getCurrX(), scroller.getCurrY());
            }
        } else if (scrolling
            && scroller.getCurrX() == scroller.getFinalX() && !skipSnap) {
             scrolling = false;
             //update current Page            
             notifyPageSelected(currentPage);
        }
    }
    
	@Override
	public void draw(Batch batch, float parentAlpha) {
		validate();
		if (isTransform()) {			
			applyTransform(batch, computeTransform());
		}
		// The container draws only the visible pages; the arrows go on top.
		drawChildren(batch, parentAlpha);
		drawArrows(batch, currentPage);
		if (isTransform())
			resetTransform(batch);
	}
	
	/**
	 * Draws arrows only when there is more than one page: a right arrow on the first page, the
	 * same image turned 180° at the left edge on the last page, and both in between. Nothing is
	 * drawn if the image is not cached.
	 */
	public void drawArrows(Batch batch,int currentPage){
		if(getPageCount()>1){
    		TextureRegionDrawable arrow_right_selected=(TextureRegionDrawable)DrawableCache.getInstance().loadDrawable("arrow_right_selected.png");
        	if(currentPage==0){
        		if (arrow_right_selected != null) {
        			// Arrows are 8% of the group width, vertically centred and rotated about their
        			// own centre; width 480 gives 38.4 px.
        			float arrowWidth = getWidth() * 0.08f;
        			arrow_right_selected.draw(batch, getWidth()-0 - arrowWidth, (getHeight()-arrowWidth)/2f, arrowWidth/2, arrowWidth/2, arrowWidth, arrowWidth, 1, 1, 0);						
        		}      		
        	}else if(currentPage==getPageCount()-1){
        		if (arrow_right_selected != null) {
        			float arrowWidth = getWidth() * 0.08f;
        			arrow_right_selected.draw(batch, 0, (getHeight()-arrowWidth)/2f, arrowWidth/2, arrowWidth/2, arrowWidth, arrowWidth, 1, 1, -180);						
        		}        	
        	}else{
        		if (arrow_right_selected != null) {
        			float arrowWidth = getWidth() * 0.08f;
        			arrow_right_selected.draw(batch, getWidth()-0 - arrowWidth, (getHeight()-arrowWidth)/2f, arrowWidth/2, arrowWidth/2, arrowWidth, arrowWidth, 1, 1, 0);
        			arrow_right_selected.draw(batch, 0, (getHeight()-arrowWidth)/2f, arrowWidth/2, arrowWidth/2, arrowWidth, arrowWidth, 1, 1, -180);						
        		}        	        		
        	}
    	} 		
	}
	
    public void scrollBy(float x, float y) {
    	// Moves the container relative to where it is; a negative x reveals later pages.
    	setContainerPosition(getScrollX() + x, getScrollY() + y);
	}
    
    void setContainerPosition(float x, float y) {
    	pageContainer.setPosition(x, y);
	}

	public float getScrollX () {
    	// The container's X is the scroll position; 0 is returned while no container exists.
    	return pageContainer == null ? 0 : pageContainer.getX();
    }

    public float getScrollY () {
    	return pageContainer == null ? 0 : pageContainer.getY();
    }
    
    protected void notifyScrollStart(){
    	if(listener!=null){
    		listener.onScrollStart();
    	}
    }
    
    protected void notifyPageSelected(int homePageIndex){
    	if(listener!=null){
    		listener.onPageSelected(homePageIndex);
    	}
    }
    
    protected void notifyPageChanged(int homePageIndex) {
		if(listener!=null){
			listener.onPageSettled(homePageIndex);
		}
	}
    
    
    /**
     * Runs the normal child hit test, bypassing the override below; the gesture listener uses it
     * to find the tapped child.
     */
    public Actor hitGroup (float x, float y, boolean touchable) {
		return super.hit(x, y, touchable);
	}

	@Override
	public Actor hit (float x, float y, boolean touchable) {
		// Claims every point inside the bounds for the group itself, so touches reach its gesture
		// listener instead of the children.
		return x < 0 || x >= getWidth() || y < 0 || y >= getHeight() ? null : this;
	}

}
