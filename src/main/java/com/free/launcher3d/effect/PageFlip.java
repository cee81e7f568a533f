/*
 * Draws a screenshot texture mapped onto a box the size of the screen, w / 8 deep, rotated about a
 * vertical axis. The constructor writes all 24 vertices once into a static mesh. render starts
 * from the Batch projection, adds a translation and a y-axis rotation, and draws the box as one
 * triangle strip between ending and restarting the caller's Batch. getHalfDepth gives callers half
 * the box depth, and dispose frees the shader and mesh.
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
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;
import com.free.launcher3d.workspace.ScreenshotBackdrop;

public class PageFlip {

	private float[] vertices; // 顶点数据
	private VertexAttribute positionAttribute;
	private VertexAttribute texCoordAttribute;
	private VertexAttribute colorAttribute;
	private Mesh mesh; // 网格

	private ShaderProgram shader; // shader
	public final int positionSize = 3; // 顶点坐标属性的元素个数
	public final int texCoordSize = 2; // 纹理坐标属性的元素个数
	public final int colorSize = 4; // 颜色属性的元素个数

	/**
	 * Box depth along -z, set to w / 8 in the constructor: 90 on a 720-pixel-wide screen.
	 */
	float depth = 0;
	/**
	 * Reused by every render call and reset from the Batch projection each time.
	 */
	Matrix4 transform = new Matrix4();

	/**
	 * 创建自定义shader
	 */
	public static ShaderProgram createShader() {
		// 顶点shader
		String vert = Gdx.files.internal("shaders/vertex.glsl").readString();
		// 片断shader
		String frag = Gdx.files.internal("shaders/fragment.glsl").readString();

		// 创建shader程序
		ShaderProgram shader = new ShaderProgram(vert, frag);

		// 判断shader程序是否编译通过，若失败则抛出异常
		if (!shader.isCompiled()) {
			throw new IllegalArgumentException("Error compiling shader: "
					+ shader.getLog());
		}
		return shader;
	}

	public PageFlip() {
		// 创建shader程序
		shader = createShader();

		// 顶点坐标属性
		positionAttribute = new VertexAttribute(Usage.Position, positionSize,
				"a_position");
		// 纹理坐标属性
		texCoordAttribute = new VertexAttribute(Usage.TextureCoordinates,
				texCoordSize, "a_texCoord0");
		// 顶点颜色属性
		colorAttribute = new VertexAttribute(Usage.ColorPacked, colorSize,
				"a_color");

		// 创建网格
		mesh = new Mesh(VertexDataType.VertexArray, true, 6 * 4, 6 * 4,
				positionAttribute, texCoordAttribute, colorAttribute);
		// 24 vertices of six floats each (position, texture coordinates, one packed colour float),
		// 144 in all, laid out as six groups of four.
		vertices = new float[6 * (3 + 2 + 1) * 4];
		// 顶点颜色
		float color = new Color(1.0f, 1.0f, 1.0f, 1.0f).toFloatBits();
		float w = Gdx.graphics.getWidth();
		float h = Gdx.graphics.getHeight();
		depth = w / 8;
		// left side
		vertices[0] = 0;
		// This first group is the face at z = 0 and maps the whole texture, with v = 0 on the top
		// edge y = h.
		vertices[0 + 1] = h;
		vertices[0 + 2] = 0;
		vertices[0 + 3] = 0;
		vertices[0 + 4] = 0;
		vertices[0 + 5] = color;

		vertices[6] = 0;
		vertices[6 + 1] = 0;
		vertices[6 + 2] = 0;
		vertices[6 + 3] = 0;
		vertices[6 + 4] = 1;
		vertices[6 + 5] = color;

		vertices[12] = w;
		vertices[12 + 1] = h;
		vertices[12 + 2] = 0;
		vertices[12 + 3] = 1;
		vertices[12 + 4] = 0;
		vertices[12 + 5] = color;

		vertices[18] = w;
		vertices[18 + 1] = 0;
		vertices[18 + 2] = 0;
		vertices[18 + 3] = 1;
		vertices[18 + 4] = 1;
		vertices[18 + 5] = color;

		// bg side
		vertices[24 + 0] = w;
		// This group lies in the plane x = w, spans z = 0 to -depth, and samples only the 0..0.25
		// corner of the texture.
		vertices[24 + 1] = h;
		vertices[24 + 2] = 0;
		vertices[24 + 3] = 0;
		vertices[24 + 4] = 0.25f;
		vertices[24 + 5] = color;

		vertices[30 + 0] = w;
		vertices[30 + 1] = 0;
		vertices[30 + 2] = 0;
		vertices[30 + 3] = 0;
		vertices[30 + 4] = 0;
		vertices[30 + 5] = color;

		vertices[36 + 0] = w;
		vertices[36 + 1] = h;
		vertices[36 + 2] = -depth;
		vertices[36 + 3] = 0.25f;
		vertices[36 + 4] = 0.25f;
		vertices[36 + 5] = color;

		vertices[42 + 0] = w;
		vertices[42 + 1] = 0;
		vertices[42 + 2] = -depth;
		vertices[42 + 3] = 0.25f;
		vertices[42 + 4] = 0;
		vertices[42 + 5] = color;

		// right side
		vertices[48 + 0] = w;
		// This group is the face at z = -depth. It maps the whole texture but reverses u relative
		// to the z = 0 face: u = 0 at x = w and 1 at x = 0.
		vertices[48 + 1] = h;
		vertices[48 + 2] = -depth;
		vertices[48 + 3] = 0;
		vertices[48 + 4] = 0;
		vertices[48 + 5] = color;

		vertices[54 + 0] = w;
		vertices[54 + 1] = 0;
		vertices[54 + 2] = -depth;
		vertices[54 + 3] = 0;
		vertices[54 + 4] = 1;
		vertices[54 + 5] = color;

		vertices[60 + 0] = 0;
		vertices[60 + 1] = h;
		vertices[60 + 2] = -depth;
		vertices[60 + 3] = 1;
		vertices[60 + 4] = 0;
		vertices[60 + 5] = color;

		vertices[66 + 0] = 0;
		vertices[66 + 1] = 0;
		vertices[66 + 2] = -depth;
		vertices[66 + 3] = 1;
		vertices[66 + 4] = 1;
		vertices[66 + 5] = color;

		// top side
		vertices[72 + 0] = 0;
		// This group lies in the plane x = 0. The next lies in y = h and the last in y = 0. All
		// three sample the 0..0.25 texture corner.
		vertices[72 + 1] = h;
		vertices[72 + 2] = -depth;
		vertices[72 + 3] = 0;
		vertices[72 + 4] = 0.25f;
		vertices[72 + 5] = color;

		vertices[78 + 0] = 0;
		vertices[78 + 1] = 0;
		vertices[78 + 2] = -depth;
		vertices[78 + 3] = 0;
		vertices[78 + 4] = 0;
		vertices[78 + 5] = color;

		vertices[84 + 0] = 0;
		vertices[84 + 1] = h;
		vertices[84 + 2] = 0;
		vertices[84 + 3] = 0.25f;
		vertices[84 + 4] = 0.25f;
		vertices[84 + 5] = color;

		vertices[90 + 0] = 0;
		vertices[90 + 1] = 0;
		vertices[90 + 2] = 0;
		vertices[90 + 3] = 0.25f;
		vertices[90 + 4] = 0;
		vertices[90 + 5] = color;

		// bottom side
		vertices[96 + 0] = 0;
		vertices[96 + 1] = h;
		vertices[96 + 2] = -depth;
		vertices[96 + 3] = 0;
		vertices[96 + 4] = 0.25f;
		vertices[96 + 5] = color;

		vertices[102 + 0] = 0;
		vertices[102 + 1] = h;
		vertices[102 + 2] = 0;
		vertices[102 + 3] = 0;
		vertices[102 + 4] = 0;
		vertices[102 + 5] = color;

		vertices[108 + 0] = w;
		vertices[108 + 1] = h;
		vertices[108 + 2] = -depth;
		vertices[108 + 3] = 0.25f;
		vertices[108 + 4] = 0.25f;
		vertices[108 + 5] = color;

		vertices[114 + 0] = w;
		vertices[114 + 1] = h;
		vertices[114 + 2] = 0;
		vertices[114 + 3] = 0.25f;
		vertices[114 + 4] = 0;
		vertices[114 + 5] = color;

		// front side
		vertices[120 + 0] = 0;
		vertices[120 + 1] = 0;
		vertices[120 + 2] = 0;
		vertices[120 + 3] = 0;
		vertices[120 + 4] = 0.25f;
		vertices[120 + 5] = color;

		vertices[126 + 0] = 0;
		vertices[126 + 1] = 0;
		vertices[126 + 2] = -depth;
		vertices[126 + 3] = 0;
		vertices[126 + 4] = 0;
		vertices[126 + 5] = color;

		vertices[132 + 0] = w;
		vertices[132 + 1] = 0;
		vertices[132 + 2] = 0;
		vertices[132 + 3] = 0.25f;
		vertices[132 + 4] = 0.25f;
		vertices[132 + 5] = color;

		vertices[138 + 0] = w;
		vertices[138 + 1] = 0;
		vertices[138 + 2] = -depth;
		vertices[138 + 3] = 0.25f;
		vertices[138 + 4] = 0;
		vertices[138 + 5] = color;

		// Each of the first four groups starts on the two vertices the previous group ended with.
		// The single strip drawn in render therefore wraps the four vertical faces, with zero-area
		// triangles at those joins.
		mesh.setVertices(vertices, 0, vertices.length);
	}

	public float getHalfDepth() {
		// For example 45 when depth is 90.
		return depth / 2;
	}

	public void render(Batch batch, float alpha, float originX, float originY, float z, float degree, float off) {
		// With no screenshot texture nothing is drawn, and the Batch is left as it was, still
		// between begin and end.
		if (ScreenshotBackdrop.getTexture() == null) {
			return;
		}
		batch.flush();

		// End the Batch after flushing so its sprites draw before the raw GL calls. It is
		// restarted before returning.
		batch.end();

		Gdx.gl.glDepthMask(true);
		// Depth writes and depth testing are on so the box's near faces hide its far ones. Both
		// are switched off again before the Batch resumes.
		Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);

		transform.idt().set(batch.getProjectionMatrix());
		// Push the box back by z, then turn it by degree around the vertical line at x = originX +
		// off: translate to that pivot, rotate about y, translate back. With originX = 360, off =
		// 0 and degree = 90, the box turns a quarter turn about x = 360.
		transform.translate(0, 0, -z);
		transform.translate(originX + off, originY, 0);
		transform.rotate(0, 1, 0, degree);
		transform.translate(-originX - off, -originY, 0);

		shader.begin();
		shader.setUniformMatrix("u_projTrans", transform);
		if (ScreenshotBackdrop.getTexture() != null) {
			ScreenshotBackdrop.getTexture().bind();
		}

		// Draws all 24 vertices as one strip.
		mesh.render(shader, GL20.GL_TRIANGLE_STRIP, 0, 6 * 4); // 绘制

		shader.end();

		Gdx.gl.glDisable(GL20.GL_DEPTH_TEST);
		Gdx.gl.glDepthMask(false);

		batch.begin();
	}

	public void dispose() {
		// render must not run after this.
		shader.dispose();
		mesh.dispose();
		vertices = null;
	}
}
