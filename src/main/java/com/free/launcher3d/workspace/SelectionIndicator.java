/*
 * Draws one filled bar segment marking which of itemCount items is current, using its own
 * ShapeRenderer set to the batch's matrices. setItemCountAndIndex, setArea and setShowing supply
 * the state that draw reads.
 */
package com.free.launcher3d.workspace;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;

public class SelectionIndicator
{
	int itemCount = 0;
	
	int itemIndex = 0;
	
	Color color = Color.WHITE;
	
	Color dimColor = Color.LIGHT_GRAY;
	
	public boolean enabled = false;

	float areaWidth = 0f;
	
	float areaHeight = 0f, areaX = 0f, areaY = 0f;

	boolean showing = false;
	
	public ShapeRenderer renderer = new ShapeRenderer();
	
	public SelectionIndicator()
	{
		
	}
	
	public void setItemCountAndIndex(int itemCount, int itemIndex)
	{
		this.itemCount = itemCount;
		this.itemIndex = itemIndex;
	}
	
	public void draw(Batch batch, Camera camera, float parentAlpha)
	{
		// Draws only when showing is set, there are at least two items, and the static
		// AnimatedMoveGroup.frozen and Workspace.editMode2 flags are both false.
		if(showing == true && itemCount > 1 && AnimatedMoveGroup.frozen == false && Workspace.editMode2 == false)
		{
			renderer.setProjectionMatrix(batch.getProjectionMatrix());
			renderer.setTransformMatrix(batch.getTransformMatrix());
			
			renderer.begin(ShapeType.Filled);
			
			// The bar is 0.3% of the area width tall and one item's share wide. For width 1000 and
			// 4 items it is 3 by 250, and index 2 starts at x 500.
			float height = getAreaWidth() * 0.03f * 0.1f;
			float width = getAreaWidth() / itemCount;
			
			renderer.setColor(color);
			float y = (getAreaHeight() - height) / 2 + getAreaY();
			renderer.rect(itemIndex * width, y, width, height);
			
			renderer.end();
		}
	}
	
	public void setArea(float x, float y, float width, float height)
	{
		this.areaX = x;
		this.areaY = y;
		this.areaWidth = width;
		this.areaHeight = height;
	}
	
	public float getAreaWidth()
	{
		return areaWidth;
	}
	
	public float getAreaHeight()
	{
		return areaHeight;
	}
	
	public float getAreaY()
	{
		return areaY;
	}
	
	public void setShowing(boolean showing)
	{
		this.showing = showing;
	}
}
