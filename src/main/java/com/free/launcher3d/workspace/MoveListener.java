/*
 * Callbacks an AnimatedMoveGroup raises when a moved item starts and when it finishes its slide.
 */
package com.free.launcher3d.workspace;

public interface MoveListener {

    public void onMoveStart(AnimatedDrawableHolder moveDrawable);

    public void onMoveEnd(AnimatedDrawableHolder moveDrawable);
}
