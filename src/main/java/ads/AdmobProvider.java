/*
 * Implements AdProvider with the Mobile Ads SDK for interstitial and rewarded ads only: banner,
 * overlay, hide, pause and resume do nothing, and isBannerReady is always false. The constructor
 * starts SDK initialization and one load of each ad type, and hasInterstitial and hasRewardedVideo
 * just test whether the matching field is non-null. Each loaded ad is used once: its field is
 * cleared when it is dismissed or fails to show, and a new load is started. Failed loads are
 * retried through the shared timer, which hands the new load to the UI thread. Reward and close
 * events go to EzAppUtils on the render thread.
 */
package ads;

import android.app.Activity;
import android.util.Log;

import com.valberia.cookiemania.GameApp;
import com.valberia.helper.EzAppUtils;
import com.valberia.render.GameActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.Timer;
import java.util.TimerTask;

public class AdmobProvider extends AdProvider {
    private final String adUnitId = "YOUR_REWARDED_AD_UNIT_ID";
    /**
     * Package-private so InterstitialLoadCallback and InterstitialFullScreenCallback can set and
     * clear it; null means no interstitial is ready.
     */
    InterstitialAd interstitialAd = null;
    /**
     * Set in the load callback and cleared on dismiss, show failure or load failure, so
     * hasRewardedVideo reflects whether an ad is loaded.
     */
    private RewardedAd rewardedAd = null;
    // One timer thread serves every rewarded and interstitial retry, rather than a new one per
    // failed load.
    static final Timer retryTimer = new Timer(true);

    /**
     * placementId is passed back to EzAppUtils with reward events; interstitialId is the unit id
     * used for this load and every interstitial reload after it.
     */
    public AdmobProvider(Activity activity, String placementId, String bannerId, String interstitialId) {
        super(activity, placementId);

        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });


        // Initialise ad Objects and load Interstitial Ad
        loadInterstitial(interstitialId);
        // Both loads are asynchronous, so the ad fields stay null until the SDK calls back, and
        // availability checks made right after construction return false.
        loadRewardedVideo();

    }


    private void loadRewardedVideo() {
        Log.d("AdLog", "Admob RewardedVideo init.");
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this.activity, adUnitId,
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        rewardedAd = ad;
                        Log.d("AdLog", "Admob RewardedVideo is loaded.");
                        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                Log.d("AdLog", "Ad dismissed fullscreen content.");
                                // Clearing the field before reloading makes hasRewardedVideo false
                                // until the next load succeeds, so the dismissed ad is not shown
                                // twice.
                                rewardedAd = null;
                                Log.d("AdLog", "Admob RewardedVideo is onRewardedVideoAdClosed.");
                                // EzAppUtils is called on the render thread, not on the SDK
                                // callback thread.
                                GameActivity.instance.runOnRenderThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        EzAppUtils.onRewardVideoClosed(placementId);
                                    }
                                });

                                // reload
                                loadRewardedVideo();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                Log.e("AdLog", "Ad failed to show fullscreen content.");
                                rewardedAd = null;
                                loadRewardedVideo();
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
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d("AdLog", loadAdError.toString());
                        rewardedAd = null;
                        Log.d("AdLog", "Admob RewardedVideo is failed to load.");
                        TimerTask task = new TimerTask() {
                            @Override
                            public void run()
                            {
                                GameActivity.instance.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadRewardedVideo();
                                    }
                                });
                            }
                        };
                        // The task runs on the timer's daemon thread, so it posts the reload to
                        // the UI thread; each failure schedules another try 30 seconds later, for
                        // as long as loads keep failing.
                        retryTimer.schedule(task, 30000);
                    }
                });
    }

    final void loadInterstitial(String interstitialId) {
        Log.d("AdLog", "Admob InterstitialAd init.");
        // Each load gets a fresh callback that carries this provider and the unit id, so the retry
        // and reload objects can call loadInterstitial again with the same id.
        InterstitialLoadCallback callbackListener = new InterstitialLoadCallback(this, interstitialId);

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(activity, interstitialId, adRequest, callbackListener);
    }

    @Override
    public boolean hasInterstitial() {
        boolean available = interstitialAd != null;
        Log.d("AdLog", "Admob hasInterstitialAvailable:" + available);
        return available;
    }

    @Override
    public boolean hasRewardedVideo() {
        boolean available = rewardedAd != null;
        Log.d("AdLog", "Admob hasRewardedVideoAvailable:" + available);
        return available;
    }

    @Override
    public void showInterstitial() {
        Log.d("AdLog", "prepare to show Interstitial Ad.");
        // With no loaded ad the call does nothing: no ad is shown and no conversion event is sent.
        if (interstitialAd != null) {
            interstitialAd.show(this.activity);
            // The conversion event is posted right after show is requested, not when the ad
            // appears or closes.
            GameApp.instance.runOnRenderThread(new Runnable() {
                @Override
                public void run() {
                    EzAppUtils.onConversionStart("ad_insterstitial_admob");
                }
            });
            Log.d("AdLog", "show Interstitial Ad done.");
        }
    }

    @Override
    public void showRewardedVideo() {
        if (rewardedAd != null) {
            // The listener fires only when the SDK reports an earned reward; closing early sends
            // just the close event from the dismiss callback.
            rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem item) {
                    // Handle the reward.
                    Log.d("AdLog", "Admob RewardedVideo done.");
                    GameActivity.instance.runOnRenderThread(new Runnable() {
                        @Override
                        public void run() {
                            EzAppUtils.onRewardVideoDone(placementId);
                        }
                    });
                }
            });
        }
    }

    @Override
    public boolean isBannerReady() {
        return false;
    }

    @Override
    public void hide() {
    }

    @Override
    public final void pause() {

    }

    @Override
    public final void resume(){

    }

    @Override
    public void showOverlay() {

    }

    @Override
    public void showBanner() {

    }
}
