/*
 * Builds a grid of (xDiv + 1) by (yDiv + 1) vertices that is drawn as one triangle strip. The
 * constructor fixes the strip indices and creates the libGDX mesh. setBounds fills the positions,
 * and fillTexCoords fills the texture coordinates and packed tint, all in one interleaved float
 * array of six floats per vertex: three position, two texture and one color. fillTexCoords only
 * writes the array, so uploadVertices must follow it.
 */
package com.free.launcher3d.effect;

import android.graphics.RectF;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Mesh.VertexDataType;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

public class MeshGrid extends MeshBase {

	final RectF bounds = new RectF();
	Color tint = new Color(1, 1, 1, 1);

	int xDiv;
	int yDiv;
	boolean isStatic;
	int stride;

	private VertexAttribute positionAttribute;
	private VertexAttribute texCoordAttribute;
	private VertexAttribute colorAttribute;
	public Mesh mesh;
	protected float[] vertices;

	public MeshGrid(int xDiv, int yDiv, boolean isStatic) {
		// Indices are shorts, so the vertex count may not pass 32767.
		if ((xDiv < 1) || (xDiv > Short.MAX_VALUE))
			throw new IllegalArgumentException("xDiv");

		if ((yDiv < 1) || (yDiv > Short.MAX_VALUE))
			throw new IllegalArgumentException("yDiv");

		if ((xDiv + 1) * (yDiv + 1) > Short.MAX_VALUE)
			throw new IllegalArgumentException("(xDiv + 1) * (yDiv + 1) > 32767");

		this.xDiv = xDiv;
		this.yDiv = yDiv;
		this.isStatic = isStatic;

		vertexCount = (this.xDiv + 1) * (this.yDiv + 1);

		positionFloats = vertexCount * positionSize;
		texCoordFloats = vertexCount * texCoordSize;

		stride = (this.xDiv + 1) * positionSize;

		vertexSize = 4;

		// Each row takes one index pair per column, and two degenerate indices join rows; 30 by 20
		// divisions give 31 * 2 * 20 + 19 * 2 = 1278.
		indexCount = (xDiv + 1) * 2 * yDiv + //
				(yDiv - 1) * 2;

		indices = new short[indexCount];

		int curr = 0;
		short c = 0, n = (short) (xDiv + 1);

		for (int j = 0; j < yDiv; j++) {
			// Pairs each vertex of row j with the one below it; for 1 by 2 divisions the list is
			// 0,2,1,3, then 3,2, then 2,4,3,5.
			for (int i = 0; i <= xDiv; i++, curr += 1) {
				indices[curr++] = c++;
				indices[curr] = n++;
			}

			// degenerate triangles joining this row strip to the next one
			if (j < (yDiv - 1)) {
				indices[curr++] = (short) (n - 1);
				indices[curr++] = c;
			}
		}

		positionAttribute = new VertexAttribute(Usage.Position, positionSize, ShaderProgram.POSITION_ATTRIBUTE);
		texCoordAttribute = new VertexAttribute(Usage.TextureCoordinates, texCoordSize,
				ShaderProgram.TEXCOORD_ATTRIBUTE + "0");
		colorAttribute = new VertexAttribute(Usage.ColorPacked, 4, ShaderProgram.COLOR_ATTRIBUTE);

		mesh = new Mesh(VertexDataType.VertexArray, true, vertexCount, indexCount, positionAttribute, texCoordAttribute,
				colorAttribute);

		vertices = new float[positionFloats + texCoordFloats + vertexCount];

		mesh.setIndices(indices);

		// The array is still all zeros here; real positions arrive with setBounds.
		uploadVertices();
	}

	public void dispose() {
		mesh.dispose();
		vertices = null;
	}

	public void uploadVertices() {
		mesh.setVertices(vertices, 0, vertices.length);
	}

	public void updateVertices() {
		mesh.updateVertices(0, vertices);
	}

	public final float[] getVertices() {
		return vertices;
	}

	protected int positionIndex(int i) {
		// Maps a running position-float count to its interleaved slot: i = 4, the y of vertex 1,
		// becomes 3 + 4 = 7.
		return (i / 3 * 3) + i;
	}

	protected int texCoordIndex(int index) {
		// Does the same for texture floats: index 2, the u of vertex 1, lands at 6 + 3 = 9, with v
		// at 10 and the color at 11.
		return ((index / 2) * 6 + 3) + (index % 2);
	}

	public final int getXDiv() {
		return xDiv;
	}

	public final int getYDiv() {
		return yDiv;
	}

	protected final int getStride() {
		return stride;
	}

	@Override
	public final void setBounds(float x1, float y1, float x2, float y2) {
		// Rebuilds only when the rectangle changes; a fresh grid has bounds 0,0,0,0, so setting
		// those leaves the positions unfilled.
		if ((bounds.left != x1) || (bounds.top != y1) || (bounds.right != x2) || (bounds.bottom != y2)) {
			bounds.set(x1, y1, x2, y2);
			buildVertices(x1, y1, x2, y2);
		}
	}

	protected void buildVertices(float x1, float y1, float x2, float y2) {
		float dx, dy;
		float h = (y2 - y1);

		float[] vertice = getVertices();

		final int yDiv = getYDiv();
		final int xDiv = getXDiv();

		int i = 0;

		// Positions start at the origin and span only the rectangle's size; row 0 sits at y = h
		// and the last row at y = 0.
		dx = (x2 - x1) / xDiv;
		dy = h / yDiv;

		float x = 0, y = 0;

		for (int v = 0; v <= yDiv; v++, y += dy) {
			x = 0;

			for (int u = 0; u <= xDiv; u++, x += dx, i += 3) {
				vertice[positionIndex(i)] = x; // x
				vertice[positionIndex(i + 1)] = h - y; // y
				vertice[positionIndex(i + 2)] = 0; // z
			}
		}

		updateVertices();
	}

	@Override
	public void fillTexCoords(float u0, float v0, float u1, float v1) {
		float cpu = tint.toFloatBits();

		float dx, dy;

		dx = (u1 - u0) / xDiv;
		dy = (v1 - v0) / yDiv;

		final float[] vertice = this.vertices;

		int index = 0;

		float v = v0;
		for (int y = 0, total = yDiv + 1, vStride = xDiv + 1; y < total; y++, v += dy) {
			float u = u0;
			for (int x = 0; x < vStride; x++, u += dx, index += 2) {
				vertice[texCoordIndex(index)] = u;
				int vIndex = texCoordIndex(index + 1);
				vertice[vIndex] = v;
				// the packed color follows the v coordinate
				vertice[vIndex + 1] = cpu;
			}
		}
	}

	public final RectF getBounds() {
		return bounds;
	}
}
