// Stand-in for Facebook SDK's ShareDialog (not served here).
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.FacebookSdk;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.internal.NativeProtocol;
import com.facebook.share.model.ShareLinkContent;

/**
 * Shares through Facebook's app only: canShow is true when it is installed. show hands the link
 * over to it (request code RequestCodeOffset.Share) in EXTRA_TITLE, EXTRA_DESCRIPTION, EXTRA_LINK
 * and EXTRA_PICTURE (Uri strings).
 */
public class ShareDialog {
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_DESCRIPTION = "description";
    public static final String EXTRA_LINK = "link";
    public static final String EXTRA_PICTURE = "picture";

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public static boolean canShow(Class<?> contentType) {
        return NativeProtocol.isFacebookAppInstalled(FacebookSdk.getApplicationContext());
    }

    public void show(ShareLinkContent content) {
        Intent intent = NativeProtocol.createPlatformActivityIntent()
                .putExtra(EXTRA_TITLE, content.getContentTitle())
                .putExtra(EXTRA_DESCRIPTION, content.getContentDescription())
                .putExtra(EXTRA_LINK, String.valueOf(content.getContentUrl()))
                .putExtra(EXTRA_PICTURE, String.valueOf(content.getImageUrl()));
        activity.startActivityForResult(intent, CallbackManagerImpl.RequestCodeOffset.Share.toRequestCode());
    }
}
