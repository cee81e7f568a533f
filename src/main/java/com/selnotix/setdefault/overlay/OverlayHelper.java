/*
 * Adds and removes overlay windows through a WindowManager, building their layout parameters from
 * one shared default. Both add methods start from defaultParams, then either place the window on a
 * screen rectangle or give it a size, and pass the result to addViewWithParams. Errors from adding
 * or removing are logged, not thrown.
 */
package com.selnotix.setdefault.overlay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

/**
 * 悬浮窗帮助类，用来添加和移除提示窗口
 *
 */
public class OverlayHelper {

	// 默认窗口配置
	@SuppressLint("InlinedApi")
	private static final LayoutParams defaultParams(Context ctx) {
		// Windows built here take no focus and no touches, so input reaches whatever lies beneath,
		// and they keep the screen on while shown; ctx is not read.
		LayoutParams p = new LayoutParams();
		p.format = PixelFormat.RGBA_8888;
		p.flags = LayoutParams.FLAG_NOT_FOCUSABLE;
		p.flags |= LayoutParams.FLAG_NOT_TOUCHABLE;
		p.flags |= LayoutParams.FLAG_NOT_TOUCH_MODAL;
		p.flags |= LayoutParams.FLAG_KEEP_SCREEN_ON;
		p.flags |= LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		p.type = LayoutParams.TYPE_TOAST;
		p.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		p.gravity = Gravity.NO_GRAVITY;
		p.gravity |= Gravity.TOP;
		p.gravity |= Gravity.LEFT;
		return p;
	}

	@SuppressLint("InlinedApi")
	private static final LayoutParams paramsAtRect(Context ctx, Rect rect) {
		LayoutParams params = defaultParams(ctx);
		// The rectangle is in screen pixels, matching the top-left gravity; e.g.
		// Rect(90,480,410,590) gives x=90, y=480, width 320, height 110.
		params.x = rect.left;
		params.y = rect.top;
		params.width = rect.width();
		params.height = rect.height();
		return params;
    }

	@SuppressLint("InlinedApi")
	private static final LayoutParams paramsSized(Context ctx, int width, int height) {
		LayoutParams params = defaultParams(ctx);
		params.width = width;
		params.height = height;
		// defaultParams always sets FLAG_LAYOUT_IN_SCREEN, so this XOR clears it.
		params.flags ^= LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		return params;
    }

	public static final void addViewSized(WindowManager windowManager, View view, int width, int height) {
		LayoutParams params = paramsSized(view.getContext(), width, height);
		addViewWithParams(windowManager, view, params);
	}

	public static final void addViewAtRect(WindowManager windowManager, View view, Rect r) {
		LayoutParams params = paramsAtRect(view.getContext(), r);
		addViewWithParams(windowManager, view, params);
	}

	private static final void addViewWithParams(WindowManager windowManager, View view, LayoutParams params) {
		try {
			windowManager.addView(view, params);
		} catch (Exception e) {
			Log.e(OverlayHelper.class.getSimpleName(), e.toString());
		}
	}

	public static final void removeView(WindowManager wm, View view) {
		// A null view is ignored, so callers may pass empty overlay slots.
		if (view != null) {
			try {
				wm.removeView(view);
			} catch (Exception e) {
				Log.e(OverlayHelper.class.getSimpleName(), e.toString());
			}
		}
	}
}
