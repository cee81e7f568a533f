package com.free.launcher3d.workspace;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.free.launcher3d.Launcher;

/**
 * Letter index bar of the app drawer, the libGDX counterpart of allapp.SideBar. The column of
 * SideBar.letters is drawn into a bitmap off the render thread (SnapshotRunnable), turned into a
 * texture on it (BitmapSetterRunnable) and drawn over the bar's bounds. Touches go through
 * IndexBarTouchListener, which scrolls the drawer to the touched letter; while the finger is down
 * that letter is the selected one, and drawer icons tint their labels with it.
 */
public class SideBar2 extends Actor {

	/**
	 * Index into SideBar.letters of the letter under the finger, or -1 when none is touched.
	 */
	public static int selectedIndex = -1;

	/**
	 * Index of the letter the drawer last scrolled to during the current touch, or -1.
	 */
	public static int lastIndex = -1;

	/**
	 * True between touch down and touch up on the bar.
	 */
	boolean touching = false;

	/**
	 * Set on touch down; the letters are drawn at full strength while it is set. Cleared when the
	 * touch ends.
	 */
	boolean dragActive = false;

	/**
	 * True while a letter bitmap is being made for the current size.
	 */
	boolean pending = false;

	/**
	 * The letter column as drawn; null until the texture for the current size has arrived.
	 */
	TextureRegion snapshot;

	/**
	 * Set on the render thread by BitmapSetterRunnable.
	 */
	Texture texture;

	public SideBar2() {
		addListener(new IndexBarTouchListener(this));
	}

	/**
	 * The bitmap is made for one size, so each new size asks for a new one.
	 */
	@Override
	protected void sizeChanged() {
		super.sizeChanged();
		releaseTexture();
		if (getWidth() >= 1 && getHeight() >= 1) {
			pending = true;
			Launcher.getInstance().runOnUiThread(new SnapshotRunnable(this));
		}
	}

	private void releaseTexture() {
		snapshot = null;
		if (texture != null) {
			texture.dispose();
			texture = null;
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (!touching) {
			dragActive = false;
		}
		selectedIndex = touching ? lastIndex : -1;
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if (!visible) {
			touching = false;
			dragActive = false;
			lastIndex = -1;
			selectedIndex = -1;
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (snapshot == null) {
			if (texture == null) {
				// The letters are still being drawn.
				return;
			}
			snapshot = new TextureRegion(texture);
		}
		Color color = getColor();
		float alpha = color.a * parentAlpha * (dragActive ? 1f : 0.7f);
		batch.setColor(color.r, color.g, color.b, alpha);
		batch.draw(snapshot, getX(), getY(), getWidth(), getHeight());
		batch.setColor(Color.WHITE);
	}
}
