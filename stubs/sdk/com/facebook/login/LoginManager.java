// Stand-in for Facebook SDK's LoginManager (not served here).
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.internal.NativeProtocol;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

/**
 * Login hands over to Facebook's app (request code RequestCodeOffset.Login, the asked permissions
 * in EXTRA_PERMISSIONS). Its answer: RESULT_OK with EXTRA_ACCESS_TOKEN (and EXTRA_EXPIRES_IN,
 * seconds as a long; absent or 0 never expires) logs in, making it the current token;
 * RESULT_CANCELED cancels; NativeProtocol.EXTRA_ERROR is an error.
 */
public class LoginManager {
    public static final String EXTRA_PERMISSIONS = "permissions";
    public static final String EXTRA_ACCESS_TOKEN = "access_token";
    public static final String EXTRA_EXPIRES_IN = "expires_in";

    private static final int REQUEST_CODE = CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode();
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * Always launches Facebook's app; the SDK can instead log in through a browser or web dialog.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = NativeProtocol.createPlatformActivityIntent()
                .putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void logOut() {
        // Only the access token is cleared; the SDK's logOut also clears the current profile and
        // authentication token.
        AccessToken.setCurrentAccessToken(null);
    }

    /**
     * Another CallbackManager type fails with ClassCastException here, where the SDK throws a
     * FacebookException.
     */
    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(REQUEST_CODE, new CallbackManagerImpl.Callback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                String error = data == null ? null : data.getStringExtra(NativeProtocol.EXTRA_ERROR);
                String token = data == null ? null : data.getStringExtra(EXTRA_ACCESS_TOKEN);
                if (error != null) {
                    callback.onError(new FacebookException(error));
                } else if (resultCode != Activity.RESULT_OK) {
                    callback.onCancel();
                } else if (token == null) {
                    callback.onError(new FacebookException("Facebook's app answered without an access token"));
                } else {
                    long expiresIn = data.getLongExtra(EXTRA_EXPIRES_IN, 0);
                    Date expires = new Date(expiresIn == 0 ? Long.MAX_VALUE : System.currentTimeMillis() + expiresIn * 1000);
                    AccessToken accessToken = new AccessToken(token, expires);
                    AccessToken.setCurrentAccessToken(accessToken);
                    callback.onSuccess(new LoginResult(accessToken));
                }
                return true;
            }
        });
    }
}
