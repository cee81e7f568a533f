/*
 * Draws a textured triangle strip that spans the screen, with 9 floats per vertex: position,
 * texture coordinate, packed color and normal. updateVertices rebuilds the strip's geometry for a
 * progress value. render sets GL state and chooses the light shader, or the WaveEffect shader
 * while animating, then draws. While animating, elapsed time drives the wave's progress and the
 * shared static touchTarget is passed to the effect each frame. Once elapsed reaches duration, the
 * animation stops and the static LiveWallpaperApp.active flag is cleared.
 */
package com.free.launcher3d.live.render;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;

public class WaveLiveRenderer {
    public static Vector2 touchTarget = new Vector2();
    /** the vertices **/
    float[] vertices;
    /** the size of the position component within the vertices **/
    final int positionSize = 3;
    /** the size of the texture coordinates within the vertices **/
    final int texCoordSize = 2;

    /** the size of the color within the vertices **/
    final int colorSize = 4;
    /** the mesh **/
    Mesh mesh;
    /** the shader **/
    ShaderProgram shader;
    /** the offset for the waves **/
    float offsetX = 0;
    /** the number of segments per wave **/
    int segments = 1;
    /** whether depth testing is enabled while rendering **/
    boolean depthTest = true;
    /** whether face culling is enabled **/
    boolean cullFace = false;
    /** the color **/
    Color color = new Color(1, 1, 1, 1);
    /** the progress of the animation **/
    float progress = -1;

    /** the position attribute **/
    VertexAttribute positionAttr;
    /** the texture attribute **/
    VertexAttribute texCoordAttr;
    /** the color attribute **/
    VertexAttribute colorAttr;
    /** the normal attribute **/
    VertexAttribute normalAttr;
    /** whether we are animating **/
    public boolean animating = false;
    /** the transform **/
    Matrix4 transform = new Matrix4();
    /** the width of the wave **/
    float waveWidth = Gdx.graphics.getWidth() * .2f;
    /** the duration of the animation **/
    float duration = .8f;
    /** the time since we started animating **/
    float elapsed = 0;
    /** the wave effect **/
    WaveEffect waveEffect = new WaveEffect();
    /**
     * Creates the shader and mesh, so it needs a live GL context.
     */
    public WaveLiveRenderer () {
        shader = createShader();

        positionAttr = new VertexAttribute(Usage.Position, 3, ShaderProgram.POSITION_ATTRIBUTE);
        texCoordAttr = new VertexAttribute(Usage.TextureCoordinates, 2, ShaderProgram.TEXCOORD_ATTRIBUTE + "0");
        colorAttr = new VertexAttribute(Usage.ColorPacked, 4, ShaderProgram.COLOR_ATTRIBUTE);
        normalAttr = new VertexAttribute(Usage.Normal, 3, ShaderProgram.NORMAL_ATTRIBUTE);

        // This equals 4 vertices per segment, which matches the 4 that updateVertices writes per
        // loop pass; with segments 1 it gives 4 vertices and 36 floats.
        int vertexCount = (segments + 1) * 2 + (segments - 1) * 2;
        // 9 floats per vertex: 3 position, 2 texture coordinate, 1 packed color (4 bytes in one
        // float) and 3 normal.
        vertices = new float[vertexCount * 9];

        mesh = new Mesh(Mesh.VertexDataType.VertexArray, false, vertexCount, vertexCount, positionAttr, texCoordAttr,
                colorAttr, normalAttr);
        mesh.setVertices(vertices, 0, vertices.length);
        // progress starts at -1, so this first call at 0 is not skipped by the equality check.
        updateVertices(0);
    }

    /** Create the shader for the water effect **/
    public static ShaderProgram createShader () {
        String vert = Gdx.files.internal("shaders/vertex_light.glsl").readString();
        String frag = Gdx.files.internal("shaders/fragment_light.glsl").readString();
        ShaderProgram shader = new ShaderProgram(vert, frag);
        // Either shader failing to compile stops construction, and the GL log is included in the
        // message.
        if (!shader.isCompiled()) throw new IllegalArgumentException("Error compiling shader: " + shader.getLog());
        return shader;
    }

    /** @return the screen width **/
    public float getScreenWidth () {
        return Gdx.graphics.getWidth();
    }

    /** @return the color **/
    public Color getColor () {
        return color;
    }

    /** Update the vertices
     * @param progress percentage to scroll water offset **/
    void updateVertices (float progress) {
        // The rebuild is skipped when progress has not changed since the last upload.
        if (this.progress == progress) return;
        // Each column has a vertex at the top edge (y = screen height) and one at the bottom (y =
        // 0).
        float min = Gdx.graphics.getHeight();
        float cc = getColor().toFloatBits();
        float maxheight = getScreenWidth() * .4f;
        int idx = 0;
        offsetX = -progress / 2f;
        // Even-indexed columns use this as their z depth; with width 1000 and progress 0.5 it is
        // -400.
        float x = -getScreenWidth() * .8f * progress;
        for (int i = 0; i < segments; i++) {
            float curX = i * (getScreenWidth() / segments);
            float curU = i * (1f / segments);
            // Odd columns rise to progress times maxheight: width 1000 and progress 0.5 give
            // maxheight 400 and z 200.
            float curY = (i % 2 != 0 ? progress * maxheight : x);
            // x moves toward the right edge as progress grows. With width 1000, one segment and
            // progress 0.5, x 0 becomes 500 and x 1000 stays 1000; at progress 1 every column
            // reaches the screen width.
            curX += (getScreenWidth() - curX) * progress;

            // The top vertex gets v = 1, the bottom v = 0; both share the packed color and a
            // normal of (0, 0, 1).
            vertices[idx++] = curX;
            vertices[idx++] = min;
            vertices[idx++] = curY;
            vertices[idx++] = curU;
            vertices[idx++] = 1f;
            vertices[idx++] = cc;
            vertices[idx++] = 0;
            vertices[idx++] = 0;
            vertices[idx++] = 1f;

            vertices[idx++] = curX;
            vertices[idx++] = 0;
            vertices[idx++] = curY;
            vertices[idx++] = curU;
            vertices[idx++] = 0;
            vertices[idx++] = cc;
            vertices[idx++] = 0;
            vertices[idx++] = 0;
            vertices[idx++] = 1f;

            float nextX = getScreenWidth() / segments * (i + 1);
            float nextU = 1f / segments * (i + 1);
            float nextY = ((i + 1) % 2 != 0 ? progress * maxheight : x);
            nextX += (getScreenWidth() - nextX) * progress;

            vertices[idx++] = nextX;
            vertices[idx++] = min;
            vertices[idx++] = nextY;
            vertices[idx++] = nextU;
            vertices[idx++] = 1f;
            vertices[idx++] = cc;
            vertices[idx++] = 0;
            vertices[idx++] = 0;
            vertices[idx++] = 1f;

            vertices[idx++] = nextX;
            vertices[idx++] = 0;
            vertices[idx++] = nextY;
            vertices[idx++] = nextU;
            vertices[idx++] = 0;
            vertices[idx++] = cc;
            vertices[idx++] = 0;
            vertices[idx++] = 0;
            vertices[idx++] = 1f;
        }
        // Uploads the whole array, then records progress so an identical value is skipped next
        // time.
        mesh.updateVertices(0, vertices);
        this.progress = progress;
    }

    /** Render the drawable
     *
     * @param texture the texture to bind
     * @param camera the camera **/
    public void render (Texture texture, Camera camera, float time) {

        // When depthTest is on, depth writes and LEQUAL testing are enabled here and switched off
        // again after drawing.
        if (depthTest) {
            Gdx.gl.glDepthMask(true);
            Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);
            Gdx.gl.glDepthFunc(GL20.GL_LEQUAL);
        }
        if (cullFace)
            Gdx.gl.glEnable(GL20.GL_CULL_FACE);
        else
            Gdx.gl.glDisable(GL20.GL_CULL_FACE);
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        ShaderProgram shader = (animating ? waveEffect.getShader() : this.shader);
        shader.begin();
        // The camera matrix is shifted along x by waveWidth times progress; width 1000 gives
        // waveWidth 200, so progress 0.5 shifts it 100 units.
        transform.idt().set(camera.combined);
        transform.translate(waveWidth * progress, 0, 0);
        shader.setUniformMatrix("u_projTrans", transform);

        if (animating) {
            // Progress is elapsed over duration: 0.4 s of 0.8 s gives 0.5.
            elapsed += Gdx.graphics.getDeltaTime();
            waveEffect.setProgress(elapsed / duration);
            waveEffect.update();
            waveEffect.setTarget(touchTarget);
        }

        texture.bind();
        // The vertex count is the float count divided by 9, drawn as a triangle strip.
        mesh.render(shader, GL20.GL_TRIANGLE_STRIP, 0, vertices.length / 9);
        shader.end();

        if (depthTest) {
            Gdx.gl.glDisable(GL20.GL_DEPTH_TEST);
            Gdx.gl.glDepthMask(false);
        }
        if (cullFace) Gdx.gl.glDisable(GL20.GL_CULL_FACE);
        // The frame where elapsed reaches 0.8 s ends the animation: the timer resets and the
        // static scene flag is cleared.
        if (animating && elapsed >= duration) {
            animating = false;
            elapsed = 0;

            LiveWallpaperApp.active  = false;
        }
    }

    /**
     * Frees the mesh, the base shader and the wave effect's shader; render must not run
     * afterwards.
     */
    public void dispose () {
        mesh.dispose();
        shader.dispose();
        waveEffect.getShader().dispose();
    }
}
