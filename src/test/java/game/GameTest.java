/*
 * Base class for the game tests. Before each test it registers an accelerometer with the shadow
 * SensorManager, starts GameApp through a Robolectric controller and idles the main looper, so
 * subclasses begin with the game running. idle, drainRenderThread and engineCalls let subclasses
 * run posted main-thread work, wait for the render thread, and read the calls logged under the
 * engine tag.
 */
package game;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.valberia.cookiemania.GameApp;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts GameApp as the host does, and reads what reached the engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected ActivityController<GameApp> controller;
    protected GameApp app;

    @Before
    public void startGame() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer is added before setup so that it already exists when GameApp starts.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        controller = Robolectric.buildActivity(GameApp.class).setup();
        app = controller.get();
        // Idling runs whatever start-up posted to the main looper, such as the consent form,
        // before any test body runs.
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Returns once all that was queued on the render thread has run. */
    protected void drainRenderThread() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The latch task is queued behind everything posted before it, so its countdown shows the
        // render thread got that far. The assertion fails if that takes more than five seconds.
        app.runOnRenderThread(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    protected static List<String> engineCalls() {
        // Reads the engine-tag log in order, so tests can compare exact call sequences.
        return ShadowLog.getLogsForTag("engine").stream().map(log -> log.msg).collect(Collectors.toList());
    }
}
