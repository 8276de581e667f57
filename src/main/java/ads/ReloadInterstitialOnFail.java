/*
 * Posted to the UI thread when an interstitial fails to show; the cleared ad is replaced by a new
 * load with the same unit id.
 */
package ads;

class ReloadInterstitialOnFail implements Runnable
{
    final InterstitialFullScreenCallback fullScreenCallback;

    @Override
    public void run()
    {
        InterstitialLoadCallback loadCallback = fullScreenCallback.loadCallback;
        loadCallback.provider.loadInterstitial(loadCallback.interstitialUnitId);
    }

    ReloadInterstitialOnFail(InterstitialFullScreenCallback callback)
    {
        this.fullScreenCallback = callback;
    }
}
