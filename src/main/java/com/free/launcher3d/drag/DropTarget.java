/*
 * On each move DragController sends enter, over and exit, using fillHitRect for hit tests; on
 * release it calls exit, then acceptDrop, then onDrop only if accepted.
 */
package com.free.launcher3d.drag;

import com.badlogic.gdx.math.Rectangle;

/**
 * 拖拽放下目标接口。在DragController中保存了一组DropTarget。
 * 拖拽过程中由DragController回调相关的DropTarget方法。
 */
public interface DropTarget {

	public void onDrop(DragObject dragObject);

	public boolean isEnabled();
	/**
	 * 判断是否接收事件。
	 */
	public boolean acceptDrop(DragObject d);

	public void onDragEnter(DragObject d);
	
	public void onDragOver(DragObject d);

	public void onDragExit(DragObject d);
	
	public void fillHitRect(Rectangle r);
}
