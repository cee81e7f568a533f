/*
 * Draws a page texture on a grid mesh that bends like cloth about its vertical center axis,
 * optionally blended with a shared screen background texture. The flat grid positions are kept in
 * rotatedX; bend rotates each row from those copies, so bends never stack up. The background comes
 * from DrawableCache, or else is built once by ClothBackgroundLoader on the UI thread and
 * ClothTextureUploader on the GL thread, and the static enabled flag stops a second request
 * meanwhile. render ends the caller's batch, draws the mesh with its own shader and restarts the
 * batch.
 */
package com.free.launcher3d.effect;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.free.launcher3d.Launcher;
import com.free.launcher3d.LayoutConfig;
import com.free.launcher3d.R;
import com.free.launcher3d.utils.DrawableCache;

public class ClothMesh extends MeshGrid {

	/**
	 * Set while a background build is queued so loadBackground queues no second one. It is static,
	 * so every instance shares it, and the uploader clears it.
	 */
	public static boolean enabled = false;

	private ShaderProgram shader;
	/**
	 * Copy of the flat vertex array taken after the grid is built. bendRow reads from it and
	 * writes into vertices.
	 */
	float[] rotatedX;
	TextureRegionDrawable background = null;
	/**
	 * Starts at -1 so the first render bends even at angle 0. buildVertices resets it to 0 after
	 * its own zero bend.
	 */
	float lastAngle = -1f;

	public ClothMesh(int xDivisions, int yDivisions, boolean hasNormals) {
		super(xDivisions, yDivisions, hasNormals);

		// ShaderProgram compiles through GL, so the mesh must be constructed on the libGDX render
		// thread.
		shader = createShader();

		// Same length as vertices, so buildVertices can copy the whole array into it.
		rotatedX = new float[vertices.length];

		loadBackground();
	}

	public ShaderProgram createShader() {
		String vertexShader = Gdx.files.internal("shaders/vertex.glsl").readString();
		String fragmentShader = Gdx.files.internal("shaders/fragment_alpha_test2.glsl").readString();
		ShaderProgram shader = new ShaderProgram(vertexShader, fragmentShader);
		// A failed compile throws with the GL log, so a broken shader surfaces when the mesh is
		// built rather than when it is drawn.
		if (!shader.isCompiled()) throw new IllegalArgumentException("Error compiling shader: " + shader.getLog());
		return shader;
	}

	public void loadBackground() {
		// Called on every render, so a background uploaded later is picked up on a later frame.
		// Once background is set, this method does nothing.
		if (background == null) {
			Drawable image = DrawableCache.getInstance().getDrawable(ClothMesh.class.getName());
			if (image != null) {
				// The cache entry under this class name is the TextureRegionDrawable that
				// ClothTextureUploader stores.
				background = (TextureRegionDrawable) image;
			} else if (enabled == false) {
				enabled = true;
				Launcher.getInstance().runOnUiThread(new ClothBackgroundLoader(this));
			}
		}
	}

	// Rotates one row of the untouched vertices about the vertical center axis of the bounds.
	private void bendRow(int row, float angle) {
		// The axis is the bounds' horizontal center cx. Each x is shifted to that axis before
		// rotating and shifted back after.
		RectF bounds = getBounds();
		float left = bounds.left;
		float cx = 0.5f * (bounds.right + left);
		int xLength = getXDiv();

		final float v[] = vertices;
		float[] src = rotatedX;

		float sin = (float) Math.sin(angle), cos = (float) Math.cos(angle);

		// The row starts at row times the stride. The loop covers xLength + 1 vertices; i steps by
		// 3, and positionIndex maps i and i + 2 to the x and z slots.
		int i = row * getStride();
		for (int col = 0; col <= xLength; col++) {
			float x = src[positionIndex(i)] - cx;
			float z = src[positionIndex(i + 2)];
			// This is a rotation about the y axis. For example, with angle π/2, x = 10 and z = 0,
			// the new x is cx and the new z is -10.
			v[positionIndex(i)] = cos * x + sin * z + cx;
			v[positionIndex(i + 2)] = x * -sin + z * cos;
			i += 3;
		}
	}

	// Bends the rows from the first one on, each following row by a smaller angle.
	public void bend(float amount) {
		int yLength = getYDiv();
		// Example: with amount 0.5 and yLength 10, row 0 bends by 2.618 and each following row by
		// 0.2094 less, so row 10 bends by 0.524. With amount 1, row 0 starts at 5.236, and the
		// clamp at 3.141593 holds every row of 10 at that limit.
		float deg = amount * 5.235988f;
		float deltaZ = 2.094395f / yLength;
		for (int r = 0; r <= yLength; r++) {
			bendRow(r, -Math.min(deg, 3.141593f));
			// Never drops below 0, so rows past the end of the bend stay flat rather than curling
			// the other way.
			deg = Math.max(0, deg - deltaZ);
		}

		// Called once, after every row has been rewritten.
		updateVertices();
	}

	@Override
	protected void buildVertices(float left, float top, float width, float height) {
		// The snapshot is taken after super builds the flat grid and before bend(0), so rotatedX
		// always holds unbent positions.
		super.buildVertices(left, top, width, height);
		// copy vertices to rotated
		System.arraycopy(vertices, 0, rotatedX, 0, vertices.length);

		// reset mesh vertices pos
		bend(0);
		// Matches the zero bend just applied, so a render at angle 0 skips rebending.
		lastAngle = 0f;
	}

	/**
	 * Lays out an off-screen View with the screen background at the GL surface size and returns
	 * its drawing cache. It must run on the UI thread, as ClothBackgroundLoader ensures, and it
	 * may return null.
	 */
	final Bitmap captureView() {
		View viewer = new View(Launcher.getInstance());
		viewer.setBackgroundResource(R.drawable.screen_background);
		viewer.layout(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		viewer.setDrawingCacheEnabled(true);
		return viewer.getDrawingCache();
	}

	/**
	 * @param p color alpha
	 * @param bgAlpha background alpha
	 */
	public void render(Matrix4 projection, Batch batch, float p, TextureRegion region, float angle, float bgAlpha) {
		// The batch is flushed and ended so the mesh can draw with its own shader and GL state.
		// Callers must therefore call render between begin and end, since begin is called again at
		// the end.
		batch.flush();
		batch.end();

		loadBackground();

		// bend rewrites every vertex, so it only runs when the angle differs from the last one
		// drawn.
		if (lastAngle != angle) {
			bend(angle);
			lastAngle = angle;
		}

		// With labels shown, the mesh is drawn in a single blended pass. Otherwise there are two
		// passes: the first with blending off, depth writes on and alphatest 1, the second blended
		// over it with depth writes off and alphatest -1.
		if (LayoutConfig.showLabels) {
			Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);

			shader.begin();
			Gdx.gl.glEnable(GL20.GL_BLEND);
			// Color blends one to one-minus-source-alpha, while alpha uses its own factors, ONE
			// and DST_ALPHA.
			Gdx.gl20.glBlendFuncSeparate(GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_ALPHA, GL20.GL_ONE, GL20.GL_DST_ALPHA);
			Gdx.gl.glDepthMask(false);
			// Back faces are culled, so only the front side of the bent mesh is drawn in this
			// branch.
			Gdx.gl.glEnable(GL20.GL_CULL_FACE);
			Gdx.gl.glCullFace(GL20.GL_BACK);

			shader.setUniformMatrix("u_projTrans", projection);
			shader.setUniformi("alphatest", 0);

			shader.setUniformf("t_colorAlpha", p);
			shader.setUniformi("preAlpha", -1);

			// Without a background, only the page texture is bound and hasbg is sent as -1.
			if (background == null) {
				shader.setUniformi("hasbg", -1);
				region.getTexture().bind();
			} else {
				shader.setUniformi("hasbg", 1);
				shader.setUniformf("bgAlpha", bgAlpha);
				// The background goes on texture unit 1 as u_texture and the page on unit 0 as
				// u_texture2. bgAlpha carries the caller's background alpha.
				Gdx.gl20.glActiveTexture(GL20.GL_TEXTURE0);
				background.getRegion().getTexture().bind(1);
				shader.setUniformi("u_texture", 1);
				Gdx.gl20.glActiveTexture(GL20.GL_TEXTURE1);
				region.getTexture().bind(0);
				shader.setUniformi("u_texture2", 0);
			}
			// Draws the whole triangle strip, from index 0 for getIndexCount indices.
			mesh.render(shader, GL20.GL_TRIANGLE_STRIP, 0, getIndexCount());
			shader.end();

			// Both branches end with standard alpha blending, the depth test off and depth writes
			// off; that is the state the restarted batch draws with.
			Gdx.gl.glDisable(GL20.GL_CULL_FACE);
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl20.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			Gdx.gl.glDisable(GL20.GL_DEPTH_TEST);
			Gdx.gl.glDepthMask(false);
		} else {
			// Depth writes are on only for this first pass, so the second pass is tested against
			// its depth values.
			Gdx.gl.glDepthMask(true);
			Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);
			Gdx.gl.glDisable(GL20.GL_BLEND);
			shader.begin();
			shader.setUniformMatrix("u_projTrans", projection);
			shader.setUniformi("alphatest", 1);
			shader.setUniformi("hasbg", -1);
			shader.setUniformf("t_colorAlpha", p);
			shader.setUniformi("preAlpha", -1);
			region.getTexture().bind();
			mesh.render(shader, GL20.GL_TRIANGLE_STRIP, 0, getIndexCount());

			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_ALPHA);
			Gdx.gl.glDepthMask(false);

			// The second pass uses the same mesh and bound shader; only alphatest changes, and
			// blending is now on.
			shader.setUniformMatrix("u_projTrans", projection);
			shader.setUniformi("alphatest", -1);


			shader.setUniformi("preAlpha", -1);
			shader.setUniformf("t_colorAlpha", p);
			region.getTexture().bind();

			mesh.render(shader, GL20.GL_TRIANGLE_STRIP, 0, getIndexCount());

			shader.end();
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl20.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			Gdx.gl.glDisable(GL20.GL_DEPTH_TEST);
			Gdx.gl.glDepthMask(false);
		}
		// Restarts the batch that was ended at the top of render.
		batch.begin();
	}

	@Override
	public void dispose() {
		// Frees the grid's resources through MeshGrid, then the shader. The background texture
		// stays in DrawableCache and is not disposed here.
		super.dispose();
		shader.dispose();
	}
}
