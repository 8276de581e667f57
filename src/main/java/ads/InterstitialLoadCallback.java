/*
 * Handles the result of one interstitial load: on success it stores the ad in the provider and
 * attaches an InterstitialFullScreenCallback that reloads after dismiss or a failed show; on
 * failure it clears the field and schedules an InterstitialRetryTask on the shared timer for 45
 * seconds later.
 */
package ads;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    final AdmobProvider provider;
    final String interstitialUnitId;

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        this.provider.interstitialAd = interstitialAd;
        Log.d("AdLog","Admob Interstitial Ad is ready.");

        this.provider.interstitialAd.setFullScreenContentCallback(new InterstitialFullScreenCallback(this));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError)
    {
        Log.d("AdLog", loadAdError.toString());
        provider.interstitialAd = null;
        AdmobProvider.retryTimer.schedule(new InterstitialRetryTask(this), 45000);
    }

    InterstitialLoadCallback(AdmobProvider admobProvider, String unitId) {
        this.provider = admobProvider;
        this.interstitialUnitId = unitId;
    }

}
