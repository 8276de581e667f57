// Stand-in for the game's native engine: answers FacebookUtils' native methods.
package engine;

import com.valberia.helper.FacebookUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(FacebookUtils.class)
public class ShadowFacebookUtils {
    @Implementation
    protected static void nativeOnLogin() {
        EngineLog.call("nativeOnLogin");
    }

    @Implementation
    protected static void nativeOnLogout() {
        EngineLog.call("nativeOnLogout");
    }

    @Implementation
    protected static void nativeOnInviteFailed() {
        EngineLog.call("nativeOnInviteFailed");
    }

    @Implementation
    protected static void nativeOnInviteSent() {
        EngineLog.call("nativeOnInviteSent");
    }

    @Implementation
    protected static void nativeOnAccessToken(String token) {
        EngineLog.call("nativeOnAccessToken", token);
    }

    @Implementation
    protected static void nativeOnLoginStatusChanged(boolean loggedIn) {
        EngineLog.call("nativeOnLoginStatusChanged", loggedIn);
    }

    @Implementation
    protected static void nativeOnFriendsLoaded(String payload) {
        EngineLog.call("nativeOnFriendsLoaded", payload);
    }

    @Implementation
    protected static void nativeOnFriendsFetchFailed() {
        EngineLog.call("nativeOnFriendsFetchFailed");
    }

    @Implementation
    protected static void nativeOnGameRequestSent(String requestId, String recipients, String data) {
        EngineLog.call("nativeOnGameRequestSent", requestId, recipients, data);
    }

    @Implementation
    protected static void nativeOnGameRequestCancelled() {
        EngineLog.call("nativeOnGameRequestCancelled");
    }
}
