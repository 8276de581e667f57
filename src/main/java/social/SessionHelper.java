/*
 * Initialises the Facebook SDK, registers a login callback and creates a token tracker on
 * construction. startSession asks to log in with the friends permission. Its result reaches the
 * callback only when the activity forwards its activity results to getCallbackManager(). On
 * success, FacebookManager.instance is told of the login and then given the token string.
 * stopSession logs out and reports the logout directly, and the tracker reports token changes
 * between onResume and onPause.
 */
package social;

import android.app.Activity;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.valberia.facebook.FacebookManager;
import com.valberia.facebook.integration.FacebookLoginPermission;

import java.util.Collections;

/**
 * Logs the player in and out of Facebook and tells FacebookManager.instance what happened. Login
 * results arrive through getCallbackManager(); token changes are heard while the activity is resumed.
 */
public class SessionHelper {
    private final Activity activity;
    private final CallbackManager callbackManager;
    private final AccessTokenTracker tokenTracker;

    public SessionHelper(Activity activity) {
        this.activity = activity;
        // Done first, so LoginManager and the tracker below use an initialised SDK.
        FacebookSdk.sdkInitialize(activity.getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                FacebookManager.instance.notifyLogin();
                // Login is reported before the token, in that order, each through
                // FacebookManager.instance.
                FacebookManager.instance.notifyAccessToken(result.getAccessToken().getToken());
            }

            @Override
            public void onCancel() {
                // Cancel and error are only logged; FacebookManager is not told of either.
                Log.w("SessionHelper", "Facebook login cancelled");
            }

            @Override
            public void onError(FacebookException error) {
                Log.e("SessionHelper", "Facebook login failed", error);
            }
        });
        tokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
                // Both tokens are passed on, so the receiver can tell a login (old null) from a
                // logout (current null).
                FacebookManager.instance.notifyTokenChanged(oldAccessToken, currentAccessToken);
            }
        };
    }

    public static boolean isLoggedIn() {
        AccessToken token = AccessToken.getCurrentAccessToken();
        // An expired token counts as logged out even while it is still the current one.
        return token != null && !token.isExpired();
    }

    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    public void startSession() {
        LoginManager.getInstance().logInWithReadPermissions(activity,
                Collections.singletonList(FacebookLoginPermission.USER_FRIENDS.toString()));
    }

    public void stopSession() {
        LoginManager.getInstance().logOut();
        // Reported here right after logOut, whether or not the tracker is running.
        FacebookManager.instance.notifyLogout();
    }

    public void onPause() {
        // Paired with onResume; between the two calls token changes are not reported.
        tokenTracker.stopTracking();
    }

    public void onResume() {
        tokenTracker.startTracking();
    }
}
