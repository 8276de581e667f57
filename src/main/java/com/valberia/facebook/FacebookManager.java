/*
 * Relays social events from the Facebook SDK to registered listeners: login, logout, token
 * changes, friend lists, game requests and invites. Session work is delegated to a SessionHelper,
 * whose callback manager also receives activity results through handleActivityResult, which is how
 * the dialogs' registered callbacks are reached. fetchFriends runs a two-request batch whose
 * callbacks fill the shared friendsJson and userStatus fields, and the batch completion then
 * either encodes a payload for listeners or reports failure and resets both fields. Game request
 * and invite dialogs report success, cancellation or error to every listener.
 */
package com.valberia.facebook;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.GraphRequestBatch;
import com.facebook.GraphResponse;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;

import social.SessionHelper;
import social.GraphHelper;
import social.GraphCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookManager {

	public static FacebookManager instance = null;

	public enum FetchUserStatus { Done, Fetching, Failed }

	/**
	 * Listeners are notified in the order added; adding the same listener twice notifies it twice.
	 */
	private ArrayList<FacebookListener> listeners;
	/**
	 * Only Fetching blocks a new fetch; a Failed status left by a request error is overwritten
	 * with Done when the batch completes.
	 */
	private FetchUserStatus userStatus = FetchUserStatus.Done;
	private JSONArray friendsJson = null;
	private Activity activity = null;
	private SessionHelper sessionHelper;

	public interface FacebookListener {
		public abstract void onLogin();
		public abstract void onLogout();
		public abstract void onInviteFailed();
		public abstract void onInviteSent();
		public abstract void onAccessToken(String token);
		public abstract void onLoginStatusChanged(boolean loggedIn);
		public abstract void onFriendsLoaded(String payload);
		public abstract void onFriendsFetchFailed();
		public abstract void onGameRequestSent(String requestId, String recipients, String data);
		public abstract void onGameRequestCancelled();
	}

	public FacebookManager(Activity act) {
		listeners = new ArrayList<FacebookManager.FacebookListener>(1);
		activity = act;
		sessionHelper = new SessionHelper(act);
	}

	public static boolean isLoggedIn() {
		return SessionHelper.isLoggedIn();
	}

	public void startSession() {
		sessionHelper.startSession();
	}

	public void stopSession() {
		sessionHelper.stopSession();
	}

	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		sessionHelper.getCallbackManager().onActivityResult(requestCode, resultCode, data);
	}

	public void pauseSession() {
		sessionHelper.onPause();
	}

	public void resumeSession() {
		sessionHelper.onResume();
	}

	public void addListener(FacebookListener l) {
		listeners.add(l);
	}
	/**
	 * Does nothing, and notifies no listener, when not logged in or when a fetch is already in
	 * flight.
	 */
	public void fetchFriends() {
		// If active session and we're not currently fetching friends (don't spam request...)
		if(isLoggedIn() && userStatus!=FetchUserStatus.Fetching){
			userStatus = FetchUserStatus.Fetching;
			// Starts a fresh accumulator that both request callbacks append to until the batch
			// completes.
			friendsJson = new JSONArray();

			// Create batch request for the user and their friends
			GraphRequestBatch batch = GraphHelper.newBatch(
					GraphHelper.newMeRequest("id, name, picture", new GraphCallback()
					{
						@Override
						public void onError(FacebookRequestError fError) {
							Log.e("DEBUG", fError.toString());
							// Marking Failed makes the batch completion report failure even if the
							// other request returned data.
							userStatus = FetchUserStatus.Failed;							
						}

						@Override
						public void onSuccess(GraphResponse gResponse) {
							friendsJson.put(gResponse.getJSONObject());
						}
					}),
					GraphHelper.newFriendsRequest("id, name, picture", new GraphCallback()
					{
						@Override
						public void onError(FacebookRequestError fError) {
							Log.e("DEBUG", fError.toString());
							userStatus = FetchUserStatus.Failed;
						}

						@Override
						public void onSuccess(GraphResponse gResponse) {
							// Each friend object from the response's data array is appended after
							// whatever the other request has already added.
							JSONArray obj = GraphHelper.getData(gResponse);
							for(int i=0; i < obj.length(); i++)
							{
								JSONObject jsonFriend = obj.optJSONObject(i);
								friendsJson.put(jsonFriend);
							}
						}
					})
					);

			batch.addCallback( new GraphRequestBatch.Callback() {
				@Override
				public void onBatchCompleted(GraphRequestBatch batchCompleted) {
					// Dispatch if fetching status hasn't changed
					if(userStatus==FetchUserStatus.Fetching && friendsJson.length()>0){
						dispatchFriends(friendsJson);
					}
					else { // Let listeners know friend fetch failed
						notifyFriendsFailed();
					}

					// Reset fetching status
					friendsJson = null;
					userStatus = FetchUserStatus.Done;
				}

			});

			batch.executeAsync();
		}
	}

	private void notifyFriendsFailed(){
		// Notify listeners
		for( FacebookListener fl : listeners) {
			fl.onFriendsFetchFailed();
		}
	}

	/**
	 * Encodes each entry as id, name and picture URL joined by "{" and closed with "}", so one
	 * entry with id "12", name "Ann" and URL "u" gives "12{Ann{u}". Missing id or name become
	 * empty strings, but a missing picture, data or url throws JSONException, which drops the
	 * whole payload and reports failure instead.
	 */
	private void dispatchFriends(JSONArray obj) {
		// Parse friends
		final String THIS_UID = "id";
		final String THIS_NAME = "name";
		final String THIS_PHOTO = "picture";
		final String THIS_PHOTO_DATA = "url";

		// Each friend as ID{Name{Url followed by "}"
		String payload = "";
		try {
			for(int i=0; i < obj.length(); i++)
			{
				JSONObject jsonFriend = obj.optJSONObject(i);
				String thisFriend =
						jsonFriend.optString(THIS_UID) + "{" +
								jsonFriend.optString(THIS_NAME) + "{" +
								jsonFriend.getJSONObject(THIS_PHOTO).getJSONObject("data").getString(THIS_PHOTO_DATA);
				payload += thisFriend + "}";
			}

			// Notify listeners
			for( FacebookListener fl : listeners) {
				fl.onFriendsLoaded(payload);
			}
		}
		catch (JSONException e) {
			notifyFriendsFailed();
			e.printStackTrace();
		}
	}


	public void notifyLogin() {
		// Notify all listeners
		for(FacebookListener fl : listeners){
			fl.onLogin();
		}
	}

	public void notifyLogout() {
		// Notify all listeners
		for(FacebookListener fl : listeners){
			fl.onLogout();
		}
	}

	public void notifyAccessToken(String token) {
		// Notify all listeners
		for( FacebookListener fl : listeners) {
			fl.onAccessToken(token);
		}
	}

	/**
	 * Both tokens are ignored; listeners receive only the current logged-in state.
	 */
	public void notifyTokenChanged(AccessToken old, AccessToken updated) {
		// Notify all listeners
		for( FacebookListener fl : listeners) {
			fl.onLoginStatusChanged(isLoggedIn());
		}
	}

	/**
	 * The callback is registered on the session's callback manager, so its results arrive only
	 * when activity results are forwarded through handleActivityResult.
	 */
	public void sendGameRequest(String to, String title, String message, String data) {
		GameRequestDialog gameRequestDialog = new GameRequestDialog(activity);
		gameRequestDialog.registerCallback(sessionHelper.getCallbackManager(), new FacebookCallback<GameRequestDialog.Result>() {
			@Override
			public void onSuccess(GameRequestDialog.Result result) {
				Log.w("DEBUG", "Game Request sent successfully, request id=" + result.getRequestId());

				// Joins recipient ids with commas, for example recipients "a" and "b" give "a,b";
				// the caller's data string is passed back unchanged.
				StringBuffer sb = new StringBuffer();
				for(String r : result.getRequestRecipients()) {
					if(sb.length()>0) {
						sb.append(",");
					}

					sb.append(r);
				}

				String recipients = sb.toString();

				for( FacebookListener l : listeners) {
					l.onGameRequestSent(result.getRequestId(), recipients, data);
				}
			}
			@Override
			public void onCancel() {
				Log.w("DEBUG", "Sending Game Request has been cancelled");
				for( FacebookListener l : listeners) {
					l.onGameRequestCancelled();
				}
			}
			@Override
			public void onError(FacebookException e) {
				Log.e("DEBUG", e.toString());
				for( FacebookListener l : listeners) {
					l.onGameRequestCancelled();
				}
			}
		});

		GameRequestContent content = new GameRequestContent.Builder()
			.setTitle(title)
			.setMessage(message)
			.setData(data)
			.setTo(to)
			.build();

		gameRequestDialog.show(content);
	}
	
	public void shareLink(String title, String caption, String name, String link, String photo){
		// When the share dialog cannot be shown for link content, a toast is shown instead and
		// nothing is shared.
		boolean canPresentShareDialog = ShareDialog.canShow(ShareLinkContent.class);

		if (canPresentShareDialog) {
			ShareDialog shareDialog = new ShareDialog( activity );
		    ShareLinkContent linkContent = new ShareLinkContent.Builder()
		        .setContentTitle(title)
		        .setImageUrl(Uri.parse(photo))
		        .setContentDescription(name)
		        .setContentUrl(Uri.parse(link))
		        .build();
		    shareDialog.show(linkContent);	
		} else {
			Toast.makeText( activity, "you can't share photo, please install or update your facebook app.", Toast.LENGTH_LONG).show();
		}
	}

	public void sendInviteRequest(String title, String message) {
		GameRequestDialog gameRequestDialog = new GameRequestDialog(activity);
		gameRequestDialog.registerCallback(sessionHelper.getCallbackManager(), new FacebookCallback<GameRequestDialog.Result>() {
			@Override
			public void onSuccess(GameRequestDialog.Result result) {
				// A success without a request id, null or empty, is still reported as a failed
				// invite.
				boolean isSent = !(result.getRequestId() == null || result.getRequestId().equals(""));
				Log.w("DEBUG", "Game Request sent successfully, request id=" + result.getRequestId() + ", isSent:" + isSent);

				for( FacebookListener l : listeners) {
					if(!isSent) {
						l.onInviteFailed();
					}else {
						l.onInviteSent();
					}
				}
			}
			@Override
			public void onCancel() {

				for( FacebookListener l : listeners) {
					l.onInviteFailed();
				}
				Log.w("DEBUG", "Sending Game Request has been cancelled");
			}
			@Override
			public void onError(FacebookException e) {

				for( FacebookListener l : listeners) {
					l.onInviteFailed();
				}
				Log.e("DEBUG", e.toString());
			}
		});

		final GameRequestContent content = new GameRequestContent.Builder()
	    	.setTitle(title)
	    	.setMessage(message)
	    	.setFilters(GameRequestContent.Filters.APP_NON_USERS)
	    	.build();

		gameRequestDialog.show(content);
	}
}
