/*
 * Routes ad requests to AdProvider objects kept under placement ids in a TreeMap, so the bulk
 * hide, pause and resume calls visit providers in sorted key order. Each query or show call looks
 * up one provider and answers false, or does nothing, when the id has no provider. Banner and
 * overlay share one shown flag: showing either first hides every provider if something is already
 * marked shown, and hideAll clears the flag. Every public method synchronizes on the manager, so
 * the map and the flag change under one lock.
 */
package ads;

import java.util.Map;
import java.util.TreeMap;

public class AdManager {
    /**
     * Keys use natural String order, so a null placement id makes get or containsKey throw
     * NullPointerException.
     */
    private final Map<String, AdProvider> providers = new TreeMap<>();
    private boolean shown = false;

    /**
     * An existing entry for the key is replaced, and the result is true in every case; a null
     * value is stored, and later lookups treat it as an absent provider.
     */
    public final synchronized boolean addProvider(String key, AdProvider value) {
        if (providers.containsKey(key)) {
            providers.remove(key);
        }
        providers.put(key, value);
        return true;
    }


    public final synchronized boolean isBannerReady(String placementId) {
        AdProvider provider = providers.get(placementId);
        if (provider == null) {
            return false;
        }
        return provider.isBannerReady();
    }


    public final synchronized boolean hasInterstitial(String placementId) {
        AdProvider provider = providers.get(placementId);
        if (provider == null) {
            return false;
        }
        return provider.hasInterstitial();
    }

    public final synchronized boolean hasRewardedVideo(String placementId) {
        AdProvider provider = providers.get(placementId);
        if (provider == null) {
            return false;
        }
        return provider.hasRewardedVideo();
    }


    public final synchronized void hideAll() {
        AdProvider provider;
        for (Map.Entry<String, AdProvider> entry : providers.entrySet()) {
            provider = entry.getValue();
            if (provider == null) continue;
            provider.hide();
        }
        shown = false;
    }
    public final synchronized void pauseAll(){
        for (Map.Entry<String, AdProvider> entry : providers.entrySet()) {
            AdProvider provider = entry.getValue();
            if (provider != null) {
                provider.pause();
            }
        }
    }
    public final synchronized void resumeAll(){
        for (Map.Entry<String, AdProvider> entry : providers.entrySet()) {
            AdProvider provider = entry.getValue();
            if (provider != null) {
                provider.resume();
            }
        }
    }

    /**
     * Only banner and overlay set shown, and interstitials and rewarded videos never touch it. If
     * the id is unknown after a hideAll, shown stays false.
     */
    public final synchronized void showBanner(String placementId) {
        if (shown) {
            hideAll();
        }
        AdProvider provider = providers.get(placementId);
        if (provider != null) {
            provider.showBanner();
            shown = true;
        }
    }

    public final synchronized void showOverlay(String placementId) {
        if (shown) {
            hideAll();
        }
        AdProvider provider = providers.get(placementId);
        if (provider != null) {
            provider.showOverlay();
            shown = true;
        }
    }

    public final synchronized void showInterstitial(String placementId) {
        AdProvider provider = providers.get(placementId);
        if (provider != null) {
            provider.showInterstitial();
        }
    }

    public final synchronized void showRewardedVideo(String placementId) {
        AdProvider provider = providers.get(placementId);
        if (provider != null) {
            provider.showRewardedVideo();
        }
    }

    public final synchronized boolean isAdShowing() {
        return shown;
    }

}
