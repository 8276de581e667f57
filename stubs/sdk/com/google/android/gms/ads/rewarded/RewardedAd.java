// Stand-in for Google Mobile Ads' RewardedAd (not served here).
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.internal.FullScreenAds;

public class RewardedAd {
    private final String adUnitId;
    private FullScreenContentCallback callback;

    private RewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            RewardedAdLoadCallback loadCallback) {
        FullScreenAds.load(adUnitId, loadCallback, RewardedAd::new);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Closing the ad earns its reward first, then reports the dismissal. */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        // Grants the reward on any close; the SDK grants it only once the user has earned it.
        FullScreenAds.show(activity, "Rewarded ad", adUnitId, callback, () -> listener.onUserEarnedReward(new RewardItem() {
        }));
    }
}
