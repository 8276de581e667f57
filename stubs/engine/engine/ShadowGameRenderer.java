// Stand-in for the game's native engine: answers the renderer's native methods.
package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.valberia.render.GameRenderer")
public class ShadowGameRenderer {
    @Implementation
    protected static void nativeInit(int width, int height) {
        EngineLog.call("nativeInit", width, height);
    }

    /** Called each frame: not logged. */
    @Implementation
    protected static void nativeRender() {
    }

    @Implementation
    protected static void nativeInsertText(String text) {
        EngineLog.call("nativeInsertText", text);
    }

    @Implementation
    protected static void nativeDeleteBackward() {
        EngineLog.call("nativeDeleteBackward");
    }
}
