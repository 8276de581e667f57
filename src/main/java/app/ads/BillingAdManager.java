/*
 * Gives the game one entry point for ads and in-app purchases. It wraps an AdManager for banners,
 * overlays, interstitials and rewarded videos, and a BillingDataSource for purchases. Ad actions
 * check adManager and then post the work to the UI thread through GameActivity.instance. Completed
 * purchases are delivered on the render thread. After release, adManager is null, so later ad
 * actions do nothing and the readiness queries return false; initBilling must run before
 * onPurchaseRequest can start a real billing flow.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.valberia.billing.BillingDataSource;
import com.valberia.cookiemania.GameApp;
import com.valberia.helper.EzAppUtils;
import com.valberia.render.GameActivity;

import ads.AdManager;
import ads.AdmobProvider;

public class BillingAdManager {
    public static BillingAdManager instance;
    /**
     * Created in the constructor and cleared by release. Each ad method tests it for null before
     * acting.
     */
    private AdManager adManager = null;
    private final Activity activity;
    private BillingDataSource billing;
    // 1 once billing has been set up; 0 and -1 make purchase requests show a dialog instead
    private int billingState = -1;

    /**
     * The ten ids are used both as consumables and as in-app products, because consumableIds and
     * inAppIds point to this same array. No subscriptions are requested.
     */
    private final String[] itemIds = new String[]{"item_04", "item_03", "item_02", "item_01", "item_00", "item_05", "item_06",
            "item_07", "item_08", "item_09"};
    private final String[] consumableIds = itemIds;
    private final String[] subscriptionIds = new String[]{};
    private final String[] inAppIds = consumableIds;

    public BillingAdManager(Activity activity) {
        this.activity = activity;
        adManager = new AdManager();
    }

    public void hideAllAds() {
        if (adManager != null) {
            GameActivity.instance.runOnUiThread(new Runnable() {
                public void run() {
                    adManager.hideAll();
                }
            });
        }
    }

    public final void initBilling(Activity activity) {
        // Without the Google market, billing stays null and billingState stays -1, so each
        // purchase request falls through to a dialog.
        if (EzAppUtils.isGoogleMarketExisted()) {
            billingState = 1;
            billing = BillingDataSource.getInstance(activity.getApplication(), consumableIds, subscriptionIds, inAppIds);
            // Every purchase the data source reports goes through onPurchase to reportShipped.
            billing.setPurchaseListener((purchase) -> {
                onPurchase(purchase);
            });
        }
    }

    public void onPause() {
        if (adManager != null) {
            adManager.pauseAll();
        }
    }

    public void onResume() {
        if (adManager != null) {
            adManager.resumeAll();
        }
    }

    public void onPurchaseRequest(String name, String skuId) {
        if (billingState == 1) {
            billing.launchBillingFlow(GameApp.instance, skuId, new String[]{null});
        } else {
            // State 0 shows dialog 2; any other value other than 1, including the initial -1,
            // shows dialog 1.
            if (billingState == 0)
                GameApp.instance.showDialog(2);
            else
                GameApp.instance.showDialog(1);
        }

    }

    public void showBanner(final String adsName) {
        if (adManager != null) {
            GameActivity.instance.runOnUiThread(new Runnable() {
                public void run() {
                    adManager.showBanner(adsName);
                }
            });
        }
    }

    public void showOverlay(final String adsName) {
        if (adManager != null) {
            GameActivity.instance.runOnUiThread(new Runnable() {
                public void run() {
                    adManager.showOverlay(adsName);
                }
            });
        }
    }

    /**
     * Returns true when an admob interstitial was reported ready and its display was scheduled.
     * The ad itself appears later on the UI thread.
     */
    public boolean tryShowAdmob() {
        if (isAdAvailable("admob")) {
            showAd("admob");
            return true;
        }

        return false;
    }

    public void showAd(final String adsName) {
        // Availability is checked on the calling thread, and only the display call is posted to
        // the UI thread.
        if (isAdAvailable(adsName)) {
            GameActivity.instance.runOnUiThread(new Runnable() {
                public void run() {
                    adManager.showInterstitial(adsName);
                }
            });
        }
    }

    /**
     * Despite the name, this shows a rewarded video, and only when canShowAd reports one for the
     * placement.
     */
    public void showAdByKey(final String adsName) {
        if (canShowAd(adsName)) {
            GameActivity.instance.runOnUiThread(new Runnable() {
                public void run() {
                    adManager.showRewardedVideo(adsName);
                }
            });
        }
    }

    public final void release(Activity activity) {

        // From here on, the ad methods and queries see null and become no-ops or return false,
        // before GameApp is notified.
        adManager = null;

        GameApp.instance.onReady();
    }

    private void onPurchase(Purchase purchase) {
        reportShipped(purchase);
    }

    public void reportShipped(final Purchase purchase) {
        // Shipping runs on the render thread rather than on the thread of the billing callback.
        // Only the purchase's first product id is reported together with its raw JSON.
        GameActivity.instance.runOnRenderThread(new Runnable() {
            public void run() {
                Log.d("EzBilling", "on billingConsumedSuccess call EzAppUtils.onIAPShipped.");
                EzAppUtils.onIAPShipped(purchase.getProducts().get(0), purchase.getOriginalJson());
            }
        });
    }

    public boolean isPlacementReady(final String adsName) {
        // Checks banner readiness, whereas isAdAvailable checks interstitials and canShowAd checks
        // rewarded videos.
        return adManager != null && adManager.isBannerReady(adsName);
    }

    public boolean isAdShowing() {
        return adManager != null && adManager.isAdShowing();
    }

    public boolean isAdAvailable(String placementID) {
        return adManager != null && adManager.hasInterstitial(placementID);
    }

    public boolean canShowAd(String placementID) {
        return adManager != null && adManager.hasRewardedVideo(placementID);
    }

    public void hideAds() {
        hideAllAds();
    }

    public void initAdmob(final String adsName, final String bannerId, final String interstitialId) {
        // The null check runs inside the posted task, so a release that happens before the task
        // runs means no provider is added.
        GameActivity.instance.runOnUiThread(new Runnable() {
            public void run() {
                // Before release, a provider is added only for the name "admob" with non-empty banner
                // and interstitial ids. Any other call is silently ignored.
                if (adManager != null && adsName.equals("admob") && !bannerId.isEmpty() && !interstitialId.isEmpty()) {
                    adManager.addProvider("admob", new AdmobProvider(activity, "admob", bannerId, interstitialId));
                }

            }
        });
    }

    /**
     * This method and the three after it are fixed-name shortcuts that forward to the general
     * methods, using the "admob" placement where one is needed.
     */
    public boolean isAdShown() {
        return isAdShowing();
    }

    public boolean isAdmobReady() {
        return isAdAvailable("admob");
    }

    public void showAdmobBanner() {
        showBanner("admob");
    }

    public void showAdmobOverlay() {
        showOverlay("admob");
    }
}
