/*
 * Creates the video layer's MediaPlayer under its lock and wakes the thread waiting in load for
 * it.
 */
package com.free.launcher3d.live.render;

import android.media.MediaPlayer;

class MediaPlayerCreator implements Runnable {
	final VideoLayer owner;

	MediaPlayerCreator (VideoLayer owner) {
		this.owner = owner;
	}

	@Override
	public void run () {
		synchronized (owner.lock) {
			owner.mediaPlayer = new MediaPlayer();
			owner.lock.notify();
		}
	}
}
