package com.free.launcher3d.workspace;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.free.launcher3d.bean.AppInfo;

/**
 * Draws a drawable fitted into a box, swinging it from side to side.
 */
public class AnimatedDrawableHolder
{
    AppInfo info;
    /**
     * Drawable
     */
    TextureRegionDrawable icon;
    
    /*
   	 * The position, width and height of the box
   	 */
    protected float left, top, boxWidth, boxHeight;
    /*
   	 * Size of the fitted drawable and its offset inside the box
   	 */
    float drawWidth = 0f, drawHeight = 0f, offsetX = 0f, offsetY = 0f;
    float phase = 0f;

    /**
     * Constructor
     *
     * @param icon
     */
    public AnimatedDrawableHolder(TextureRegionDrawable icon)
    {
        this.icon = icon;
    }

    /**
     * @return the width
     */
    public float getIconWidth()
    {
        return icon != null ? icon.getMinWidth() : 0f;
    }
    /**
     * @return the height
     */
    public float getIconHeight()
    {
        return icon != null ? icon.getMinHeight() : 0f;
    }
    
    public void setBox(float left, float top, float width, float height)
    {
    	this.left = left;
    	this.top = top;
    	
    	this.boxWidth = width;
    	this.boxHeight = height;
    	
    	// Recompute the fit whenever the box changes.
    	layout();
    }
    
    /**
     * Fits the drawable into the box keeping its aspect ratio, then centres it; a 100x50 icon in a
     * 200x200 box gives ratio 2, draws 200x100 and sets offsetY to 50.
     */
    public void layout()
    {
    	float decoderWidth = getIconWidth();
    	float decoderHeight = getIconHeight();
    	
    	float width = getBoxWidth();
    	float height = getBoxHeight();
    	
    	// Scale that fits the drawable inside the box
        float ratio = Math.min(width / decoderWidth, height / decoderHeight);
		
		// Rectangle where we render the drawable
		drawWidth = decoderWidth * ratio;
		drawHeight = decoderHeight * ratio;
		
		offsetX = (width - drawWidth) / 2;
		offsetY = (height - drawHeight) / 2;
    }
    
    public void draw(Batch batch, float alpha)
    {
    	// Phase advances per draw call, not per elapsed time, so the swing speed follows the frame
    	// rate.
    	phase += 0.1f;
    	float offsetLeft = getLeft();
    	float offsetTop = getTop();
    	
    	// Used both as horizontal shift and as rotation angle
    	float shake = 20 * MathUtils.sin(phase);
    	
    	if(icon != null)
    	{
	    	float radiusX = drawWidth / 2;
	    	float radiusY = drawHeight / 2;
	    	// Swing ranges from -20 to 20; one full cycle takes about 63 draw calls (2π / 0.1).
	    	icon.draw(batch, offsetX + (offsetLeft + shake), offsetTop + offsetY, radiusX, radiusY, drawWidth, drawHeight, 1f, 1f, shake);
    	}
    }
    
    public float getLeft()
    {
    	return left;
    }
    
    public float getTop()
    {
    	return top;
    }
    
    public void release()
    {
    	icon = null;
        info = null;
    }

	public float getBoxWidth()
	{
		return boxWidth;
	}
	
	public float getBoxHeight()
	{
		return boxHeight;
	}
	
	/**
	 * Moves the box without relayout; the fitted size and offsets from the last layout are kept.
	 */
	public void setPosition(float x, float y)
	{
		this.left = x;
		this.top = y;
	}
}
