package com.free.launcher3d.workspace.render;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.MathUtils;

/**
 * Draws an icon or widget texture with the look of 3D themes (IconRenderer.enableShadow for icons,
 * enableGlow for the clock): a soft shadow below it and a glow behind it that pulses with time.
 * It draws with its own batch, so the caller ends its batch before a draw and begins it again
 * after. A theme can give its own look with vertex.glsl and fragment.glsl in its assets folder;
 * the shader then gets the time as the uniform u_time.
 */
public class TextureCache {

    private final String assetsDir;
    private SpriteBatch batch;
    private ShaderProgram themeShader;
    private boolean loaded = false;
    private TextureRegion region;

    public TextureCache(String assetsDir) {
        this.assetsDir = assetsDir;
    }

    /**
     * The texture the next draw shows.
     */
    public void setRegion(TextureRegion region) {
        this.region = region;
    }

    public void bindRegion(TextureRegion region) {
        setRegion(region);
    }

    /**
     * centerX and centerY are the centre of the drawing in the caller's coordinates (the caller's
     * batch transform is used); the size is scaled by scaleX and scaleY about that centre. time is
     * in seconds and drives the glow.
     */
    public void draw(float time, Batch parent, Camera camera, float centerX, float centerY, float width,
                     float height, float scaleX, float scaleY, float alpha) {
        if (region == null) {
            return;
        }
        load();
        batch.setProjectionMatrix(camera.combined);
        batch.setTransformMatrix(parent.getTransformMatrix());
        batch.begin();
        if (themeShader != null) {
            themeShader.setUniformf("u_time", time);
        }
        float w = width * scaleX;
        float h = height * scaleY;
        // Shadow: darkened copy a little right of and below the icon.
        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        batch.setColor(0, 0, 0, 0.35f * alpha);
        batch.draw(region, centerX - w / 2 + w * 0.03f, centerY - h / 2 - h * 0.06f, w, h);
        // Glow: added light, 6 to 10 percent larger than the icon, pulsing once per 2 seconds.
        float pulse = 0.5f + 0.5f * MathUtils.sin(time * MathUtils.PI);
        float glow = 1.06f + 0.04f * pulse;
        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
        batch.setColor(1, 1, 1, 0.3f * pulse * alpha);
        batch.draw(region, centerX - w * glow / 2, centerY - h * glow / 2, w * glow, h * glow);
        // The icon itself.
        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        batch.setColor(1, 1, 1, alpha);
        batch.draw(region, centerX - w / 2, centerY - h / 2, w, h);
        batch.end();
    }

    public void drawRegion(float time, Batch parent, Camera camera, float centerX, float centerY, float width,
                           float height, float scaleX, float scaleY, float alpha) {
        draw(time, parent, camera, centerX, centerY, width, height, scaleX, scaleY, alpha);
    }

    public void drawWithShader(float time, Batch parent, Camera camera, float centerX, float centerY, float width,
                               float height, float scaleX, float scaleY, float alpha) {
        draw(time, parent, camera, centerX, centerY, width, height, scaleX, scaleY, alpha);
    }

    public void drawShadowed(float time, Batch parent, Camera camera, float centerX, float centerY, float width,
                             float height, float scaleX, float scaleY, float alpha) {
        draw(time, parent, camera, centerX, centerY, width, height, scaleX, scaleY, alpha);
    }

    public void render(float time, Batch parent, Camera camera, float centerX, float centerY, float width,
                       float height, float scaleX, float scaleY, float alpha) {
        draw(time, parent, camera, centerX, centerY, width, height, scaleX, scaleY, alpha);
    }

    /**
     * Creates the batch on the first draw, with the theme's shader when it has one that compiles.
     */
    private void load() {
        if (loaded) {
            return;
        }
        loaded = true;
        if (assetsDir != null) {
            FileHandle vertex = Gdx.files.absolute(assetsDir).child("vertex.glsl");
            FileHandle fragment = Gdx.files.absolute(assetsDir).child("fragment.glsl");
            if (vertex.exists() && fragment.exists()) {
                ShaderProgram shader = new ShaderProgram(vertex.readString(), fragment.readString());
                if (shader.isCompiled()) {
                    themeShader = shader;
                } else {
                    Gdx.app.error("TextureCache", shader.getLog());
                    shader.dispose();
                }
            }
        }
        batch = themeShader != null ? new SpriteBatch(100, themeShader) : new SpriteBatch(100);
    }

    public void dispose() {
        if (batch != null) {
            batch.dispose();
            batch = null;
        }
        if (themeShader != null) {
            themeShader.dispose();
            themeShader = null;
        }
        loaded = false;
        region = null;
    }
}
