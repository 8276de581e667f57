package internal;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.ump.ConsentInformation;

import consent.ConsentRequest;

/**
 * Consent state kept in SharedPreferences. With no consent server here, consent is required until
 * the user has answered the form once.
 */
public class StoredConsentInformation implements ConsentInformation {
    public static final String PREFS_NAME = "consent";
    /** Boolean: true when the user consented to personalised ads; absent until answered. */
    public static final String KEY_PERSONALISED_ADS = "personalised_ads";

    private final SharedPreferences prefs;
    private boolean updated;

    StoredConsentInformation(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public void requestConsentInfoUpdate(Activity activity, ConsentRequest params,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        updated = true;
        onSuccess.onConsentInfoUpdateSuccess();
    }

    @Override
    public boolean canRequestAds() {
        return prefs.contains(KEY_PERSONALISED_ADS);
    }

    @Override
    public boolean canSkipConsentForm() {
        return prefs.contains(KEY_PERSONALISED_ADS);
    }

    boolean isUpdated() {
        return updated;
    }

    void storeAnswer(boolean personalisedAds) {
        prefs.edit().putBoolean(KEY_PERSONALISED_ADS, personalisedAds).commit();
    }
}
