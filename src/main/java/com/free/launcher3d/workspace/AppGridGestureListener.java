/*
 * Turns gestures on the app grid's container into item actions. A long press on an item queues a
 * LongPressRunnable through the launcher's runOnUiThread. A tap on an item calls its onClick, and
 * a tap anywhere else calls the workspace's postSearchAction.
 */
package com.free.launcher3d.workspace;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.free.launcher3d.Launcher;

class AppGridGestureListener extends ActorGestureListener
{
	final AppGridGroup appGrid;
	
	AppGridGestureListener(AppGridGroup appGrid)
	{
		this.appGrid = appGrid;
	}
	
	@Override
	public boolean longPress(Actor actor, float x, float y) 
    {
		boolean result = false;
		
    	// The listener is attached to the container, so x and y arrive in the container's local
    	// space; hit only reports touchable actors.
    	Actor touched = appGrid.container.hit(x, y, true);
    	if(touched != null && touched instanceof WorkspaceItem)
    	{
    		Launcher.getInstance().runOnUiThread(new LongPressRunnable(this, touched));
    		// Returning true tells the gesture listener the long press was handled, so no further
    		// gestures fire for this touch.
    		result = true;
    	}
    	
    	return result;
    }
    
    @Override
    public void tap(InputEvent event, float x, float y, int count, int button) 
    {
    	super.tap(event, x, y, count, button);
    	Actor touched = appGrid.container.hit(x, y, true);
    	if(touched != null && touched instanceof WorkspaceItem && appGrid.container.getChildren().size > 0)
    	{
    		((WorkspaceItem)touched).onClick();
    	}
    	else
    	{
    		// A tap on empty space closes the search overlay; closing it brings back the letter bar
    		// when the drawer is sorted by letters.
    		Launcher.getInstance().getWorkspace().postSearchAction();
    	}
    }
}
