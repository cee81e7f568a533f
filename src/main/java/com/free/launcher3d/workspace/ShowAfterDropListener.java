/*
 * Move listener that makes a target workspace item visible once the sliding copy reaches its
 * destination; the start of the move does nothing.
 */
package com.free.launcher3d.workspace;

class ShowAfterDropListener implements MoveListener {

    final WorkspaceMenu folder;

    final WorkspaceItem target;

    ShowAfterDropListener(WorkspaceMenu folder, WorkspaceItem target) {
        this.folder = folder;
        this.target = target;
    }

    @Override
    public void onMoveStart(AnimatedDrawableHolder moveDrawable) {
    }

    @Override
    public void onMoveEnd(AnimatedDrawableHolder moveDrawable) {
        target.setVisible(true);

    }
}
