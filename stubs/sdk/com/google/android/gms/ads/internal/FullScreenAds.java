// Stand-in for Google Mobile Ads' loading and showing of full-screen ads (not served here).
package com.google.android.gms.ads.internal;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import java.util.function.Function;

/** Loads an ad for any non-empty unit id; shows it as a plain dialog, unless the activity is finishing. */
public final class FullScreenAds {

    public static <T> void load(String adUnitId, AdLoadCallback<T> loadCallback, Function<String, T> newAd) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                loadCallback.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit ID.", "com.google.android.gms.ads"));
            } else {
                loadCallback.onAdLoaded(newAd.apply(adUnitId));
            }
        });
    }

    /** Closing the dialog runs onClose, then reports the dismissal. */
    public static void show(Activity activity, String title, String adUnitId, FullScreenContentCallback callback,
                            Runnable onClose) {
        if (activity.isFinishing()) {
            if (callback != null) callback.onAdFailedToShowFullScreenContent(new AdError(0, "The activity is finishing.", "com.google.android.gms.ads"));
            return;
        }
        new AlertDialog.Builder(activity).setTitle(title).setMessage(adUnitId)
                .setPositiveButton("Close", null)
                .setOnDismissListener(dialog -> {
                    onClose.run();
                    if (callback != null) callback.onAdDismissedFullScreenContent();
                }).show();
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
        }
    }

    private FullScreenAds() {
    }
}
