/*
 * Registers one listener on FacebookManager.instance that forwards each Facebook event, with its
 * arguments, to the matching native method. Each call is queued through
 * GameActivity.instance.runOnRenderThread, so the engine hears the events on its render thread
 * whatever thread FacebookManager calls from. GameActivity.instance and its GL view are read only
 * when an event arrives, so both must be set by then.
 */
package com.valberia.helper;

import com.valberia.facebook.FacebookManager;
import com.valberia.render.GameActivity;

/**
 * Passes FacebookManager's events, with their arguments, to the engine on its render thread.
 */
public class FacebookUtils {

	/**
	 * Reads FacebookManager.instance at this point, so call it only after that instance exists.
	 */
	public static void registerCallbackResults() {
		FacebookManager.instance.addListener(new FacebookManager.FacebookListener() {
			@Override
			public void onLogin() {
				GameActivity.instance.runOnRenderThread(() -> nativeOnLogin());
			}

			@Override
			public void onLogout() {
				GameActivity.instance.runOnRenderThread(() -> nativeOnLogout());
			}

			@Override
			public void onInviteFailed() {
				GameActivity.instance.runOnRenderThread(() -> nativeOnInviteFailed());
			}

			@Override
			public void onInviteSent() {
				GameActivity.instance.runOnRenderThread(() -> nativeOnInviteSent());
			}

			@Override
			public void onAccessToken(String token) {
				// The token is captured by the lambda when the event arrives and passed to the
				// engine unchanged once the render thread runs it.
				GameActivity.instance.runOnRenderThread(() -> nativeOnAccessToken(token));
			}

			@Override
			public void onLoginStatusChanged(boolean loggedIn) {
				GameActivity.instance.runOnRenderThread(() -> nativeOnLoginStatusChanged(loggedIn));
			}

			@Override
			public void onFriendsLoaded(String payload) {
				GameActivity.instance.runOnRenderThread(() -> nativeOnFriendsLoaded(payload));
			}

			@Override
			public void onFriendsFetchFailed() {
				GameActivity.instance.runOnRenderThread(() -> nativeOnFriendsFetchFailed());
			}

			@Override
			public void onGameRequestSent(String requestId, String recipients, String data) {
				// All three strings are captured together, so the engine gets them as one call.
				GameActivity.instance.runOnRenderThread(() -> nativeOnGameRequestSent(requestId, recipients, data));
			}

			@Override
			public void onGameRequestCancelled() {
				GameActivity.instance.runOnRenderThread(() -> nativeOnGameRequestCancelled());
			}
		});
	}

	/**
	 * Implemented by the engine; the listener above calls them only from the render thread.
	 */
	private static native void nativeOnLogin();
	private static native void nativeOnLogout();
	private static native void nativeOnInviteFailed();
	private static native void nativeOnInviteSent();
	private static native void nativeOnAccessToken(String token);
	private static native void nativeOnLoginStatusChanged(boolean loggedIn);
	private static native void nativeOnFriendsLoaded(String payload);
	private static native void nativeOnFriendsFetchFailed();
	private static native void nativeOnGameRequestSent(String requestId, String recipients, String data);
	private static native void nativeOnGameRequestCancelled();
}
