/*
 * Draws a label with a line along its bottom edge; the line is skipped when the text is empty.
 */
package com.free.launcher3d.workspace;

import android.text.TextUtils;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.free.launcher3d.Launcher;

public class UnderlinedLabel extends Label
{
	public UnderlinedLabel(CharSequence text, Skin skin)
	{
		super(text, skin);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		if(TextUtils.isEmpty(getText()) == false)
		{	
			// The batch is flushed and ended because the ShapeRenderer cannot draw while the batch
			// is active, and it is begun again after the line.
			batch.flush();
			batch.end();
			
			ShapeRenderer renderer = Launcher.getInstance().getWorkspace().getBottomBar().renderer;
			renderer.setProjectionMatrix(batch.getProjectionMatrix());
			renderer.setTransformMatrix(batch.getTransformMatrix());
			
			renderer.begin(ShapeType.Line);
			float y = getY();
			// The line spans the label's width at its bottom y. It is drawn before the text, so
			// the text sits on top.
			renderer.line(getX(), y, getX() + getWidth(), y);
			renderer.end();
			
			batch.begin();	
		}
		
		super.draw(batch, parentAlpha);
	}
}
