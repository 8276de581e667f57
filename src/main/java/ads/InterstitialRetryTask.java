/*
 * Timer task fired by the shared retry timer; it only passes the reload to the UI thread as an
 * InterstitialRetryRunnable.
 */
package ads;

import com.valberia.render.GameActivity;

import java.util.TimerTask;

class InterstitialRetryTask extends TimerTask
{
    final InterstitialLoadCallback loadCallback;

    @Override
    public void run()
    {
        GameActivity.instance.runOnUiThread(new InterstitialRetryRunnable(this));
    }

    InterstitialRetryTask(InterstitialLoadCallback callback) {
        this.loadCallback = callback;
    }

}
