// Stand-in for the game's native engine: answers EzAppUtils' native methods.
package engine;

import com.valberia.helper.EzAppUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(EzAppUtils.class)
public class ShadowEzAppUtils {
    @Implementation
    protected static String getGameClientLocalID() {
        EngineLog.call("getGameClientLocalID");
        return null;
    }

    @Implementation
    protected static String getGameLocalID(String versionName) {
        EngineLog.call("getGameLocalID", versionName);
        return null;
    }

    @Implementation
    protected static void onConversionStart(String pkgName) {
        EngineLog.call("onConversionStart", pkgName);
    }

    @Implementation
    protected static void onConversionSuccess(String pkgName) {
        EngineLog.call("onConversionSuccess", pkgName);
    }

    @Implementation
    protected static void onGiftCardKey(String key) {
        EngineLog.call("onGiftCardKey", key);
    }

    @Implementation
    protected static void onIAPPaied(String productId, String originalResult) {
        EngineLog.call("onIAPPaied", productId, originalResult);
    }

    @Implementation
    protected static void onIAPShipped(String productId, String originalResult) {
        EngineLog.call("onIAPShipped", productId, originalResult);
    }

    @Implementation
    protected static boolean onIAPSuccess(int id, int count) {
        EngineLog.call("onIAPSuccess", id, count);
        return false;
    }

    @Implementation
    protected static void onRewardVideoClosed(String placement) {
        EngineLog.call("onRewardVideoClosed", placement);
    }

    @Implementation
    protected static void onRewardVideoDone(String placement) {
        EngineLog.call("onRewardVideoDone", placement);
    }
}
