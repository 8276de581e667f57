/*
 * Posted to the UI thread when an interstitial is dismissed; it loads the next one with the same
 * unit id as before.
 */
package ads;

class ReloadInterstitialOnDismiss implements Runnable
{
    final InterstitialFullScreenCallback fullScreenCallback;

    @Override
    public void run()
    {
        InterstitialLoadCallback loadCallback = fullScreenCallback.loadCallback;
        loadCallback.provider.loadInterstitial(loadCallback.interstitialUnitId);
    }

    ReloadInterstitialOnDismiss(InterstitialFullScreenCallback callback)
    {
        this.fullScreenCallback = callback;
    }
}
