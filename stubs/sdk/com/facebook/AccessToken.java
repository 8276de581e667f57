// Stand-in for Facebook SDK's AccessToken (not served here).
package com.facebook;

import java.util.Date;

/** The current token lives in memory only; each change is heard by the tracking AccessTokenTrackers. */
public final class AccessToken {
    static AccessToken current;

    private final String token;
    private final Date expires;

    public AccessToken(String accessToken, Date expirationTime) {
        token = accessToken;
        expires = expirationTime;
    }

    public String getToken() {
        return token;
    }

    public boolean isExpired() {
        return new Date().after(expires);
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        AccessToken old = current;
        current = accessToken;
        if (old != accessToken) {
            AccessTokenTracker.notifyChanged(old, accessToken);
        }
    }
}
