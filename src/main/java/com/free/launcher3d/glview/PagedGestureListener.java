/*
 * Turns touch gestures on a PagedGroup into page scrolling or taps by writing the group's shared
 * fields directly. touchDown stops any running animation and resets the pan offset and velocities.
 * pan enters paging (panMode 1) once a move is more horizontal than vertical, then drags the page
 * container. fling records the release velocity. touchUp either moves to a page, when paging, or
 * forwards the touch as a click to the child under the finger, and always returns panMode to 0.
 */
package com.free.launcher3d.glview;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;

class PagedGestureListener extends ActorGestureListener{

	final PagedGroup pagedGroup;
	PagedGestureListener(PagedGroup pagedGroup){
		this.pagedGroup=pagedGroup;
	}
	
    @Override
	public void pan (InputEvent event, float x, float y, float deltaX, float deltaY) {
    	float absDisplacementX = Math.abs(deltaX);
        float absDisplacementY = Math.abs(deltaY);
    	 
        // Paging is entered once per gesture, so onScrollStart fires once; a mostly vertical move
        // leaves the pages still until a later, more horizontal one.
        if (pagedGroup.panMode != 1 && absDisplacementX > absDisplacementY) {
            pagedGroup.panMode = 1;         
            pagedGroup.notifyScrollStart();
        }
        if (pagedGroup.panMode == 1) {
        	pagedGroup.scrollBy(deltaX, 0);
        }
        pagedGroup.panOffset +=deltaX;
	}
	
    @Override
	public void fling (InputEvent event, float velocityX, float velocityY, int button) {
    	pagedGroup.velocityX = velocityX;
        pagedGroup.velocityY = velocityY;

        // Only flings delivered with a touch-up event switch to paging; the stored velocity is
        // read later by touchUp and scrollToPage.
        if (Math.abs(velocityX) > Math.abs(velocityY) && event.getType()==InputEvent.Type.touchUp) {        	        	
            pagedGroup.panMode = 1;
        }
	}

	@Override
	public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
		// Only the first pointer drives paging; extra fingers are ignored.
		if (pointer > 0) return;
		if ( pagedGroup.panMode==1 ) {
	        // finish paging animation...
	    	float velocity = Math.min( Math.max( pagedGroup.velocityX, -pagedGroup.maxFlingVelocity ), pagedGroup.maxFlingVelocity );
	    	float absVelocity = Math.abs(velocity);
	
	    	if ( (velocity < -pagedGroup.flingThreshold) && (pagedGroup.currentPage < pagedGroup.getPageCount()-1) ){
	         	// fling left and not reach boundary
	    		pagedGroup.scrollToPage(pagedGroup.currentPage+1);
	    	} else if ( (velocity > pagedGroup.flingThreshold) && (pagedGroup.currentPage > 0) ){
	         	// fling right and not reach boundary
	    		pagedGroup.scrollToPage(pagedGroup.currentPage-1);
	    	} else{
	    		pagedGroup.snapToNearestPage();
	    	}
	
	    } else {
	    	// The group's own hit() returns the group itself, so hitGroup's ordinary child search
	    	// is needed to find the tapped actor; each ClickListener on that actor is then invoked
	    	// with the group's coordinates.
	    	Actor actor=pagedGroup.hitGroup(x, y, true);
	    	if(actor!=null){
		        if (actor.isTouchable()) {	
		        	Array<EventListener> listeners=actor.getListeners(); 
		        	if(listeners!=null&&listeners.size>0){
		        		for(EventListener listener:listeners ){
		        			if(listener instanceof ClickListener){
		        				((ClickListener)listener).clicked(event, x, y);
		        			}
		        		}
		        	}        	
		        } 
	    	}
	    }
	     
	    // Reset after both branches so the next gesture starts idle.
	    pagedGroup.panMode = 0;
	}

	@Override
	public void touchDown(InputEvent event, float x, float y, int pointer, int button) {

		if (pointer > 0) return;
        // Touching during an animation stops it where it is and goes straight into paging, so the
        // finger picks up the page mid-flight.
        if (!pagedGroup.scroller.isFinished() ) {
            // if the scroller is not finished, we were mid-animation.
        	if (pagedGroup.wasScrollerBusy) {
            	pagedGroup.skipSnap = true;
            }
            // Stop the running animation.
        	pagedGroup.scroller.abortAnimation();
            pagedGroup.panMode = 1;           	
            pagedGroup.panOffset = 0;
            pagedGroup.velocityX = 0;
            pagedGroup.velocityY = 0;
        } else {
            pagedGroup.panMode = 0;

            // Reset state variables
            pagedGroup.panOffset = 0;
            pagedGroup.velocityX = 0;
            pagedGroup.velocityY = 0;

            // Subsequent snaps are no longer ignored.
            pagedGroup.wasScrollerBusy = false;
            pagedGroup.skipSnap = false;
        }
	}
}
