/*
 * Mutable state of one drag, shared with DropTargets and the DragSource; DragController sets
 * positions, centre offsets, copy, source and completion, and every target sees the same instance.
 */
package com.free.launcher3d.drag;

import com.free.launcher3d.workspace.WorkspaceItem;

/**
 * 拖拽信息。
 */
public class DragObject {

	/**
	 * 当前拖拽的X坐标
	 */
	public float dragX = -1;

	/**
	 * 当前拖拽的Y坐标
	 */
	public float dragY = -1;

	/**
	 * 当前拖拽的偏移X坐标
	 */
	public float offsetX = -1;

	/**
	 * 当前拖拽的偏移Y坐标
	 */
	public float offsetY = -1;

	/**
	 * 拖拽是否完成
	 */
	public boolean dragComplete = false;

	/**
	 * 进入拖拽的Actor对象。
	 */
	public WorkspaceItem dragView = null;

	/**
	 * 拖拽信息
	 */
	public Object dragInfo = null;

	/**
	 * 拖拽源头
	 */
	public DragSource dragSource = null;

	public Runnable onFinish = null;

	/**
	 * 是否被撤销。
	 */
	public boolean cancelled = false;

	public boolean enabled = true;

	@Override
	public String toString() {
		// Leaves out dragView, onFinish, cancelled and enabled.
		return "DragObject{" +
				"x = " + dragX +
				",y = " + dragY +
				",xOffset = " + offsetX +
				",yOffset = " + offsetY +
				",dragComplete = " + dragComplete +
				",dragInfo = " + dragInfo +
				",dragSource = " + dragSource +
				"}";
	}
}
