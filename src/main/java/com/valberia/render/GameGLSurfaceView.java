package com.valberia.render;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.opengl.GLSurfaceView;
import android.widget.EditText;

/**
 * The view the engine draws in. Its renderer's thread is the engine's render thread.
 */
public class GameGLSurfaceView extends GLSurfaceView {

	public GameGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setEGLContextClientVersion(2);
		setRenderer(new GameRenderer());
	}

	/**
	 * Each change the player makes in the field is handed to the engine on the render thread:
	 * what it replaced as that many deletions, then what it added.
	 */
	public void setTextField(EditText textField) {
		textField.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, final int before, int count) {
				final String text = s.subSequence(start, start + count).toString();
				queueEvent(new Runnable() {
					@Override
					public void run() {
						for (int i = 0; i < before; i++) {
							GameRenderer.nativeDeleteBackward();
						}
						if (!text.isEmpty()) {
							GameRenderer.nativeInsertText(text);
						}
					}
				});
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
}
