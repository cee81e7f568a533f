/*
 * Runs the live wallpaper by drawing a video layer and a perspective stage each frame, with
 * touches going to a particle handler. With no touch active, the video plays and is drawn straight
 * to the screen. Once setTouchPosition sets the static active flag, the scene is captured into a
 * framebuffer, and the wave effect draws that texture each frame. The video is paused in this mode
 * unless forceRedraw is set. Resume restarts the video and reposts queued tasks to the render
 * thread.
 */
package com.free.launcher3d.live.render;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.free.launcher3d.LauncherApplication;
import com.free.launcher3d.WallpaperPrefs;

import java.io.FileNotFoundException;
import java.util.ArrayList;

public class LiveWallpaperApp implements ApplicationListener{
	VideoLayer videoLayer;
	PolygonSpriteBatch batch;
	PerspectiveStage stage;
	public static boolean active = false;
	ParticleTouchHandler inputHandler;
	
	WaveLiveRenderer effect;
	FrameBuffer frameBuffer;
	TextureRegion frameRegion;
	public boolean frameRendered = false;
	
	ArrayList<Runnable> pendingTasks = new ArrayList<Runnable>();
	
	String videoPath;
	
	public LiveWallpaperApp(){
		// The wallpaper service builds this also when the Launcher is not running.
		videoPath = WallpaperPrefs.getPreferences(LauncherApplication.getInstance()).getString("LiveWallPaperPath", "");
	}
	
	public LiveWallpaperApp(String path){
		videoPath = path;
	}

	@Override
	public void create () {
		// Lets shaders set uniforms or attributes they do not declare without throwing.
		ShaderProgram.pedantic = false;
		batch = new PolygonSpriteBatch();
		
		stage = new PerspectiveStage(batch);
		
		inputHandler = new ParticleTouchHandler(this);
		
		InputMultiplexer multiplexer = new InputMultiplexer();
		multiplexer.addProcessor(stage);
		// The stage sees each input event first, and the particle handler gets only the events the
		// stage does not handle.
		multiplexer.addProcessor(inputHandler);
		
		Gdx.input.setInputProcessor(multiplexer);
		
		stage.getRoot().setOrigin(Gdx.graphics.getWidth()/2, Gdx.graphics.getHeight()/2);
		
		//Video
		videoLayer = new VideoLayer();
		try {
			videoLayer.load(Gdx.files.absolute(videoPath));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		effect = new WaveLiveRenderer();
	}

	@Override
	public void resize (int width, int height) {
		stage.getViewport().update(width, height);
		videoLayer.resize(width, height);
		// The framebuffer matches the old screen size, so it is dropped here and rebuilt at the
		// new size on the next active frame.
		if(frameBuffer != null){
			frameBuffer.dispose();
			frameBuffer = null;
			frameRendered = false;
		}
	}

	@Override
	public void render () {
		Gdx.gl.glClearColor (0, 0, 0, 1);
	    Gdx.gl.glClear (GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
	    
	    if(active){
	    	if(!forceRedraw){
				videoLayer.pause();
	    	}
		    // FBO
		    if(frameBuffer == null){
				frameBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false);
				// The negative height flips the region vertically, because framebuffer textures
				// are stored bottom-up.
				frameRegion = new TextureRegion(frameBuffer.getColorBufferTexture(), 0, frameBuffer.getHeight(), frameBuffer.getWidth(), -frameBuffer.getHeight());
		    }
		    
		    // The scene is captured on the first active frame, then again on every frame while
		    // forceRedraw is true.
		    if(!frameRendered || forceRedraw){
				//draw things
				frameBuffer.begin();
				
				Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
				Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
				
				videoLayer.render();
				stage.act(Gdx.graphics.getDeltaTime());
				stage.draw();
				
				frameBuffer.end();
				frameRendered = true;
			} 
		    
		    effect.render(frameRegion.getTexture(), stage.getCamera(), 1);
	    } else {
	    	frameRendered = false;
	    	videoLayer.play();
	    	videoLayer.render();
			stage.act(Gdx.graphics.getDeltaTime());
			stage.draw();
	    }
		
		inputHandler.render(batch);
	}
	
	boolean paused = true;	
	boolean forceRedraw = true;
	
	@Override
	public void pause() {
		paused = true;
		videoLayer.pause();
	}
	
	@Override
	public void resume() {		
		paused = false;
		// Tasks queued while paused go to the render thread, and the list is cleared so none of
		// them runs twice.
		if(pendingTasks != null){
			for(Runnable r : pendingTasks){
				Gdx.app.postRunnable(r);
			}
			pendingTasks.clear();
		}
		videoLayer.play();
	}

	@Override
	public void dispose () {
		stage.dispose();
		videoLayer.dispose();
		inputHandler.dispose();
		effect.dispose();
		if(frameBuffer != null){
			frameBuffer.dispose();
			frameBuffer = null;
		}
		batch.dispose();
	}
	
	public void setTouchPosition(float x, float y){
		active = true;
		
		if(effect != null){
			effect.animating = true;
			// The touch is normalised to 0–1 with y flipped to a bottom-left origin, e.g. y=0 on a
			// 1920-high screen gives 1.
			WaveLiveRenderer.touchTarget.set(x / Gdx.graphics.getWidth(), (Gdx.graphics.getHeight() - y) / Gdx.graphics.getHeight());
		}
	}
	
	public void onTouchUp(float x, float y){
	}
	
}
