// Stand-in for Facebook SDK's NativeProtocol (not served here): how the SDK hands over to Facebook's app.
package com.facebook.internal;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Login and dialogs start FACEBOOK_APP_PACKAGE for result with an INTENT_ACTION_PLATFORM_ACTIVITY
 * Intent. The app's answer comes back to onActivityResult; an EXTRA_ERROR string in it is an error.
 */
public final class NativeProtocol {
    public static final String FACEBOOK_APP_PACKAGE = "com.facebook.katana";
    public static final String INTENT_ACTION_PLATFORM_ACTIVITY = "com.facebook.platform.PLATFORM_ACTIVITY";
    public static final String EXTRA_ERROR = "error";

    public static Intent createPlatformActivityIntent() {
        return new Intent(INTENT_ACTION_PLATFORM_ACTIVITY).setPackage(FACEBOOK_APP_PACKAGE);
    }

    public static boolean isFacebookAppInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(FACEBOOK_APP_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private NativeProtocol() {
    }
}
