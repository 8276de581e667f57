/*
 * Unit checks of the consent helpers without the game running. Loading a form before consent
 * information is updated reports error code 3 and shows no dialog. LoadPreconditions.check passes
 * on the main thread and throws IllegalStateException on any other thread. The debug-device checks
 * react to emulator-like build fields.
 */
package consent;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import internal.DeviceInfo;
import internal.LoadPreconditions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {

    @Test
    public void formBeforeUpdateReportsError() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-slot array lets the callback lambda hand the error back to the test.
        FormError[] got = {null};
        ConsentHelper.loadConsentForm(activity, e -> got[0] = e);
        assertEquals(3, got[0].getCode());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void preconditionsNeedMainThread() {
        LoadPreconditions.check();
        FutureTask<?> task = new FutureTask<>(LoadPreconditions::check, null);
        new Thread(task).start();
        // FutureTask wraps an exception thrown on the other thread in an ExecutionException, so
        // the test checks the cause.
        assertTrue(assertThrows(ExecutionException.class, task::get).getCause() instanceof IllegalStateException);
    }

    @Test
    public void emulatorBuildIsDebugDevice() {
        Context context = RuntimeEnvironment.getApplication();
        // The test's default build is not a debug device; setting an emulator-like fingerprint
        // flips the result.
        assertFalse(new DebugSettings.Builder(context).build().isDebugDevice());
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:11");
        assertTrue(new DebugSettings.Builder(context).build().isDebugDevice());
    }

    @Test
    public void eachEmulatorSignCounts() {
        for (Runnable sign : new Runnable[] {() -> ShadowBuild.setFingerprint("x/emulator"), () -> ShadowBuild.setModel("Emulator"),
                () -> ShadowBuild.setModel("Android SDK built for x86"), () -> ShadowBuild.setProduct("sdk_phone")}) {
            // Resetting before each sign leaves exactly one emulator-like field set. Any one of
            // fingerprint, model or product is then enough on its own.
            ShadowBuild.reset();
            sign.run();
            assertTrue(DeviceInfo.isDebugEnvironment());
        }
    }
}
