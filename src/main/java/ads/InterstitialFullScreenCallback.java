package ads;

import android.util.Log;

import com.valberia.render.GameActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Ends the life of one shown interstitial. It clears the provider field and starts the next load
 * through the saved load callback.
 */
class InterstitialFullScreenCallback extends FullScreenContentCallback
{
    final InterstitialLoadCallback loadCallback;

    InterstitialFullScreenCallback(InterstitialLoadCallback callback) {
        this.loadCallback = callback;
    }

    @Override
    public void onAdDismissedFullScreenContent()
    {
        // Called when fullscreen content is dismissed.
        Log.d("AdLog", "Ad dismissed fullscreen content.");
        // Cleared before the reload is posted so hasInterstitial reports false in between.
        this.loadCallback.provider.interstitialAd = null;

        // Reload runs on the UI thread, not on the SDK callback thread.
        GameActivity.instance.runOnUiThread(new ReloadInterstitialOnDismiss(this));
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when fullscreen content failed to show.
        Log.e("AdLog", "Ad failed to show fullscreen content.");
        // A failed show clears the ad and reloads, just like a dismiss.
        this.loadCallback.provider.interstitialAd = null;

        GameActivity.instance.runOnUiThread(new ReloadInterstitialOnFail(this));
    }

    @Override
    public void onAdImpression() {
        // Called when an impression is recorded for an ad.
        Log.d("AdLog", "Ad recorded an impression.");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when ad is shown.
        Log.d("AdLog", "Ad showed fullscreen content.");
    }

    @Override
    public void onAdClicked() {
        // Called when a click is recorded for an ad.
        Log.d("AdLog", "Ad was clicked.");
    }
}
