// Stand-in for Facebook SDK's FacebookSdk (not served here).
package com.facebook;

import android.content.Context;

/**
 * Keeps the application context. The SDK's in-memory state (current token, trackers, test graph
 * answers) belongs to one application: initializing with a new one starts it afresh, as a new
 * process would.
 */
public final class FacebookSdk {
    private static Context applicationContext;

    public static synchronized void sdkInitialize(Context context) {
        Context app = context.getApplicationContext();
        if (app != applicationContext) {
            applicationContext = app;
            AccessToken.current = null;
            AccessTokenTracker.TRACKERS.clear();
            GraphRequest.ANSWERS.clear();
        }
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    private FacebookSdk() {
    }
}
