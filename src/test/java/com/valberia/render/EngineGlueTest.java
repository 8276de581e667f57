/*
 * Checks the link between GameApp and the native engine through the calls logged under the engine
 * tag: the apk path at start, work posted to the render thread, audio preloading, keyboard text
 * and accelerometer readings. Each test starts from the running game that GameTest sets up. Tests
 * wait on drainRenderThread before reading calls made from the render thread. Sensor readings are
 * pushed through the shadow SensorManager, and sensorCalls collects them as a set that fails on
 * any repeated call.
 */
package com.valberia.render;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.valberia.cookiemania.R;
import com.valberia.helper.EzAppUtils;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import game.GameTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EngineGlueTest extends GameTest {

    @Test
    public void startHandsTheEngineTheApkPath() {
        assertTrue(engineCalls().contains("nativeSetApkPath(" + app.getApplicationInfo().sourceDir + ")"));
    }

    @Test
    public void runnableRunsOnTheRenderThread() throws Exception {
        // The one-slot array lets the lambda record which thread ran it, because a lambda can only
        // capture effectively final locals.
        Thread[] ranOn = new Thread[1];
        app.runOnRenderThread(() -> ranOn[0] = Thread.currentThread());
        drainRenderThread();
        assertTrue(ranOn[0] != null);
        assertNotSame(Looper.getMainLooper().getThread(), ranOn[0]);
    }

    @Test
    public void initServicePreloadsMusicMp3AndSoundsOgg() {
        // Every source gets an empty MediaInfo, so the shadow MediaPlayer has media info for each
        // asset path it is handed.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        EzAppUtils.initService();
        assertEquals(Set.of("music/theme.mp3"), GameActivity.backgroundMusic.keySet());
        assertEquals(Set.of("sounds/pop.ogg"), GameActivity.effects.keySet());
    }

    @Test
    public void typedTextReachesTheEngine() throws Exception {
        InputConnection keyboard = ((EditText) app.findViewById(R.id.textField)).onCreateInputConnection(new EditorInfo());
        // Each composing update replaces the text composed before it. The expected calls therefore
        // delete the old characters before inserting the new text: "c" is one insert, "co" follows
        // one delete, and "coo" follows two deletes.
        keyboard.setComposingText("c", 1);
        keyboard.setComposingText("co", 1);
        keyboard.setComposingText("coo", 1);
        keyboard.finishComposingText();
        // After composition is finished, deleting one character before the cursor adds one final
        // nativeDeleteBackward.
        keyboard.deleteSurroundingText(1, 0);
        drainRenderThread();
        List<String> textCalls = engineCalls().stream().filter(call -> call.startsWith("nativeInsertText")
                || call.startsWith("nativeDeleteBackward")).collect(Collectors.toList());
        assertEquals(List.of("nativeInsertText(c)", "nativeDeleteBackward()", "nativeInsertText(co)",
                "nativeDeleteBackward()", "nativeDeleteBackward()", "nativeInsertText(coo)", "nativeDeleteBackward()"),
                textCalls);
    }

    @Test
    public void accelerometerReadingsReachTheEngineWhileResumed() {
        // The gyroscope reading and the reading sent after pause must leave no trace. Only the
        // single accelerometer reading made while resumed, with values 1, 2, 3 and timestamp 5, is
        // expected.
        sendReading(Sensor.TYPE_GYROSCOPE);
        sendReading(Sensor.TYPE_ACCELEROMETER);
        controller.pause();
        sendReading(Sensor.TYPE_ACCELEROMETER);
        assertEquals(Set.of("onSensorChanged(1.0, 2.0, 3.0, 5)"), sensorCalls());
    }

    @Test
    @Config(qualifiers = "land")
    public void accelerometerTurnsAQuarterInLandscape() {
        sendReading(Sensor.TYPE_ACCELEROMETER);
        // In landscape the expected call turns (1, 2, 3) into (-2, 1, 3): x becomes minus y, y
        // becomes x, and z is unchanged.
        assertEquals(Set.of("onSensorChanged(-2.0, 1.0, 3.0, 5)"), sensorCalls());
    }

    private Set<String> sensorCalls() {
        Set<String> calls = new HashSet<>();
        for (String call : engineCalls()) {
            if (call.startsWith("onSensorChanged")) {
                // Set.add returns false for a repeat, so a reading forwarded twice fails the test
                // here.
                assertTrue("one call each", calls.add(call));
            }
        }
        return calls;
    }

    private void sendReading(int type) {
        // Every reading carries values 1, 2, 3 and timestamp 5, so the sensor type is the only
        // thing that differs between calls.
        SensorEvent event = SensorEventBuilder.newBuilder(ShadowSensor.newInstance(type), new float[] {1, 2, 3})
                .setTimestamp(5).build();
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).sendSensorEventToListeners(event);
    }
}
