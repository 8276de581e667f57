package ads;

import android.app.Activity;

/**
 * Ad Provider
 * every ad provider needs to inherit from this abstract super class
 * */
public abstract class AdProvider {
    /**
     * Activity the subclass shows its ads in.
     */
    protected final Activity activity;
    /**
     * Passed back to the game in reward and close events, so it should match the key used in
     * AdManager.
     */
    protected final String placementId;

    /**
     * pause and resume default to no-ops, so a subclass overrides them only when it has work to
     * do.
     */
    public AdProvider(Activity activity, String placementId) {
        this.activity = activity;
        this.placementId = placementId;
    }

    /**
     * @return true if banner is ready; false if banner not available
     */
    public abstract boolean isBannerReady();

    /** @return true if interstitial Ad is available **/
    public abstract boolean hasInterstitial();

    /** @return true if reward Video is available **/
    public abstract boolean hasRewardedVideo();

    /** hide all Ads **/
    public abstract void hide();

    /** pause all operations **/
    public void pause(){

    }

    /** resume or re-active all operations **/
    public void resume(){

    }

    /** show banner **/
    public abstract void showBanner();
    /** show Overlay **/
    public abstract void showOverlay();

    /** show interstitial Ad **/
    public abstract void showInterstitial();

    /** show rewardVideo **/
    public abstract void showRewardedVideo();
}
