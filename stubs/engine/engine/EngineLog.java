// Stand-in for the game's native engine (not part of this project): its shadows log each call.
package engine;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Logs one call into the engine, with its arguments, under the tag "engine": "method(a, b)".
 */
public final class EngineLog {
    public static final String TAG = "engine";

    public static void call(String method, Object... args) {
        List<String> parts = new ArrayList<>();
        for (Object arg : args) {
            parts.add(String.valueOf(arg));
        }
        Log.i(TAG, method + "(" + String.join(", ", parts) + ")");
    }

    private EngineLog() {
    }
}
