/*
 * A scene2d stage drawn through a perspective camera, placed so that a screen-sized rectangle on
 * the z=0 plane exactly fills the view. The constructor swaps this camera into the viewport. Draw
 * renders the root with the camera's combined matrix. Touch points are mapped by casting the
 * viewport's pick ray onto that same plane.
 */
package com.free.launcher3d.live.render;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Plane;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;

public class PerspectiveStage extends Stage{
	protected PerspectiveCamera camera;
	Vector3 hitPoint = new Vector3(0, 0, 1);
	
	public PerspectiveStage(Batch batch){
		super(new ScalingViewport(Scaling.stretch , Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), new OrthographicCamera()), batch);
		
		float w = Gdx.graphics.getWidth();
	    float h = Gdx.graphics.getHeight();
	    float fovy = 35;
	    // distance at which the screen-sized plane fills the field of view
	    float dist_z = (float) (h/2f /Math.tan(fovy/2f * MathUtils.degreesToRadians));
	    camera = new PerspectiveCamera(fovy, w, h);
	    camera.near = 100f;
	    // The far plane reaches two screen heights beyond the z=0 plane, which leaves depth for
	    // actors pushed back from it.
	    camera.far = h*2 + dist_z;
	    camera.position.set(w/2, h/2, dist_z);
	    camera.direction.set(0, 0, -1);
	    camera.update();
	    getViewport().setCamera(camera);
	}
	
	
	@Override
	public void draw () {
		Camera camera = this.camera;
		if (getRoot().isVisible()) {
			// The camera is updated on every draw, so changes made to it during act take effect in
			// the same frame.
			camera.update();
			getBatch().setProjectionMatrix(camera.combined);
			getBatch().begin();
			getRoot().draw(getBatch(), 1.0f);
			getBatch().end();
		}
	}
	
	@Override
	public Vector2 screenToStageCoordinates (Vector2 screenCoords) {
		if (Intersector.intersectRayPlane(getViewport().getPickRay(screenCoords.x, screenCoords.y ), 
				new Plane(new Vector3(0, 0, 1), Vector3.Zero), 
				hitPoint)) {
			screenCoords.x = hitPoint.x;
			screenCoords.y = hitPoint.y;
		} else {
			// When the ray misses the plane, Float.MAX_VALUE coordinates put the point far outside
			// the screen-sized area.
			screenCoords.x = Float.MAX_VALUE;
			screenCoords.y = Float.MAX_VALUE;
		}
		
		return screenCoords;
	}
}
