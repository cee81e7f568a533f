package com.free.launcher3d.live.render;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector2;

/**
 * The touch wave of the live wallpaper: the lighting vertex shader with a fragment shader that
 * ripples the texture out from the touched point while the progress runs from 0 to 1.
 */
public class WaveEffect {

    ShaderProgram shader;
    /** 0 when the touch starts, 1 when the ring has left the screen. **/
    float progress = 0;
    /** The touched point in texture coordinates (0..1, y up). **/
    final Vector2 target = new Vector2();

    public WaveEffect() {
        String vert = Gdx.files.internal("shaders/vertex_light.glsl").readString();
        String frag = Gdx.files.internal("shaders/fragment_wave.glsl").readString();
        shader = new ShaderProgram(vert, frag);
        if (!shader.isCompiled()) throw new IllegalArgumentException("Error compiling shader: " + shader.getLog());
    }

    public ShaderProgram getShader() {
        return shader;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setTarget(Vector2 target) {
        this.target.set(target);
    }

    /**
     * Passes the progress and the touched point to the shader, which must be bound.
     */
    public void update() {
        shader.setUniformf("u_progress", progress);
        shader.setUniformf("u_center", target.x, target.y);
    }
}
