/*
 * Picks the scroll effect from the stored preference and drives it. attach reads the setting and
 * calls setEffectId, which releases the old effect, builds the new one, attaches it to the host
 * and passes the page layout on. Each frame, draw has the effect paint the current and right
 * pages, while startEffect, stopEffect and isAnimating forward to the effect.
 */
package com.free.launcher3d.effect;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.free.launcher3d.AppPrefs;
import com.free.launcher3d.LayoutConfig;
import com.free.launcher3d.Launcher;
import com.free.launcher3d.scroll.LayoutInfo;
import com.free.launcher3d.scroll.ScrollScreen;
import com.free.launcher3d.utils.ScrollEffect;

public class ScrollEffectManager {

	/**
	 * Current scrollable container
	 */
	ScrollScreen host;

	/** Current effect */
	ScrollEffect effect;

	protected int layoutLeft;
	/**
	 * 记录排布时每个元素宽度
	 */
	protected int layoutWidth;
	/**
	 * 记录排布时每个元素的高度
	 */
	protected int layoutHeight;
	
	/**
	 * 记录排布时每个元素宽度的一半
	 */
	protected float halfWidth;
	/**
	 * 记录排布时每个元素高度的一半
	 */
	protected float halfHeight;

	public void attach(ScrollScreen host) {
		this.host = host;
		// A non-numeric stored value makes Integer.parseInt throw.
		int effectId = Integer.parseInt(AppPrefs.getPreferences(Launcher.getInstance()).getString("setting_desk_scroll_effect_key", "10006"));

		setEffectId(effectId);
	}

	public boolean isDefaultEffect() {
		return effectId == 10006;
	}

	int effectId = 0;

	public int getEffectId() {
		return effectId;
	}

	public void setEffectId(int effectId) {
		this.effectId = effectId;

		if (effect != null) {
			effect.release();
		}

		// Cleared for every effect and set again only for the rotate effect, including the
		// fallback.
		LayoutConfig.isInitialized = false;

		switch (effectId) {
		case 10010:
			effect = new CurlScrollEffect();
			break;
		case 10016:
			effect = new ClothPageEffect();
			break;
		case 10011:
			effect = new CylinderScrollEffect();
			break;
		case 10009:
			effect = new FlipEffect();
			break;
		case 10008:
			effect = new CubeEffect();
			break;
		case 10006:
			LayoutConfig.isInitialized = true;
			effect = new RotatePageEffect();
			break;
		case 10007:
			effect = new FadePageEffect();
			break;
		default:
			// Unknown ids fall back to 10006 and are stored as such, so getEffectId and
			// isDefaultEffect report the fallback.
			this.effectId = 10006;
			LayoutConfig.isInitialized = true;
			effect = new RotatePageEffect();
			break;
		}

		// host must already be set, because updateLayout reads its scroller.
		effect.attach(host);
		updateLayout();
	}

	int offset = 0;
	int extraOffset = 0;

	public void draw(Batch batch, float alpha) {
		final LayoutInfo i = host.getScroller();
		// A positive offset is shifted back one stride, so the right page gets the raw offset:
		// with a 1080 stride, 300 gives -780 for the current page and 300 for the right one.
		final int off = i.getScrollOffset() > 0 ? i.getScrollOffset() - layoutLeft : i.getScrollOffset();
			
		final int current = i.getCurrentPage();
		final int right = i.getRightPage();
		
		// The scroll offset goes in as the second argument, which BaseScrollEffect ignores.
		effect.setPageIndex(i.getLeftPage(), i.getScrollOffset());
		
		// The later draw lands on top: once the effect reports finished, the current page is drawn
		// last; otherwise the right page is.
		if (effect.isFinished()) {
			effect.draw(batch, alpha, right, off + layoutLeft, 0, 0, false);
			effect.draw(batch, alpha, current, off, 0, 0, true);
		} else {
			effect.draw(batch, alpha, current, off, 0, 0, true);
			effect.draw(batch, alpha, right, off + layoutLeft, 0, 0, false);
		}
	}

	public void updateLayout() {
		LayoutInfo i = host.getScroller();
		layoutLeft = i.getPageStride();
		layoutWidth = i.getPageWidth();
		layoutHeight = i.getPageHeight();
		
		halfWidth = layoutWidth * 0.5f;
		halfHeight = layoutHeight * 0.5f;
		
		if (effect != null) {
			effect.layout();
		}
	}

	public void startEffect() {
		if (effect != null) {
			effect.start();
		}
	}

	public void stopEffect() {
		if (effect != null) {
			effect.stop();
		}
	}

	public boolean isAnimating() {
		return effect != null ? effect.isRunning() : false;
	}
}
