/*
 * Forwards the GL thread's surface and frame callbacks to the engine; the text natives run on this
 * same thread.
 */
package com.valberia.render;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Hands the engine the surface size and each frame.
 */
class GameRenderer implements GLSurfaceView.Renderer {

	static native void nativeInit(int width, int height);
	static native void nativeRender();
	static native void nativeInsertText(String text);
	static native void nativeDeleteBackward();

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		// Runs at first creation and on every resize, so the engine is re-initialised with each
		// new size.
		nativeInit(width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		nativeRender();
	}
}
