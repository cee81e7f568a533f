/*
 * Holds the pages but hands its drawing to the owning scroll group. draw applies this group's
 * transform and, when there are pages, calls the owner's drawContent, and the owner can call
 * drawChildren back to paint the visible pages directly.
 */
package com.free.launcher3d.scroll;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;

public class ScrollContent extends WidgetGroup {
    final ScrollGroupBase owner;
    public ScrollContent(ScrollGroupBase owner) {
        this.owner = owner;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        validate();
        if (isTransform()) {
            applyTransform(batch, computeTransform());
        }
        if (owner.getPageCount() > 0) {
            owner.drawContent(batch, parentAlpha);
        }
        if (isTransform()) {
            resetTransform(batch);
        }
    }
    /**
     * Draws visible children in list order, and draws nothing when the owner has no pages.
     */
    public void drawChildren(Batch batch, float parentAlpha){
        if (owner.getPageCount() > 0) {
            int size = getChildren().size;
            for (int i = 0; i < size; i++) {
                Actor child = getChildren().get(i);
                if (!child.isVisible()) continue;
                child.draw(batch, parentAlpha);
            }
        }
    }
}
