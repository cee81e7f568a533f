/*
 * Bends a textured grid from a flat rectangle into the front half of a sphere as progress goes
 * from 0 to 1. Grid storage, the mesh and the index count come from MeshGrid. The buildVertices
 * override records the rectangle's size and sphere radius and lays the grid out flat. render
 * reshapes the grid through buildCurve only when progress has changed, then draws it in two passes
 * between ending and restarting the caller's Batch, which must be between begin and end.
 */
package com.free.launcher3d.effect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;
import com.free.launcher3d.LayoutConfig;

public class SphereMesh extends MeshGrid {

	float radius;
	float halfWidth, halfHeight;
	float centerOffset;
	float width = 0;
	float height = 0;
	/**
	 * Progress the curve was last built for; -1 makes the first render rebuild.
	 */
	float progress = -1;

	private ShaderProgram shader; // shader

	public ShaderProgram createShader() {
		// 顶点shader
		String vert = Gdx.files.internal("shaders/vertex.glsl").readString();
		// 片断shader
		String frag = Gdx.files.internal("shaders/fragment_alpha_test.glsl").readString();

		// 创建shader程序
		ShaderProgram shader = new ShaderProgram(vert, frag);

		// 判断shader程序是否编译通过，若失败则抛出异常
		if (!shader.isCompiled()) {
			throw new IllegalArgumentException("Error compiling shader: " + shader.getLog());
		}
		return shader;
	}

	public SphereMesh(int xDiv, int yDiv, boolean hasNormals) {
		super(xDiv, yDiv, hasNormals);
		this.shader = createShader();
	}

	@Override
	protected void buildVertices(float x1, float y1, float x2, float y2) {
		super.buildVertices(x1, y1, x2, y2);
		// The radius is half the shorter side, so the sphere fits inside the rectangle.
		// centerOffset places the sphere's centre radius units behind the z = 0 plane.
		this.radius = Math.min(x2 - x1, y2 - y1) * 0.5f;
		this.width = x2 - x1;
		this.height = y2 - y1;
		this.halfWidth = width / 2;
		this.halfHeight = height / 2;
		this.centerOffset = -radius;
		// Start flat (progress 0).
		buildCurve(0);
	}

	/**
	 * Blends the flat grid towards a half-sphere shape by the given progress.
	 */
	private void buildCurve(float progress) {
		float[] verts = getVertices();
		int yDiv = getYDiv();
		int xDiv = getXDiv();

		int idx = 0;
		// Rows sweep phi from 0 to pi, top to bottom. Columns sweep theta from -pi/2 to pi/2, left
		// to right.
		float dp1 = (float) Math.PI / yDiv;
		float dp2 = (float) Math.PI / xDiv;
		float du = width / xDiv;
		float dv = height / yDiv;

		float v = 0, phi = 0;
		for (int iy = 0; iy <= yDiv; iy++, phi += dp1, v += dv) {
			float s1 = (float) Math.sin(phi);
			float c1 = (float) Math.cos(phi);
			// Flat y: rows run from the top edge y = height down to 0.
			float newh = -v + height;// v coordinate

			// Linear blend from the flat y to the sphere's y = radius * cos(phi) + halfHeight.
			float y1 = newh + (c1 * radius + halfHeight - newh) * progress;

			// Radius of the sphere's horizontal circle at this row. It is 0 at phi = 0, so at
			// progress 1 the whole top row collapses to one point.
			float r1 = radius * s1;

			float theta = -(float) Math.PI / 2;
			float baseX = 0;
			for (int ix = 0; ix <= xDiv; ix++, theta += dp2, baseX += du) {
				float s2 = (float) Math.sin(theta);
				float c2 = (float) Math.cos(theta);

				// At theta = 0 and phi = pi/2 the point is (halfWidth, halfHeight, 0), the
				// sphere's nearest point. At theta = -pi/2 on that row it is (halfWidth - radius,
				// halfHeight, -radius).
				float x = r1 * s2 + halfWidth;
				float z = r1 * c2 + centerOffset;

				// Each coordinate is a lerp by progress from the flat point (baseX, newh, 0) to
				// the sphere point. idx advances three per grid point, and positionIndex turns it
				// into an index in verts.
				verts[positionIndex(idx)] = (x - baseX) * progress + baseX;
				verts[positionIndex(idx + 1)] = y1;
				verts[positionIndex(idx + 2)] = (z - 0) * progress + 0;

				idx += 3;
			}
		}
		updateVertices();
	}

	/**
	 * render
	 */
	public void render(Matrix4 transform, Batch batch, float alpha, TextureRegion region,
			float progress, boolean bgAlpha) {

		// End the Batch after flushing so its sprites draw first. It is restarted at the end.
		batch.flush();

		batch.end();

		if (this.progress != progress) {
			buildCurve(progress);
			this.progress = progress;
		}
		// The first branch culls front faces, then back faces, with blending on and no depth
		// writes. The second draws a depth-writing pass with blending off, then a blended pass.
		// Both leave blending on with SRC_ALPHA, ONE_MINUS_SRC_ALPHA and depth test and depth
		// writes off.
		if (LayoutConfig.showLabels) {

			Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);

			shader.begin();

			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_ALPHA);

			Gdx.gl.glDepthMask(false);

			Gdx.gl.glEnable(GL20.GL_CULL_FACE);
			Gdx.gl.glCullFace(GL20.GL_FRONT);

			shader.setUniformMatrix("u_projTrans", transform);
			shader.setUniformi("alphatest", 0);
			shader.setUniformf("t_colorAlpha", alpha);
			shader.setUniformi("preAlpha", -1);

			shader.setUniformi("hasbg", -1);
			region.getTexture().bind();

			mesh.render(shader, GL20.GL_TRIANGLE_STRIP, 0, getIndexCount());

			Gdx.gl.glCullFace(GL20.GL_BACK);

			shader.setUniformMatrix("u_projTrans", transform);
			shader.setUniformi("alphatest", 0);
			shader.setUniformf("t_colorAlpha", alpha);
			shader.setUniformi("preAlpha", -1);

			shader.setUniformi("hasbg", -1);
			region.getTexture().bind();

			mesh.render(shader, GL20.GL_TRIANGLE_STRIP, 0, getIndexCount());
			shader.end();

			Gdx.gl.glDisable(GL20.GL_CULL_FACE);
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl20.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			Gdx.gl.glDisable(GL20.GL_DEPTH_TEST);
			Gdx.gl.glDepthMask(false);

		} else {
			Gdx.gl.glDepthMask(true);
			// First pass: alphatest 1 with depth writes on and blending off, so this pass fills
			// the depth buffer.
			Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);

			Gdx.gl.glDisable(GL20.GL_BLEND);

			shader.begin();

			shader.setUniformMatrix("u_projTrans", transform);

			shader.setUniformi("alphatest", 1);
			shader.setUniformf("t_colorAlpha", alpha);
			shader.setUniformi("preAlpha", -1);
			region.getTexture().bind();
			mesh.render(shader, GL20.GL_TRIANGLE_STRIP, 0, getIndexCount());

			// The second pass redraws blended with alphatest -1, depth-tested against the first
			// pass but without writing depth.
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_ALPHA);

			Gdx.gl.glDepthMask(false);

			shader.setUniformMatrix("u_projTrans", transform);
			shader.setUniformi("alphatest", -1);
			shader.setUniformi("preAlpha", -1);
			shader.setUniformf("t_colorAlpha", alpha);

			region.getTexture().bind();

			mesh.render(shader, GL20.GL_TRIANGLE_STRIP, 0, getIndexCount());
			shader.end();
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
		// render must not run after this.
		shader.dispose();
	}
}
