package com.free.launcher3d.workspace;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.SnapshotArray;

/**
 * Group whose drawChildren follows the scene2d Group loop but skips every child except
 * focusedActor while one is set.
 */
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
		// Drop the focus too, so a cleared group never keeps filtering by an actor that is no
		// longer a child.
		focusedActor = null;
	}

	public void clearFocus()
	{
		focusedActor = null;
	}
	
	@Override
	public void drawChildren (Batch batch, float parentAlpha) 
	{
		// Children receive this group's alpha multiplied into the parent's.
		parentAlpha *= color.a;
		SnapshotArray<Actor> children = this.children;
		// The begin/end snapshot lets children be added or removed during drawing without
		// disturbing this loop; end must always be reached.
		Actor[] actors = children.begin();
		
		if (cullingArea != null) 
		{
			// Draw children with culling.
			float cullLeft = cullingArea.x;
			float cullRight = cullLeft + cullingArea.width;
			float cullBottom = cullingArea.y;
			float cullTop = cullBottom + cullingArea.height;
			if (transform) 
			{
				for (int i = 0, n = children.size; i < n; i++) 
				{
					Actor child = actors[i];
					if (!child.isVisible())
					{
						continue;
					}
					
					// focusedActor is static, so focus applies to every CullingGroup, not only the
					// one that set it.
					if(focusedActor != null && child != focusedActor)
					{
						continue;
					}
					
					float cx = child.x;
					float cy = child.y;
					// Bounds test in this group's local space; a child touching the cull edge
					// still counts as visible.
					if (cx <= cullRight && cy <= cullTop && cx + child.width >= cullLeft && cy + child.height >= cullBottom)
					{
						child.draw(batch, parentAlpha);
					}
				}
			} 
			else 
			{
				// No transform for this group, offset each child.
				float offsetX = x, offsetY = y;
				// Without transform, this group's position is added to each child's while the
				// group is zeroed, and both are restored after the loop.
				x = 0;
				y = 0;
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
					
					float cx = child.x;
					float cy = child.y;
					if (cx <= cullRight && cy <= cullTop && cx + child.width >= cullLeft && cy + child.height >= cullBottom) 
					{
						child.x = cx + offsetX;
						child.y = cy + offsetY;
						child.draw(batch, parentAlpha);
						child.x = cx;
						child.y = cy;
					}
				}
				x = offsetX;
				y = offsetY;
			}
		} 
		else 
		{
			// No culling, draw all visible children.
			if (transform) 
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
				float offsetX = x, offsetY = y;
				x = 0;
				y = 0;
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
					
					float cx = child.x;
					float cy = child.y;
					child.x = cx + offsetX;
					child.y = cy + offsetY;
					child.draw(batch, parentAlpha);
					child.x = cx;
					child.y = cy;
				}
				x = offsetX;
				y = offsetY;
			}
		}
		children.end();
	}
	
	
}
