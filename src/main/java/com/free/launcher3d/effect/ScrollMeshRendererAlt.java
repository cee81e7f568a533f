/*
 * Maps a page texture onto a 120-strip, screen-sized mesh that is a flat rectangle at progress 0.
 * At progress 1 its top edge collapses to a single point and its bottom edge bows back along a
 * half circle. Each render call pauses the caller's Batch and rebuilds the vertices only if
 * progress differs from the last call. It then draws with a custom shader in a two-pass mode
 * picked by LayoutConfig.showLabels, restores blending and depth state and resumes the Batch.
 * dispose frees the instance's own shader and mesh.
 */
package com.free.launcher3d.effect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Mesh.VertexDataType;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.free.launcher3d.LayoutConfig;
import com.free.launcher3d.utils.DrawableCache;

public class ScrollMeshRendererAlt {
	public final int positionSize = 3;
	public final int texCoordSize = 2;
	public final int colorSize = 4;
	Color tint = new Color(1, 1, 1, 1);

	float offsetX = 0;
	int segments = 120;
	TextureRegionDrawable background = null;
	float lastProgress = -1;

	private ShaderProgram shader;
	private VertexAttribute positionAttribute;
	private VertexAttribute texCoordAttribute;
	private VertexAttribute colorAttribute;
	private float[] vertices;
	private Mesh mesh;

	/**
	 * Throws an IllegalArgumentException carrying the compile log, so a bad shader source stops
	 * construction.
	 */
	public static ShaderProgram loadShader() {
		String vertexShader = Gdx.files.internal("shaders/vertex.glsl").readString();
		String fragmentShader = Gdx.files.internal("shaders/fragment_alpha_test.glsl").readString();
		ShaderProgram shader = new ShaderProgram(vertexShader, fragmentShader);
		if (!shader.isCompiled()) {
			throw new IllegalArgumentException("Error compiling shader: " + shader.getLog());
		}

		return shader;
	}

	public ScrollMeshRendererAlt() {
		// A null drawable from the cache makes render use only the page texture, with hasbg set to
		// −1.
		background = (TextureRegionDrawable) DrawableCache.getInstance()
				.loadDrawable("inner_theme_classic_screen_scroll_bg.png");
		this.shader = loadShader();

		this.positionAttribute = new VertexAttribute(Usage.Position, positionSize, ShaderProgram.POSITION_ATTRIBUTE);
		this.texCoordAttribute = new VertexAttribute(Usage.TextureCoordinates, texCoordSize,
				ShaderProgram.TEXCOORD_ATTRIBUTE + "0");
		this.colorAttribute = new VertexAttribute(Usage.ColorPacked, colorSize, ShaderProgram.COLOR_ATTRIBUTE);

		VertexAttribute[] atts = { positionAttribute, texCoordAttribute, colorAttribute };
		offsetX = -(float) (Gdx.graphics.getWidth() / 2);
		// Both sums give 480 vertices for 120 strips, exactly the four per strip that updateMesh
		// writes; at six floats per vertex that is 2880 floats.
		int vsize = ((segments + 1) * 2) + ((segments - 1) * 2);
		// the packed color takes a single float per vertex
		this.vertices = new float[vsize * (positionSize + texCoordSize + 1)];
		this.mesh = new Mesh(VertexDataType.VertexArray, false, vsize, vsize, atts);
		updateMesh(false, 0);

	}

	/**
	 * Recomputes all vertices from the current screen width and height. The constructor passes
	 * refresh false so setVertices loads the mesh; render passes true so updateVertices overwrites
	 * it.
	 */
	void updateMesh(boolean refresh, float progress) {

		float w = Gdx.graphics.getWidth();
		float h = Gdx.graphics.getHeight();
		float c = tint.toFloatBits();

		int idx = 0;
		float seg = 0;

		for (int i = 0; i < segments; i++) {

			seg = (w / segments) * i;

			// Top vertices move the fraction progress of the way toward x = w/2 and back to z =
			// −w/2; at progress 1 every top vertex meets at (w/2, h, −w/2).
			vertices[idx++] = seg + (((w / 2) - seg) * progress); // x
			vertices[idx++] = h; // y
			vertices[idx++] = -(w / 2) * progress; // z
			vertices[idx++] = 1.0f / segments * i; // u
			vertices[idx++] = 1f; // v
			vertices[idx++] = c; // packed RGBA

			// tangent length: sqrt(r^2 - (r - seg)^2) with r = w / 2
			double tagentLength = Math.sqrt((2 * (w / 2) * seg) - (seg * seg));

			vertices[idx++] = seg; // x
			vertices[idx++] = 0; // y
			// With r = w/2, at progress 1 the bottom vertex sits on a circle of radius r around x
			// = r, z = −r: for w = 1080, seg 0 gives z = −540 and seg 540 gives z = 0.
			vertices[idx++] = -(float) (((w / 2) - tagentLength) * progress); // z
			vertices[idx++] = 1.0f / segments * i; // u
			vertices[idx++] = 0f; // v
			vertices[idx++] = c; // packed RGBA

			float seg1 = ((w / segments) * (i + 1));

			// The right-edge pair is written again as the next strip's left pair. The repeats form
			// zero-area triangles, so all 120 strips draw in one triangle strip.
			vertices[idx++] = seg1 + (((w / 2) - seg1) * progress); // x
			vertices[idx++] = h; // y
			vertices[idx++] = -(w / 2) * progress; // z
			vertices[idx++] = (1.0f / segments * (i + 1)); // u
			vertices[idx++] = 1f; // v
			vertices[idx++] = c; // packed RGBA

			double tagentLength1 = Math.sqrt((2 * (w / 2) * seg1) - (seg1 * seg1));

			vertices[idx++] = seg1; // x
			vertices[idx++] = 0; // y
			vertices[idx++] = -(float) (((w / 2) - tagentLength1) * progress); // z
			vertices[idx++] = 1.0f / segments * (i + 1); // u
			vertices[idx++] = 0f; // v
			vertices[idx++] = c; // packed RGBA
		}

		if (refresh) {
			mesh.updateVertices(0, vertices);
		} else {
			mesh.setVertices(vertices, 0, vertices.length);
		}
	}

	public void render(Matrix4 transform, Batch batch, float alpha, TextureRegion currentPage, float currentAlpha,
			boolean horizontal) {

		// Requires an active batch. Pending sprites are flushed so the mesh draws over them, then
		// the batch ends for direct GL calls and is begun again at the end.
		batch.flush();
		batch.end();
		// lastProgress begins at −1, so the first call with a non-negative value rebuilds; after
		// that, any change in the float rebuilds again.
		if (lastProgress != currentAlpha) {
			updateMesh(true, currentAlpha);
			lastProgress = currentAlpha;
		}

		if (LayoutConfig.showLabels) {
			Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);
			shader.begin();
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_ALPHA);
			Gdx.gl.glDepthMask(false);

			// 1. Draw the back faces
			Gdx.gl.glEnable(GL20.GL_CULL_FACE);
			// Culling front faces and then back faces draws the back-facing triangles first; with
			// depth writes off, the front-facing ones blend over them.
			Gdx.gl.glCullFace(GL20.GL_FRONT);
			shader.setUniformMatrix("u_projTrans", transform);
			shader.setUniformi("alphatest", 0);
			shader.setUniformf("t_colorAlpha", alpha);
			shader.setUniformi("preAlpha", -1);
			if (background == null) {

				shader.setUniformi("hasbg", -1);
				currentPage.getTexture().bind();
			} else {

				shader.setUniformi("hasbg", 1);
				shader.setUniformf("bgAlpha", currentAlpha);
				Gdx.gl20.glActiveTexture(GL20.GL_TEXTURE0);
				// bind with a unit argument makes that unit active, so the page goes to unit 1 and
				// the background to unit 0, the units given to u_texture and u_texture2.
				currentPage.getTexture().bind(1);

				shader.setUniformi("u_texture", 1);
				Gdx.gl20.glActiveTexture(GL20.GL_TEXTURE1);
				background.getRegion().getTexture().bind(0);
				shader.setUniformi("u_texture2", 0);
			}
			mesh.render(shader, GL20.GL_TRIANGLE_STRIP, 0, (vertices.length / (positionSize + texCoordSize + 1)));
			// 2. Draw the front faces
			Gdx.gl.glCullFace(GL20.GL_BACK);

			shader.setUniformMatrix("u_projTrans", transform);
			shader.setUniformi("alphatest", 0);
			shader.setUniformf("t_colorAlpha", alpha);
			shader.setUniformi("preAlpha", -1);
			if (background == null) {
				shader.setUniformi("hasbg", -1);
				currentPage.getTexture().bind();
			} else {
				shader.setUniformi("hasbg", 1);
				shader.setUniformf("bgAlpha", currentAlpha);
				Gdx.gl20.glActiveTexture(GL20.GL_TEXTURE0);
				currentPage.getTexture().bind(1);
				shader.setUniformi("u_texture", 1);
				Gdx.gl20.glActiveTexture(GL20.GL_TEXTURE1);
				background.getRegion().getTexture().bind(0);
				shader.setUniformi("u_texture2", 0);
			}
			mesh.render(shader, GL20.GL_TRIANGLE_STRIP, 0, (vertices.length / (positionSize + texCoordSize + 1)));

			shader.end();
			Gdx.gl.glDisable(GL20.GL_CULL_FACE);
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl20.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			Gdx.gl.glDisable(GL20.GL_DEPTH_TEST);
			Gdx.gl.glDepthMask(false);
		} else {
			// Enable writing to depth
			Gdx.gl.glDepthMask(true);
			// Depth written by the alpha-tested pass makes the later blended pass, which does not
			// write depth, fail against nearer opaque texels.
			Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);
			// Disable color blending
			Gdx.gl.glDisable(GL20.GL_BLEND);
			shader.begin();
			// Draw higher alpha pixels normally
			shader.setUniformMatrix("u_projTrans", transform);
			shader.setUniformi("alphatest", 1);
			shader.setUniformf("t_colorAlpha", alpha);
			shader.setUniformi("preAlpha", -1);
			shader.setUniformi("hasbg", -1);
			shader.setUniformi("u_texture", 0);
			currentPage.getTexture().bind(0);
			mesh.render(shader, GL20.GL_TRIANGLE_STRIP, 0, (vertices.length / (positionSize + texCoordSize + 1)));

			// Enable color blending
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_ALPHA);

			// Disable writing to depth
			Gdx.gl.glDepthMask(false);

			// Draw pixels with less alpha
			shader.setUniformMatrix("u_projTrans", transform);
			shader.setUniformi("alphatest", -1);
			shader.setUniformi("preAlpha", -1);
			shader.setUniformf("t_colorAlpha", alpha);
			currentPage.getTexture().bind();
			mesh.render(shader, GL20.GL_TRIANGLE_STRIP, 0, (vertices.length / (positionSize + texCoordSize + 1)));
			shader.end();

			Gdx.gl.glEnable(GL20.GL_BLEND);
			// Ends with ordinary alpha blending and no depth test before the batch resumes.
			Gdx.gl20.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			Gdx.gl.glDisable(GL20.GL_DEPTH_TEST);
			Gdx.gl.glDepthMask(false);

		}
		batch.begin();
	}

	public void dispose() {

		shader.dispose();
		mesh.dispose();
		// After this, render and updateMesh have no vertex array to write into.
		vertices = null;
	}

}
