/*
 * Marks the owning video layer stopped on a media player error and logs both error codes.
 */
package com.free.launcher3d.live.render;

import android.media.MediaPlayer;
import android.util.Log;

class ErrorListener implements MediaPlayer.OnErrorListener {
	final VideoLayer owner;

	ErrorListener (VideoLayer owner) {
		this.owner = owner;
	}

	@Override
	public boolean onError (MediaPlayer player, int what, int extra) {
		owner.stopped = true;
		Log.e("VideoPlayer", String.format("Error occured: %d, %d\n", what, extra));
		// Returning false tells MediaPlayer to go on and call its completion listener.
		return false;
	}
}
