/*
 * Marks the owning video layer stopped when the media player finishes, and hands the finished file
 * to the layer's playback listener if one is set.
 */
package com.free.launcher3d.live.render;

import android.media.MediaPlayer;

import com.badlogic.gdx.files.FileHandle;

class CompletionListener implements MediaPlayer.OnCompletionListener {
	final VideoLayer owner;
	final FileHandle handle;

	CompletionListener (VideoLayer owner, FileHandle handle) {
		this.owner = owner;
		this.handle = handle;
	}

	@Override
	public void onCompletion (MediaPlayer player) {
		owner.stopped = true;
		if (owner.playbackListener != null)
			owner.playbackListener.onFileLoaded(handle);
	}
}
