/*
 * Holds all pages of a PagedGroup side by side and draws only the one or two pages under the view,
 * not every child. The owning group scrolls by moving this container horizontally, so its negative
 * X is the distance travelled. The group's maxScroll and page width, set in its layout, turn that
 * distance into a page index.
 */
package com.free.launcher3d.glview;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;

public class PageContainer extends WidgetGroup{

	final PagedGroup group;
	public PageContainer(PagedGroup group){
		this.group=group;
	}
    
    @Override
	public void draw(Batch batch, float parentAlpha) {
		validate();
		if (isTransform()) {			
			applyTransform(batch, computeTransform());
		}
        
	    if (group.getPageCount() > 0 ) {
	    	// Converts the offset into a fractional page index clamped to the scrollable range;
	    	// e.g. width 480 and X -720 give 1.5, so pages 1 and 2 are drawn.
	    	float scrollPos = Math.min( Math.max( Math.abs(getX()), 0), group.maxScroll) / group.getPageWidth();
	       int leftScreen = (int) scrollPos;
	       int rightScreen = (int) Math.ceil(scrollPos);
	
	       if (leftScreen == rightScreen) {
	          // we are on one screen
	    	   	if(leftScreen<group.getPageCount()){
	    	   		Actor actor=group.getPage(leftScreen);
					if(actor.isVisible()){
		    	    	actor.draw(batch, parentAlpha);
	    	   		}
				}
	       } else {
	          // we are between two screens
	    	   	if(leftScreen<group.getPageCount()){
	    	   		Actor actor=group.getPage(leftScreen);
					if(actor.isVisible()){
		    	    	actor.draw(batch, parentAlpha);
	    	   		}
				}
	    	    if(rightScreen<group.getPageCount()){
	    	    	Actor actor=group.getPage(rightScreen);
					if(actor.isVisible()){
		    	    	actor.draw(batch, parentAlpha);
	    	   		}
			    }
	       }
	    } 
		if (isTransform())
			resetTransform(batch);
	}
}
