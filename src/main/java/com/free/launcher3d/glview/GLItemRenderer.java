package com.free.launcher3d.glview;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Matrix4;
import com.free.launcher3d.workspace.ScreenPage;

/**
 * Draws one page of a scrolling screen shifted sideways from its slot, for plain (effect-less)
 * scrolling.
 */
public class GLItemRenderer {

    private final Matrix4 oldTransform = new Matrix4();
    private final Matrix4 transform = new Matrix4();

    /**
     * offset is added to the page's x in its parent; scale enlarges the page about its centre (1
     * draws it at its size).
     */
    public void drawPage(Batch batch, float parentAlpha, ScreenPage page, float offset, int scale) {
        if (page == null || !page.isVisible()) {
            return;
        }
        oldTransform.set(batch.getTransformMatrix());
        float halfWidth = page.getWidth() / 2f;
        float halfHeight = page.getHeight() / 2f;
        // drawPage adds the page's own x and y, so they are taken out around the scale.
        transform.set(oldTransform)
                .translate(page.getX() + offset + halfWidth, page.getY() + halfHeight, 0)
                .scale(scale, scale, 1)
                .translate(-halfWidth - page.getX(), -halfHeight - page.getY(), 0);
        batch.setTransformMatrix(transform);
        page.drawPage(batch, parentAlpha);
        batch.setTransformMatrix(oldTransform);
    }
}
