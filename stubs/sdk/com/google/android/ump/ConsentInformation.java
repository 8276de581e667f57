// Stand-in for Google User Messaging Platform's ConsentInformation (not served here).
package com.google.android.ump;

import android.app.Activity;

import consent.ConsentRequest;
import consent.FormError;

public interface ConsentInformation {

    void requestConsentInfoUpdate(Activity activity, ConsentRequest params,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure);

    boolean canRequestAds();

    /**
     * True when no consent form needs to be shown.
     */
    boolean canSkipConsentForm();

    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}
