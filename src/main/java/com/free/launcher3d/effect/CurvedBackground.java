/*
 * Draws a full-screen textured strip that bends from a flat plane into a concave cylinder as a
 * progress value goes from 0 to 1. When the cached background image loaded, it is bound as a
 * second texture. The constructor loads the shader and background, sizes the mesh and fills it
 * flat. buildVertices recomputes every vertex for a given progress, and render rebuilds only when
 * progress has changed, then draws with raw GL between ending and restarting the caller's Batch.
 * The Batch must be between begin and end when render is called, and dispose releases the shader
 * and mesh.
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

/**
 * 桌面背景
 * 
 */
public class CurvedBackground {

	private ShaderProgram shader; // shader
	private VertexAttribute positionAttribute;
	private VertexAttribute texCoordAttribute;
	private VertexAttribute colorAttribute;
	public final int positionSize = 3; // 顶点坐标属性的元素个数
	public final int texCoordSize = 2; // 纹理坐标属性的元素个数
	public final int colorSize = 4; // 颜色属性的元素个数
	private Mesh mesh; // 网格
	private float[] vertices; // 顶点数据

	/**
	 * White, packed once per rebuild into a single float that every vertex shares.
	 */
	Color color = new Color(1, 1, 1, 1);

	float offsetX = 0;

	/**
	 * 竖向曲线的份数
	 */
	int segments = 72;

	TextureRegionDrawable background = null;

	/**
	 * Progress the vertices were last built for. The value -1 forces a rebuild on the first render
	 * for any progress other than -1.
	 */
	float lastProgress = -1;

	/**
	 * 创建自定义shader
	 */
	public static ShaderProgram createShader() {
		// 顶点shader
		String vert = Gdx.files.internal("shaders/vertex.glsl").readString();
		// 片断shader
		String frag = Gdx.files.internal(
				"shaders/fragment_alpha_test.glsl")
				.readString();

		// 创建shader程序
		ShaderProgram shader = new ShaderProgram(vert, frag);

		// 判断shader程序是否编译通过，若失败则抛出异常
		if (!shader.isCompiled()) {
			throw new IllegalArgumentException("Error compiling shader: "
					+ shader.getLog());
		}
		return shader;
	}

	/**
	 * 创建竖向的网格数据
	 */
	public CurvedBackground() {
		// The cast requires DrawableCache to hand back a TextureRegionDrawable for this image. If
		// the field stays null, render draws the region texture alone.
		background = (TextureRegionDrawable) DrawableCache.getInstance().loadDrawable(
				"inner_theme_classic_screen_scroll_bg.png");
		// 创建shader程序
		shader = createShader();

		// 顶点坐标属性
		positionAttribute = new VertexAttribute(Usage.Position, positionSize, "a_position");
		// 纹理坐标属性
		texCoordAttribute = new VertexAttribute(Usage.TextureCoordinates, texCoordSize,
				"a_texCoord0");
		// 顶点颜色属性
		colorAttribute = new VertexAttribute(Usage.ColorPacked, colorSize, "a_color");

		offsetX = -(Gdx.graphics.getWidth() >> 1);
		// Each segment emits four vertices, so this equals 4 * segments: with 72 segments, 146 +
		// 142 = 288 vertices.
		int size = (segments + 1) * 2 + (segments - 1) * 2;
		// Six floats per vertex: three for position, two for texture coordinates and one for the
		// packed colour. That gives 288 * 6 = 1728 floats, exactly what buildVertices writes.
		vertices = new float[size * (3 + 2 + 1)];
		mesh = new Mesh(VertexDataType.VertexArray, false, size, size,
				positionAttribute, texCoordAttribute, colorAttribute);

		// Progress 0 gives every vertex z = 0, a flat strip covering (0,0) to (w,h).
		buildVertices(false, 0);
	}

	/**
	 * Writes each segment as top-left, bottom-left, top-right, bottom-right. The next segment
	 * starts on the previous right edge, so one triangle strip covers all segments, with zero-area
	 * triangles at each join.
	 */
	void buildVertices(boolean updateData, float progress) {
		float w = Gdx.graphics.getWidth();
		float h = Gdx.graphics.getHeight();

		// 顶点颜色
		float color = this.color.toFloatBits();
		int idx = 0;

		// Radius of a circle whose diameter is the screen width.
		float r = w / 2;

		for (int i = 0; i < segments; i++) {
			float offx = w / segments * i;
			// Height of that circle above its chord at offx, sqrt(r^2 - (offx - r)^2). It is 0 at
			// both screen edges and r at the centre.
			double r1 = Math.sqrt(2 * r * offx - offx * offx);

			// Pushes a column back by how far the circle falls short of r, scaled by progress.
			// With w = 720 and r = 360, the left edge (offx = 0) moves to z = -360 * progress,
			// while the centre column (offx = 360) stays at z = 0.
			float offZ = (float) -((r - r1) * progress);

			// u runs 0..1 across the width; v is 1 on the top edge y = h and 0 on y = 0.
			float u = (1.0f / segments) * i;
			// left
			vertices[idx++] = offx;
			vertices[idx++] = h;
			vertices[idx++] = offZ;
			vertices[idx++] = u;
			vertices[idx++] = 1;
			vertices[idx++] = color;

			vertices[idx++] = offx;
			vertices[idx++] = 0;
			vertices[idx++] = offZ;
			vertices[idx++] = u;
			vertices[idx++] = 0;
			vertices[idx++] = color;

			float offx2 = w / segments * (i + 1);
			double r2 = Math.sqrt(2 * r * offx2 - offx2 * offx2);
			float offZ2 = (float) -((r - r2) * progress);
			float u2 = (1.0f / segments) * (i + 1);

			vertices[idx++] = offx2;
			vertices[idx++] = h;
			vertices[idx++] = offZ2;
			vertices[idx++] = u2;
			vertices[idx++] = 1;
			vertices[idx++] = color;

			vertices[idx++] = offx2;
			vertices[idx++] = 0;
			vertices[idx++] = offZ2;
			vertices[idx++] = u2;
			vertices[idx++] = 0;
			vertices[idx++] = color;
		}

		// 为网格设置顶点数据
		if (updateData) {
			mesh.updateVertices(0, vertices);
		} else {
			mesh.setVertices(vertices, 0, vertices.length);
		}

	}

	/**
	 * render
	 */
	public void render(Matrix4 transform, Batch batch, float alpha, TextureRegion region,
			float progress, boolean bgAlpha) {

		// Flush and end the caller's Batch so its pending sprites draw before the raw GL calls
		// below. The Batch is restarted at the end.
		batch.flush();

		batch.end();

		if (lastProgress != progress) {
			buildVertices(true, progress);
			lastProgress = progress;
		}
		// Both branches draw the strip twice. Both leave blending on with SRC_ALPHA,
		// ONE_MINUS_SRC_ALPHA, and depth test and depth writes off, before the Batch resumes.
		if (LayoutConfig.showLabels) {

			Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);

			shader.begin();

			Gdx.gl.glEnable(GL20.GL_BLEND);
			// Premultiplied-alpha blending with depth writes off, so draw order alone decides
			// which surface lands on top.
			Gdx.gl.glBlendFunc(GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_ALPHA);

			Gdx.gl.glDepthMask(false);

			Gdx.gl.glEnable(GL20.GL_CULL_FACE);
			// The first pass culls front faces so only back-facing triangles draw. The second pass
			// culls back faces and draws the front-facing ones over them.
			Gdx.gl.glCullFace(GL20.GL_FRONT);

			shader.setUniformMatrix("u_projTrans", transform);
			shader.setUniformi("alphatest", 0);
			shader.setUniformf("t_colorAlpha", alpha);
			shader.setUniformi("preAlpha", -1);

			// hasbg is 1 only when the background drawable exists. In that case bgAlpha receives
			// progress, the region texture goes to unit 1 as u_texture and the background to unit
			// 0 as u_texture2.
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

			// Draws all vertices.length / 6 = 288 vertices.
			mesh.render(shader, GL20.GL_TRIANGLE_STRIP, 0, vertices.length / (3 + 2 + 1));

			Gdx.gl.glCullFace(GL20.GL_BACK);

			// The second pass sets the same uniforms and textures again.
			shader.setUniformMatrix("u_projTrans", transform);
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

			mesh.render(shader, GL20.GL_TRIANGLE_STRIP, 0, vertices.length / (3 + 2 + 1));
			shader.end();

			Gdx.gl.glDisable(GL20.GL_CULL_FACE);
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl20.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			Gdx.gl.glDisable(GL20.GL_DEPTH_TEST);
			Gdx.gl.glDepthMask(false);

		} else {
			// First pass: blending off, depth writes on and alphatest 1, so this pass fills the
			// depth buffer.
			Gdx.gl.glDepthMask(true);
			Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);

			Gdx.gl.glDisable(GL20.GL_BLEND);

			shader.begin();

			shader.setUniformMatrix("u_projTrans", transform);

			shader.setUniformi("alphatest", 1);
			shader.setUniformi("hasbg", -1);
			shader.setUniformi("u_texture", 0);
			shader.setUniformf("t_colorAlpha", alpha);
			shader.setUniformi("preAlpha", -1);
			region.getTexture().bind();
			mesh.render(shader, GL20.GL_TRIANGLE_STRIP, 0, vertices.length / (3 + 2 + 1));

			// The second pass redraws the same strip blended, with alphatest -1. It is
			// depth-tested against the first pass but writes no depth.
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_ALPHA);

			Gdx.gl.glDepthMask(false);

			shader.setUniformMatrix("u_projTrans", transform);
			shader.setUniformi("alphatest", -1);
			shader.setUniformi("preAlpha", -1);
			shader.setUniformf("t_colorAlpha", alpha);

			region.getTexture().bind();

			mesh.render(shader, GL20.GL_TRIANGLE_STRIP, 0, vertices.length / (3 + 2 + 1));
			shader.end();
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl20.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			Gdx.gl.glDisable(GL20.GL_DEPTH_TEST);
			Gdx.gl.glDepthMask(false);
		}

		batch.begin();
	}

	/**
	 * 销毁
	 */
	public void dispose() {
		// render must not run after this. The background drawable belongs to DrawableCache and is
		// not released here.
		shader.dispose();
		mesh.dispose();
		vertices = null;
	}

}
