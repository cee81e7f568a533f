package com.free.launcher3d.live.render;

import android.content.res.AssetFileDescriptor;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.free.launcher3d.Launcher;
import com.free.launcher3d.live.api.FileLoadListener;
import com.free.launcher3d.live.api.LiveResource;
import com.free.launcher3d.live.api.PositionListener;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Renders a video as the background, scaled to cover the whole screen
 * while preserving its aspect ratio.
 */
public class VideoLayer implements SurfaceTexture.OnFrameAvailableListener, LiveResource{
	/**
	 * Created on the main looper by MediaPlayerCreator and null until then; the hand-off is
	 * guarded by lock.
	 */
	MediaPlayer mediaPlayer;
	private SurfaceTexture surfaceTexture;
	
	String vertexShaderSource = 
			"attribute highp vec4 a_position; \n" + 
					"attribute highp vec2 a_texCoord0;" + 
					"uniform highp mat4 camTransform;" + 
					"varying highp vec2 varTexCoordinate;" + 
					"void main() \n" + 
					"{ \n" + 
					" gl_Position = camTransform * a_position; \n" + 
					" varTexCoordinate = a_texCoord0;\n" + 
					"} \n";
	/**
	 * samplerExternalOES needs this extension to read the SurfaceTexture's external image.
	 */
	String fragmentShaderSource = 
					"#extension GL_OES_EGL_image_external : require\n" + 
					"uniform samplerExternalOES texture;" + 
					"varying highp vec2 varTexCoordinate;" +
					"void main()                 \n" +
					"{                           \n" +
					"  gl_FragColor = texture2D(texture, varTexCoordinate);    \n" +
					"}";
	/**
	 * The one texture the SurfaceTexture streams frames into; it must be bound as
	 * GL_TEXTURE_EXTERNAL_OES to match the external sampler.
	 */
	private int[] textureIds = new int[1];
	
	boolean prepared = false;
	/**
	 * Set on the frame-callback thread and cleared on the render thread, always under this
	 * object's monitor.
	 */
	private boolean frameAvailable = false;
	
	/**
	 * a flag to signal when playback is stopped: it was either finished,
	 * stopped because of an error, or stopped through stop()
	 */
	boolean stopped = false;
	
	private boolean sizeLocked = false;
	private int primitiveType = GL20.GL_TRIANGLES;

	PositionListener sizeListener;
	FileLoadListener playbackListener;
	Object lock = new Object();
	Mesh mesh;
	/**
	 * Compiled at construction, so the object must be created on the thread that owns the GL
	 * context.
	 */
	private ShaderProgram shader = new ShaderProgram(vertexShaderSource, fragmentShaderSource);
	private Camera camera;
	Viewport viewport;
	
	private static Handler mainHandler;
	
	public VideoLayer () {
		this(new FitViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()));
	}
	
	public VideoLayer (Viewport viewport) {
		// Issues GL calls, so this constructor must run on the GL thread.
		initTexture();
		
		this.viewport = viewport;
		this.camera = viewport.getCamera();
		
		// Four vertices of 3 position floats plus 2 texture floats each, and six indices for two
		// triangles.
		mesh = new Mesh(true, 4, 6, VertexAttribute.Position(), VertexAttribute.TexCoords(0));
		
		//placeholder quad, replaced once the video is prepared
		mesh.setVertices(new float[] { 
				0, 0, 0, 0, 1, 
				0, 0, 1, 1, 0, 
				0, 0, 1, 0, 0, 
				0, 0, 0, 0, 0 });
		
		mesh.setIndices(new short[] { 0, 1, 2, 2, 3, 0 });
		
		initPlayer();
	}
	
	private void initPlayer() {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		
		// Creating the player on the main looper makes its prepared, error and completion
		// callbacks arrive on the main thread rather than the GL thread.
		mainHandler.post(new MediaPlayerCreator(this));
	}
	
	public boolean load (FileHandle file) throws FileNotFoundException {
		if (!file.exists()) {
			throw new FileNotFoundException("Could not find file: " + file.path());
		}
		
		// the player is created on the main thread; wait until it exists
		if (mediaPlayer == null) {
			// Waits in a loop so a spurious wakeup cannot pass before MediaPlayerCreator assigns
			// the player; an interrupt returns false without loading.
			synchronized (lock) {
				while (mediaPlayer == null) {
					try {
						lock.wait();
					} catch (InterruptedException e) {
						return false;
					}
				}
			}
		}
		
		// Returns the player to idle so a new data source can be set; this lets load be called
		// again for another file.
		mediaPlayer.reset();
		prepared = false;
		stopped = false;
		
		mediaPlayer.setOnPreparedListener(new PreparedListener(this));
		mediaPlayer.setOnErrorListener(new ErrorListener(this));
		mediaPlayer.setOnCompletionListener(new CompletionListener(this, file));
		
		try {
			// Classpath files, and internal files absent from disk, are opened from the app assets
			// by their path.
			if (file.type() == Files.FileType.Classpath
					|| (file.type() == Files.FileType.Internal && !file.file().exists())) {
				final AssetFileDescriptor fileDescriptor = Launcher.getInstance().getApplicationContext().getAssets().openFd(file.path());
				try {
					mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(),
											  fileDescriptor.getLength());
				} finally {
					fileDescriptor.close();
				}
			} else {
				mediaPlayer.setDataSource(file.file().getAbsolutePath());
			}

			final Surface surface = new Surface(surfaceTexture);
			mediaPlayer.setSurface(surface);
			surface.release();
			// Preparation completes in PreparedListener, which builds the quad, sets prepared and
			// starts playback. An IOException is only printed, and load still returns true.
			mediaPlayer.prepareAsync();
			mediaPlayer.setLooping(true);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return true;
	}
	
	public void resize (int width, int height) {
		if (sizeLocked) {
			return;
		}
		
		viewport.update(width, height);
	}
	
	/**
	 * 
	 * @return returns false when the video playback has stopped due to error or to finishing the video
	 */
	public boolean render () {
		// stopped is set by stop(), by an error, or on completion.
		if (stopped) {
			return false;
		}
		
		if (prepared) {
			synchronized(this) {
				// Latches at most one new frame per render; updateTexImage must run on the thread
				// owning the GL context.
				if (frameAvailable) {
					surfaceTexture.updateTexImage();
					frameAvailable = false;
				}
			}

			// Binds to whichever texture unit is active; initTexture selected unit 0.
			GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureIds[0]);
			
			shader.begin();
			shader.setUniformMatrix("camTransform", camera.combined);
			
			mesh.render(shader, primitiveType);
			shader.end();

			// A callback on another thread may have stopped playback while this frame was drawn.
			if (stopped)
				return false;
		}
		
		return true;
	}
	
	/**
	 * Permanently Stops/Resets playback.
	 * once this method is called render will no longer do anything until a new video is 
	 * loaded with load() method after which is will be reset and ready again for playback.
	 */
	public void stop () {
		// The player is only stopped, not released, so a later load can reuse it.
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
		}
		
		prepared = false;
		stopped = true;
	}
	
	/**
	 * Initiates a new texture & surface texture id for playback.
	 */
	private void initTexture () {
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		
		GLES20.glGenTextures(1, textureIds, 0);
		GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureIds[0]);
		
		surfaceTexture = new SurfaceTexture(textureIds[0]);
		surfaceTexture.setOnFrameAvailableListener(this);
	}
	
	@Override
	public void onFrameAvailable (SurfaceTexture surfaceTexture) {
		synchronized(this) {
			frameAvailable = true;
		}
	}
	
	/**
	 * Pause video playback.
	 * does nothing if video isnt playing or prepared and ready.
	 */
	public void pause () {
		// The prepared check keeps this from touching a player that is null or not yet prepared.
		if (prepared && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
	}
	
	/**
	 * resume paused playback.
	 * does nothing if video isnt prepared or already playing.
	 */
	public void play () {
		if (prepared && !mediaPlayer.isPlaying()) {
			mediaPlayer.start();
		}
	}

	@Override
	public void dispose() {
		stop();
		
		if(mediaPlayer != null){
			mediaPlayer.release();
		}
		
		// Detached before its texture is deleted below.
		this.surfaceTexture.detachFromGLContext();
		this.surfaceTexture.release();
		
		GLES20.glDeleteTextures(1, textureIds, 0);
		
		if (shader != null)
			shader.dispose();
		
		if (!sizeLocked && mesh != null) {
			mesh.dispose();
		}
	}
}
