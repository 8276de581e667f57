// Stand-in for the game's native engine: answers GameAccelerometer's native method.
package engine;

import com.valberia.render.GameAccelerometer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GameAccelerometer.class)
public class ShadowGameAccelerometer {
    @Implementation
    protected static void onSensorChanged(float x, float y, float z, long timestamp) {
        EngineLog.call("onSensorChanged", x, y, z, timestamp);
    }
}
