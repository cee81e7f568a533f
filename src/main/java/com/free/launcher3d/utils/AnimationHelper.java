package com.free.launcher3d.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.math.Matrix4;
import com.free.launcher3d.workspace.AnimatedMoveGroup;
import com.free.launcher3d.workspace.Workspace;

/**
 * Draws a screen that lies under an overlay (an open folder or pop-up over the workspace, an
 * Android panel over the whole stage) as a still picture: the scene is drawn once into a
 * frame buffer, then that picture is shown dimmed. When the overlay goes, the picture fades back
 * to full brightness before live drawing resumes.
 */
public class AnimationHelper {

    private static final float FADE_SECONDS = 0.2f;
    /**
     * Brightness of the picture while the overlay is up.
     */
    private static final float DIM = 0.6f;

    /**
     * Set while some helper draws into its frame buffer; frame buffers do not nest.
     */
    private static boolean capturing = false;

    private FrameBuffer frameBuffer;
    private TextureRegion picture;
    private boolean captured = false;
    /**
     * 0 at full brightness, 1 fully dimmed.
     */
    private float dim = 0;

    private final Matrix4 oldProjection = new Matrix4();
    private final Matrix4 oldTransform = new Matrix4();
    private final Matrix4 screenProjection = new Matrix4();
    private final Matrix4 identity = new Matrix4();
    private final Color oldColor = new Color();

    /**
     * Draws the workspace while an overlay covers it.
     */
    public void drawAll(Workspace workspace, Batch batch, float parentAlpha) {
        if (!captured) {
            if (capturing) {
                drawLive(workspace, batch, parentAlpha);
                return;
            }
            beginCapture(batch);
            drawLive(workspace, batch, parentAlpha);
            endCapture(batch);
        }
        dim = Math.min(1, dim + Gdx.graphics.getDeltaTime() / FADE_SECONDS);
        drawPicture(batch, parentAlpha);
    }

    /**
     * After the overlay is gone, draws the fade back and returns true until it is over.
     */
    public boolean drawIfAnimating(Workspace workspace, Batch batch, float parentAlpha) {
        return fadeBack(batch, parentAlpha);
    }

    /**
     * Draws the stage root while an Android panel covers the scene.
     */
    public void drawFrozen(AnimatedMoveGroup group, Batch batch, float parentAlpha) {
        if (!captured) {
            if (capturing) {
                group.drawContent(batch, parentAlpha);
                return;
            }
            beginCapture(batch);
            group.drawContent(batch, parentAlpha);
            endCapture(batch);
        }
        dim = Math.min(1, dim + Gdx.graphics.getDeltaTime() / FADE_SECONDS);
        drawPicture(batch, parentAlpha);
    }

    /**
     * After the panel is gone, draws the fade back and returns true until it is over.
     */
    public boolean drawOverlay(AnimatedMoveGroup group, Batch batch, float parentAlpha) {
        return fadeBack(batch, parentAlpha);
    }

    /**
     * Forgets the picture and frees the frame buffer.
     */
    public void reset() {
        captured = false;
        dim = 0;
        picture = null;
        if (frameBuffer != null) {
            frameBuffer.dispose();
            frameBuffer = null;
        }
    }

    private boolean fadeBack(Batch batch, float parentAlpha) {
        if (!captured) {
            return false;
        }
        dim -= Gdx.graphics.getDeltaTime() / FADE_SECONDS;
        if (dim <= 0) {
            // The next overlay takes a new picture.
            dim = 0;
            captured = false;
            return false;
        }
        drawPicture(batch, parentAlpha);
        return true;
    }

    private static void drawLive(Workspace workspace, Batch batch, float parentAlpha) {
        workspace.applyTransform(batch, workspace.computeTransform());
        workspace.drawBackgroundAndChildren(batch, parentAlpha);
        workspace.resetTransform(batch);
    }

    private void beginCapture(Batch batch) {
        int width = Gdx.graphics.getWidth();
        int height = Gdx.graphics.getHeight();
        if (frameBuffer == null || frameBuffer.getWidth() != width || frameBuffer.getHeight() != height) {
            if (frameBuffer != null) {
                frameBuffer.dispose();
            }
            frameBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, width, height, false);
            picture = new TextureRegion(frameBuffer.getColorBufferTexture());
            // Frame buffer textures are stored bottom row first.
            picture.flip(false, true);
        }
        oldColor.set(batch.getColor());
        batch.end();
        capturing = true;
        frameBuffer.begin();
        Gdx.gl.glClearColor(0, 0, 0, 0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.begin();
    }

    private void endCapture(Batch batch) {
        batch.end();
        frameBuffer.end();
        capturing = false;
        captured = true;
        batch.setColor(oldColor);
        batch.begin();
    }

    private void drawPicture(Batch batch, float parentAlpha) {
        if (picture == null) {
            return;
        }
        oldProjection.set(batch.getProjectionMatrix());
        oldTransform.set(batch.getTransformMatrix());
        oldColor.set(batch.getColor());
        screenProjection.setToOrtho2D(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        batch.setProjectionMatrix(screenProjection);
        batch.setTransformMatrix(identity.idt());
        float brightness = 1 - (1 - DIM) * dim;
        batch.setColor(brightness, brightness, brightness, parentAlpha);
        batch.draw(picture, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        batch.setColor(oldColor);
        batch.setProjectionMatrix(oldProjection);
        batch.setTransformMatrix(oldTransform);
    }
}
