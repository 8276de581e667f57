/*
 * Drives the ad helper through EzAppUtils on the activity that GameTest provides. It checks the
 * load, show, close and reload cycle of interstitials and rewarded videos, which ad states banner
 * calls leave, and that engine callbacks arrive on the render thread. Ads appear as Robolectric
 * dialogs, so closing one means dismissing the latest dialog. Tests call idle() after each step
 * that posts work and drainRenderThread() before reading engineCalls().
 */
package ads;

import android.app.AlertDialog;
import android.app.Dialog;

import com.valberia.helper.EzAppUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import game.GameTest;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdsTest extends GameTest {

    @Test
    public void initAdVenderLoadsOnlyAdmobWithBothUnits() {
        // None of these three setups loads ads: the vendor is not admob, the first unit is empty,
        // or the second unit is empty.
        EzAppUtils.initAdVender("other", "b", "i");
        EzAppUtils.initAdVender("admob", "", "i");
        EzAppUtils.initAdVender("admob", "b", "");
        idle();
        assertFalse(EzAppUtils.hasRewardedVideoAvailable("admob"));
        // Only admob with both units non-empty loads, making the interstitial and the rewarded
        // video ready.
        EzAppUtils.initAdVender("admob", "b", "i");
        idle();
        assertTrue(EzAppUtils.hasInterstitialAvailable("admob"));
        assertTrue(EzAppUtils.isFullAdReady());
        assertTrue(EzAppUtils.hasRewardedVideoAvailable("admob"));
    }

    @Test
    public void closedInterstitialIsClearedAndReloaded() throws Exception {
        EzAppUtils.initAdVender("admob", "b", "i");
        idle();
        // Returns true because the interstitial loaded above is ready.
        assertTrue(EzAppUtils.showFullAd());
        idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        drainRenderThread();
        assertTrue(engineCalls().contains("onConversionStart(ad_insterstitial_admob)"));
        // After the close, showFullAd returns false because the closed ad is no longer ready.
        close(EzAppUtils::isFullAdReady);
        assertFalse(EzAppUtils.showFullAd());
        idle();
        EzAppUtils.showInterstitial("admob");
        idle();
        // A different dialog shows that a fresh ad was loaded and shown, not the closed one.
        assertNotSame(ad, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void closedRewardedVideoRewardsOnRenderThreadAndReloads() throws Exception {
        EzAppUtils.initAdVender("admob", "b", "i");
        idle();
        EzAppUtils.showRewardedVideo("admob");
        idle();
        CountDownLatch gate = new CountDownLatch(1);
        // Blocks the render thread for up to nine seconds, so the reward callbacks wait behind it
        // and are checked while not yet run.
        app.runOnRenderThread(() -> { try { gate.await(9, TimeUnit.SECONDS); } catch (InterruptedException e) { } });
        close(() -> EzAppUtils.hasRewardedVideoAvailable("admob"));
        // The closed video is unavailable until the main looper runs the reload.
        assertFalse(EzAppUtils.hasRewardedVideoAvailable("admob"));
        assertFalse(engineCalls().toString().contains("onReward"));
        gate.countDown();
        drainRenderThread();
        // The engine hears onRewardVideoDone before onRewardVideoClosed, both only after the gate
        // opens.
        assertTrue(engineCalls().toString().contains("onRewardVideoDone(admob), onRewardVideoClosed(admob)"));
        idle();
        assertTrue(EzAppUtils.hasRewardedVideoAvailable("admob"));
    }

    @Test
    public void rewardedVideoThatFailsToShowIsReloaded() {
        EzAppUtils.initAdVender("admob", "b", "i");
        idle();
        // With the activity finished, the rewarded video fails to show, and the test expects no
        // reward and the ad available again.
        app.finish();
        EzAppUtils.showRewardedVideo("admob");
        idle();
        assertFalse(engineCalls().toString().contains("onReward"));
        assertTrue(EzAppUtils.hasRewardedVideoAvailable("admob"));
    }

    private static void close(BooleanSupplier ready) {
        ShadowDialog.getLatestDialog().dismiss();
        // Steps at most nine main-looper tasks and stops once ready turns false, so the close is
        // handled without running later queued work.
        for (int i = 0; i < 9 && ready.getAsBoolean(); i++) shadowOf(getMainLooper()).runOneTask();
    }

    @Test
    public void interstitialRetryLoadsTheCallbacksUnit() {
        // Built with an empty second unit, so no interstitial loads.
        AdmobProvider admob = new AdmobProvider(app, "admob", "b", "");
        idle();
        assertFalse(admob.hasInterstitial());
        // Running the retry task with a callback for unit i2 loads that unit into the same
        // provider.
        new InterstitialRetryTask(new InterstitialLoadCallback(admob, "i2")).run();
        idle();
        admob.showInterstitial();
        // The shown ad dialog's message is its unit id, so i2 here proves the retried unit was
        // loaded.
        assertEquals("i2", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
    }

    @Test
    public void bannersAndOverlaysMarkShownUntilHidden() {
        EzAppUtils.initAdVender("admob", "b", "i");
        idle();
        // Loading does not make a banner available before one is shown.
        assertFalse(EzAppUtils.hasBannerAvailable("admob"));
        EzAppUtils.showBannerAtTop("admob");
        idle();
        assertTrue(EzAppUtils.isAdShown());
        EzAppUtils.hideAllBanners();
        idle();
        // hideAllBanners leaves no banner marked as shown.
        assertFalse(EzAppUtils.hasBannerShown());
        EzAppUtils.showBannerAtTop("admob");
        // After showing a top admob banner and then a bottom banner for "none", the test expects
        // no ad to be shown.
        EzAppUtils.showBannerAtBottom("none");
        idle();
        assertFalse(EzAppUtils.isAdShown());
    }
}
