/*
 * Keeps the running activity in a static field so static callers can reach it. It creates the
 * accelerometer in onCreate and switches it and the GL view on and off with resume and pause. The
 * view is supplied through setGLView, and until then resume and pause skip it. The preload methods
 * open assets through instance, so onCreate must have run first. They keep prepared players and
 * sound ids in static maps keyed by asset path.
 */
package com.valberia.render;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Hosts the native engine: hands it the APK path, keeps the GL view it draws in and the
 * accelerometer, and preloads the sounds it plays.
 */
public class GameActivity extends Activity {

	private static final String TAG = "GameActivity";

	/**
	 * Set in onCreate; null before that.
	 */
	public static GameActivity instance = null;

	/** Prepared players and sound ids by asset path, ready when the engine plays them. */
	static final Map<String, MediaPlayer> backgroundMusic = new HashMap<>();
	/**
	 * Holds the id from SoundPool.load, which returns at once while the sound decodes in the
	 * background.
	 */
	static final Map<String, Integer> effects = new HashMap<>();
	/**
	 * Created by the first preloadEffect call and shared by all effects afterwards.
	 */
	private static SoundPool soundPool;

	private GameGLSurfaceView glView;
	private GameAccelerometer accelerometer;

	private static native void nativeSetApkPath(String apkPath);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned before the accelerometer is built, so instance is usable as soon as onCreate
		// starts.
		instance = this;
		accelerometer = new GameAccelerometer(this);
	}

	public void setPackageName(String packageName) {
		try {
			// sourceDir is the installed APK's path; an unknown package is logged, and the engine
			// is not called.
			nativeSetApkPath(getPackageManager().getApplicationInfo(packageName, 0).sourceDir);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "no package " + packageName, e);
		}
	}

	public void setGLView(GameGLSurfaceView view) {
		glView = view;
	}

	public void runOnRenderThread(Runnable runnable) {
		// Needs setGLView first, since glView is used without a null check here.
		glView.queueEvent(runnable);
	}

	@Override
	protected void onResume() {
		super.onResume();
		accelerometer.enable();
		if (glView != null) {
			glView.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		accelerometer.disable();
		if (glView != null) {
			glView.onPause();
		}
	}

	public static void preloadBackgroundMusic(String path) {
		// try-with-resources closes the asset descriptor once the player has been set up or
		// loading has failed.
		try (AssetFileDescriptor fd = instance.getAssets().openFd(path)) {
			MediaPlayer player = new MediaPlayer();
			player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			// Prepares synchronously on the calling thread, so the player is ready when stored.
			player.prepare();
			// Loading the same path again replaces the earlier entry in the map.
			backgroundMusic.put(path, player);
		} catch (IOException e) {
			Log.w(TAG, "cannot load " + path, e);
		}
	}

	public static void preloadEffect(String path) {
		try (AssetFileDescriptor fd = instance.getAssets().openFd(path)) {
			if (soundPool == null) {
				// Up to 5 streams play at once, on the music stream; 0 is the sample-rate quality
				// argument.
				soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
			}
			effects.put(path, soundPool.load(fd, 1));
		} catch (IOException e) {
			Log.w(TAG, "cannot load " + path, e);
		}
	}
}
