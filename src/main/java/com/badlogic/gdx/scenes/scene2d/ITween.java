// The project's own interface for tweened actors (read and written by ActorTweenAccessor).
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.graphics.Color;

/**
 * Besides the usual 2D actor properties, it has a depth (Z) and rotations about the X and Y axes,
 * each with a getter and a setter.
 */
public interface ITween {
	float getX ();

	float getY ();

	float getWidth ();

	float getHeight ();

	float getScaleX ();

	float getScaleY ();

	float getRotation ();

	Color getColor ();

	float getZ ();

	float getRotationX ();

	float getRotationY ();

	/**
	 * Y has a setter of its own, so the vertical axis can change without touching X.
	 */
	void setPosition (float x, float y);

	void setY (float y);

	void setScale (float scaleX, float scaleY);

	void setRotation (float degrees);

	void setColor (Color color);

	void setZ (float z);

	void setRotationX (float rotationX);

	void setRotationY (float rotationY);
}
