/*
 * Draws a group's children the same way as a plain group in four cases, with or without a culling
 * area and with or without a transform. Whenever the static focusedActor is set, every child
 * except that one is skipped. Because the field is static, a focus set through one instance hides
 * children in every instance until clearChildren or clearFocus resets it.
 */
package com.free.launcher3d.workspace;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.SnapshotArray;

public class CullingGroup extends Group
{
	public CullingGroup()
	{
		
	}
	
	/** When set, only this child is drawn. */
	public static Actor focusedActor = null;
	
	@Override
	public void clearChildren() 
	{
		super.clearChildren();
		// If focus were kept after the children are removed, no child would match it and a rebuilt
		// grid would draw nothing.
		focusedActor = null;
	}

	public void clearFocus()
	{
		focusedActor = null;
	}
	
	@Override
	public void drawChildren (Batch batch, float parentAlpha) 
	{
		// Children draw with this group's alpha multiplied in.
		parentAlpha *= getColor().a;
		SnapshotArray<Actor> children = this.getChildren();
		// begin hands back a snapshot, so adding or removing children during drawing does not
		// disturb the loop; the end call at the bottom releases it.
		Actor[] actors = children.begin();
		
		if (getCullingArea() != null) 
		{
			// Draw children with culling.
			float cullLeft = getCullingArea().x;
			float cullRight = cullLeft + getCullingArea().width;
			float cullBottom = getCullingArea().y;
			float cullTop = cullBottom + getCullingArea().height;
			if (isTransform()) 
			{
				for (int i = 0, n = children.size; i < n; i++) 
				{
					Actor child = actors[i];
					if (!child.isVisible())
					{
						continue;
					}
					
					if(focusedActor != null && child != focusedActor)
					{
						continue;
					}
					
					float cx = child.getX();
					float cy = child.getY();
					// A child is drawn when its bounds touch or overlap the cull rectangle. With a
					// cull area at y 100 and height 200, a child at y 280 with height 50 passes
					// because 280 <= 300 and 330 >= 100.
					if (cx <= cullRight && cy <= cullTop && cx + child.getWidth() >= cullLeft && cy + child.getHeight() >= cullBottom)
					{
						child.draw(batch, parentAlpha);
					}
				}
			} 
			else 
			{
				// No transform for this group, offset each child.
				float offsetX = getX(), offsetY = getY();
				// Without a transform, children are drawn in the parent's space. The group's
				// position is zeroed and added to each child for its draw, and both positions are
				// put back afterwards.
				setX(0);
				setY(0);
				for (int i = 0, n = children.size; i < n; i++) 
				{
					Actor child = actors[i];
					if (!child.isVisible())
					{
						continue;
					}
					
					if(focusedActor != null && child != focusedActor)
					{
						continue;
					}
					
					float cx = child.getX();
					float cy = child.getY();
					if (cx <= cullRight && cy <= cullTop && cx + child.getWidth() >= cullLeft && cy + child.getHeight() >= cullBottom) 
					{
						child.setX(cx + offsetX);
						child.setY(cy + offsetY);
						child.draw(batch, parentAlpha);
						child.setX(cx);
						child.setY(cy);
					}
				}
				setX(offsetX);
				setY(offsetY);
			}
		} 
		else 
		{
			// No culling, draw all visible children.
			if (isTransform()) 
			{
				for (int i = 0, n = children.size; i < n; i++) 
				{
					Actor child = actors[i];
					if (!child.isVisible())
					{
						continue;
					}
					
					if(focusedActor != null && child != focusedActor)
					{
						continue;
					}
					
					child.draw(batch, parentAlpha);
				}
			} 
			else 
			{
				// No transform for this group, offset each child.
				float offsetX = getX(), offsetY = getY();
				setX(0);
				setY(0);
				for (int i = 0, n = children.size; i < n; i++) 
				{
					Actor child = actors[i];
					if (!child.isVisible())
					{
						continue;
					}
					
					if(focusedActor != null && child != focusedActor)
					{
						continue;
					}
					
					float cx = child.getX();
					float cy = child.getY();
					child.setX(cx + offsetX);
					child.setY(cy + offsetY);
					child.draw(batch, parentAlpha);
					child.setX(cx);
					child.setY(cy);
				}
				setX(offsetX);
				setY(offsetY);
			}
		}
		children.end();
	}
	
	
}
