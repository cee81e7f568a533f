/*
 * Bends a page grid into a half cylinder and draws it with its own shader. buildVertices, reached
 * through setBounds, lays out the flat grid and sets the curl radius to half the page width.
 * buildCurve blends each vertex between flat and curled by a factor t. render rebuilds the curve
 * only when progress changes, then draws the mesh in two culling passes, sampling the page texture
 * and an optional background weighted by progress.
 */
package com.free.launcher3d.effect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.free.launcher3d.LayoutConfig;
import com.free.launcher3d.utils.DrawableCache;

public class ShaderCurlEffect extends MeshGrid {

	float radius;
	float halfWidth;
	float halfHeight;
	// 背景图
	TextureRegionDrawable background = null;
	float width = 0, height = 0;

	float curl = -1f;
	private ShaderProgram shader;

	public ShaderCurlEffect(int xDiv, int yDiv, boolean isStatic) {
		super(xDiv, yDiv, isStatic);

		shader = createShader();

		// If the cache yields null, render binds only the page texture and tells the shader there
		// is no background.
		background = (TextureRegionDrawable) DrawableCache.getInstance().loadDrawable("inner_theme_classic_screen_scroll_bg.png");

	}

	public ShaderProgram createShader() {
		String vert = Gdx.files.internal("shaders/vertex.glsl").readString();

		String frag = Gdx.files.internal("shaders/fragment_alpha_test.glsl").readString();

		ShaderProgram shader = new ShaderProgram(vert, frag);
		if (!shader.isCompiled()) {
			// A shader that fails to compile stops construction, and the GL log goes into the
			// message.
			throw new IllegalArgumentException("Error compiling shader: " + shader.getLog());
		}
		return shader;
	}

	@Override
	protected void buildVertices(float left, float top, float right, float bottom) {
		super.buildVertices(left, top, right, bottom);
		// The curl radius is half the width; for example, 1080 x 1920 gives 540.
		radius = (right - left) * (0.5f);

		this.width = (right - left);
		this.height = (bottom - top);

		halfWidth = width / 2;
		halfHeight = height / 2;

		buildCurve(.0f);
		// -1 differs from any progress between 0 and 1, so the next render rebuilds the curve for
		// the new size.
		curl = -1f;
	}

	private void buildCurve(float t) {
		float vertice[] = getVertices();

		final int yDiv = getYDiv();
		final int xDiv = getXDiv();

		int i = 0;

		float dx = width / xDiv;
		float dy = height / yDiv;

		float x = 0, y = 0;

		for (int v = 0; v <= yDiv; v++, y += dy) {
			x = 0;
			// Middle rows curl tighter: i_r equals radius at the top and bottom rows and is about
			// 0.31 * radius at a = 0.5.
			float a = (float) v / (float) yDiv;
			// curl radius of this row, blended between flat (t = 0) and curled (t = 1)
			float i_r = radius - (-1.2F * a - 3.22F) * (a * (a - 1.0F)) * (0.72F * radius);

			for (int u = 0; u <= xDiv; u++, x += dx, i += 3) {
				// At t = 1 a row becomes a semicircle of radius i_r centred on x = radius, with z
				// running from -radius at its edges to i_r - radius at its middle; on the top row
				// of a 1080 page, x = 0 goes to z = -540 and x = 540 stays at z = 0.
				float a1 = radius - i_r;
				float u_a = x / (2F * radius) * (2F * i_r);
				float v_a = height - y;
				float v_b = height - y;
				float v_c = (float) Math.sqrt(i_r * i_r - (i_r - u_a) * (i_r - u_a)) - radius;
				vertice[positionIndex(i)] = x + t * (a1 + u_a - x); // x
				vertice[positionIndex(i + 1)] = v_a + t * (v_b - v_a); // y
				vertice[positionIndex(i + 2)] = 0 + t * (v_c - 0); // z
			}
		}
		updateVertices();
	}

	public void render(Matrix4 u_worldView, Batch batch, float alpha, TextureRegion region, float progress, boolean isFromPresent) {
		// The batch must be between begin and end here; it is closed so the mesh can draw with
		// this shader, then reopened at the end.
		batch.flush();
		batch.end();

		if (curl != progress) {
			buildCurve(progress);
			curl = progress;
		}
		// With showLabels false nothing is drawn, though the batch still restarts.
		if (LayoutConfig.showLabels) {
			Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);
			shader.begin();
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_ALPHA);
			Gdx.gl.glDepthMask(false);
			Gdx.gl.glEnable(GL20.GL_CULL_FACE);

			// Front faces are culled first, so back-facing triangles are drawn first and
			// front-facing ones over them in the second pass, since depth writes are off.
			Gdx.gl.glCullFace(GL20.GL_FRONT);

			shader.setUniformMatrix("u_projTrans", u_worldView);
			shader.setUniformi("alphatest", 0);
			shader.setUniformf("t_colorAlpha", alpha);
			shader.setUniformi("preAlpha", -1);
			if (background == null) {
				shader.setUniformi("hasbg", -1);
				region.getTexture().bind();
			} else {
				shader.setUniformi("hasbg", 1);
				shader.setUniformf("bgAlpha", progress);

				Gdx.gl20.glActiveTexture(GL20.GL_TEXTURE0);
				// bind(unit) activates that unit itself, so the page ends up on unit 1 and the
				// background on unit 0, matching the sampler uniforms.
				region.getTexture().bind(1);
				shader.setUniformi("u_texture", 1);

				Gdx.gl20.glActiveTexture(GL20.GL_TEXTURE1);
				background.getRegion().getTexture().bind(0);
				shader.setUniformi("u_texture2", 0);

			}
			mesh.render(shader, GL20.GL_TRIANGLE_STRIP, 0, getIndexCount());

			Gdx.gl.glCullFace(GL20.GL_BACK);
			shader.setUniformMatrix("u_projTrans", u_worldView);
			shader.setUniformi("alphatest", 0);
			shader.setUniformf("t_colorAlpha", alpha);
			shader.setUniformi("preAlpha", -1);
			if (background == null) {
				shader.setUniformi("hasbg", -1);
				region.getTexture().bind();
			} else {
				shader.setUniformi("hasbg", 1);
				shader.setUniformf("bgAlpha", progress);

				Gdx.gl20.glActiveTexture(GL20.GL_TEXTURE0);
				region.getTexture().bind(1);
				shader.setUniformi("u_texture", 1);

				Gdx.gl20.glActiveTexture(GL20.GL_TEXTURE1);
				background.getRegion().getTexture().bind(0);
				shader.setUniformi("u_texture2", 0);

			}
			mesh.render(shader, GL20.GL_TRIANGLE_STRIP, 0, getIndexCount());

			shader.end();
			// Leaves blending on with the usual source-alpha function and depth testing off.
			Gdx.gl.glDisable(GL20.GL_CULL_FACE);
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl20.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			Gdx.gl.glDisable(GL20.GL_DEPTH_TEST);
			Gdx.gl.glDepthMask(false);
		}
		batch.begin();
	}

	@Override
	public void dispose() {
		super.dispose();
		shader.dispose();
	}
}
