// Stand-in for the game's native engine: answers GameActivity's native method.
package engine;

import com.valberia.render.GameActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(GameActivity.class)
public class ShadowGameActivity extends ShadowActivity {
    @Implementation
    protected static void nativeSetApkPath(String apkPath) {
        EngineLog.call("nativeSetApkPath", apkPath);
    }
}
