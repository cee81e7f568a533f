/*
 * A widget group that draws its children and can slide one extra item in a straight line over
 * them. startMove places the item at its start point, calls onMoveStart and arms the move. Each
 * later draw advances the move by the frame delta and draws the item on top; when the time runs
 * out it calls onMoveEnd, releases the item and clears the move state. The static frozen flag or
 * an overlay from the helper can take over the whole draw first.
 */
package com.free.launcher3d.workspace;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.free.launcher3d.utils.AnimationHelper;

public class AnimatedMoveGroup extends WidgetGroup {

    /**
     * Shared by every instance: while true, each group draws only through helper.drawFrozen, so a
     * pending move does not advance.
     */
    public static boolean frozen = false;
    AnimatedDrawableHolder movingItem;
    boolean moving = false;
    /**
     * Seconds; the move ends on the first frame where elapsed reaches this.
     */
    float duration = 0.2f;
    float elapsed = 0;
    MoveListener moveListener;
    Vector2 startPosition;
    Vector2 endPosition;

    public AnimationHelper helper = new AnimationHelper();

    public void startMove(AnimatedDrawableHolder moveItem, Vector2 fromPosition, Vector2 toPosition,
            MoveListener listener) {
        movingItem = moveItem;
        moveListener = listener;
        elapsed = 0;
        startPosition = fromPosition;
        endPosition = toPosition;
        if (movingItem != null) {
            movingItem.setPosition(fromPosition.x, fromPosition.y);
        }
        if (moveListener != null) {
            moveListener.onMoveStart(moveItem);
        }
        moving = true;
    }

    @Override
    public void layout() {
        super.layout();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        if (frozen) {
            helper.drawFrozen(this, batch, parentAlpha);
            return;
        }
        if (helper.drawOverlay(this, batch, parentAlpha)) {
            // take over the draw operation
            return;
        }
        super.draw(batch, parentAlpha);

        if (moving && movingItem != null) {
            // Time advances only inside draw, so a move on a group that is frozen, overlaid or not
            // drawn stays where it is.
            elapsed += Gdx.graphics.getDeltaTime();
            // The fraction is clamped to 1 so the final frame lands exactly on endPosition; for
            // example, elapsed 0.1 of 0.2 gives 0.5, halfway between the points.
            float alpha = Interpolation.linear.apply(Math.min(elapsed / duration, 1f));
            float dx = endPosition.x - startPosition.x;
            float dy = endPosition.y - startPosition.y;
            movingItem.setPosition(startPosition.x + alpha * dx, startPosition.y + alpha * dy);
            movingItem.draw(batch, parentAlpha);
            if (Math.min(elapsed, duration) >= duration) {
                if (moveListener != null) {
                    moveListener.onMoveEnd(movingItem);
                }
                movingItem.release();
                movingItem = null;
                moveListener = null;
                moving = false;
            }
        }
    }

    @Override
    public void clear() {
        super.clear();
        helper.reset();
    }

    public void drawContent(Batch batch, float parentAlpha) {
        ScreenshotBackdrop.drawStatic(batch, parentAlpha);
        super.draw(batch, parentAlpha);
    }

}
