/*
 * Holds the counts and sizes shared by the effect meshes. setBounds and fillTexCoords do nothing
 * here; grid meshes override them to build positions and texture coordinates.
 */
package com.free.launcher3d.effect;

public abstract class MeshBase {

	public static final int[] faceOrder = { 0, 3, 2, 1, 5, 6, 4 };

	protected int positionSize = 3;
	protected int texCoordSize = 2;
	protected int vertexSize;
	protected int vertexCount;
	protected int indexCount;
	protected short indices[];
	protected int positionFloats;
	protected int texCoordFloats;

	public final int getIndexCount() {
		return indexCount;
	}

	public void setBounds(float x1, float y1, float x2, float y2) {

	}

	public void fillTexCoords(float u0, float v0, float u1, float v1) {

	}
}
