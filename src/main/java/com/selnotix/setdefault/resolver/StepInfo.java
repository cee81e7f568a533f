/*
 * Pairs a view to point a tip at with the text to show in it, taking the text from the view when
 * none is given.
 */
package com.selnotix.setdefault.resolver;

import android.view.View;

/**
 * 用来代表步骤的信息
 */
class StepInfo {
	final ResolverGuide owner;

	/**
	 * 需要显示提示的UI
	 */
	View view = null;
	/**
	 * 提示中显示的文本
	 */
	CharSequence text = null;

	public StepInfo(ResolverGuide owner, View view, String text) {
		this.owner = owner;
		this.view = view;
		this.text = text;
	}

	/**
	 * 此构造函数中的 <code>text</code> 字段，由提供的View中获取
	 */
	public StepInfo(ResolverGuide owner, View view) {
		this(owner, view, owner.getViewText(view));
	}
}
