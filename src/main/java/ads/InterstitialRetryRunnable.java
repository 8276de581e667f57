/*
 * Runs on the UI thread after a retry delay and reloads the interstitial with the unit id kept in
 * the failed load's callback.
 */
package ads;

class InterstitialRetryRunnable implements Runnable
{
    final InterstitialRetryTask retryTask;

    @Override
    public void run()
    {
        InterstitialLoadCallback loadCallback = retryTask.loadCallback;
        loadCallback.provider.loadInterstitial(loadCallback.interstitialUnitId);
    }

    InterstitialRetryRunnable(InterstitialRetryTask task) {
        this.retryTask = task;
    }
}
