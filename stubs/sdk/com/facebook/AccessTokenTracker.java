// Stand-in for Facebook SDK's AccessTokenTracker (not served here).
package com.facebook;

import java.util.ArrayList;
import java.util.List;

/** Starts tracking when constructed, like the SDK's. */
public abstract class AccessTokenTracker {
    static final List<AccessTokenTracker> TRACKERS = new ArrayList<>();

    public AccessTokenTracker() {
        startTracking();
    }

    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);

    public void startTracking() {
        if (!isTracking()) {
            TRACKERS.add(this);
        }
    }

    public void stopTracking() {
        TRACKERS.remove(this);
    }

    public boolean isTracking() {
        return TRACKERS.contains(this);
    }

    /**
     * Trackers are called synchronously on the setter's thread, while the SDK delivers changes by
     * local broadcast.
     */
    static void notifyChanged(AccessToken old, AccessToken current) {
        for (AccessTokenTracker tracker : new ArrayList<>(TRACKERS)) {
            tracker.onCurrentAccessTokenChanged(old, current);
        }
    }
}
