/*
 * Implemented by whatever starts a drag; DragController calls onDropCompleted after a drop, with a
 * null target when nothing is hit.
 */
package com.free.launcher3d.drag;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * 拖拽的源，用于接收拖拽完成的回调。
 */
public interface DragSource {

	public void onDropCompleted(Actor target, DragObject d, boolean isFlingToDelete, boolean success);
	
}
