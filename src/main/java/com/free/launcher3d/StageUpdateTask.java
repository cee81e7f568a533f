package com.free.launcher3d;

import com.badlogic.gdx.Gdx;

/**
 * Posted by LauncherScene.requestStageUpdate. Runs on the GL thread and asks for one more frame, so
 * the stage is acted and drawn again even while rendering is not continuous.
 */
class StageUpdateTask implements Runnable {
	final LauncherScene host;

	StageUpdateTask(LauncherScene host) {
		this.host = host;
	}

	@Override
	public void run() {
		// Does nothing until create() has built the stage.
		if (host.getStage() != null)
			Gdx.graphics.requestRendering();
	}
}
