package com.free.launcher3d.drag;

/**
 * 拖拽事件监听器
 */
public interface DragListener {

	/**
	 * 开始拖拽时回调
	 * @param source 拖拽的源头
	 * @param dragInfo 信息
	 * @param dragAction 动作
	 */
	public void onDragStart(DragSource source, Object dragInfo, int dragAction);

	/**
	 * 拖拽停止时回调。
	 */
	public void onDragEnd();
}
