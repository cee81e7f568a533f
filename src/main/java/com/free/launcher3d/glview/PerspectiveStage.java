/*
 * A scene2d stage drawn through a 35° perspective camera placed so that the z = 0 plane exactly
 * fills the screen. Actors can then be rotated or moved in depth while flat content keeps its
 * pixel size. Drawing skips the viewport and uses the camera directly. Screen touches are mapped
 * to stage coordinates by casting a pick ray onto that plane.
 */
package com.free.launcher3d.glview;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Plane;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;

public class PerspectiveStage extends Stage {

	private PerspectiveCamera camera;
	/**
	 * Shared buffer for ray-plane intersections; it is static, so all instances reuse it.
	 */
	static Vector3 hitPoint=new Vector3(0,0,1);

	public PerspectiveStage(Group rootGroup,Batch batch) {
		super(new ScalingViewport(Scaling.stretch, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), new OrthographicCamera()), batch);
		setRoot(rootGroup);
		float w = Gdx.graphics.getWidth();
		float h = Gdx.graphics.getHeight() ;
		// Camera distance at which a 35° vertical field of view spans exactly h at z = 0
		// (0.017453292 converts degrees to radians); h 1920 gives about 3045.
		float near = (float) (h / 2 / Math.tan(35f / 2 * 0.017453292f));		
	    
		camera = new PerspectiveCamera(35, w, h);
		camera.near = 100f;
		// The far plane sits h beyond z = 0, so content up to h behind the page plane stays
		// visible.
		camera.far = near + h;
		camera.position.set(w/2,h/2,near);
		camera.direction.set(0, 0, -1);
		getViewport().setCamera(camera);
		camera.update();
	}
	
	@Override
	public void draw() {
		camera.update();
		getBatch().setProjectionMatrix(camera.combined);
		getBatch().begin();
		getRoot().draw(getBatch(), 1);
		getBatch().end();
	}
	
	@Override
	public Vector2 screenToStageCoordinates(Vector2 screenCoords) {
		// Intersects the pick ray with the z = 0 plane, whose hit x and y become the stage
		// coordinates; a miss yields Float.MAX_VALUE, which lies outside every actor.
		if (Intersector.intersectRayPlane(getViewport().getPickRay(screenCoords.x, screenCoords.y), new Plane(
                new Vector3(0, 0, 1), Vector3.Zero), hitPoint)){
			screenCoords.x=hitPoint.x;
			screenCoords.y=hitPoint.y;
		}else{
			screenCoords.x=Float.MAX_VALUE;
			screenCoords.y=Float.MAX_VALUE;
		}
		return screenCoords;
	}
}
