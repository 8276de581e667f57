/*
 * Drives the consent form that GameApp shows on first start. Declining must allow ad requests and
 * store personalised_ads as false. A second start must log that the if-required step finished and
 * must show no form. Accepting must store true.
 */
package consent;

import android.app.AlertDialog;

import com.google.android.ump.ConsentInformation;
import com.valberia.cookiemania.GameApp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import game.GameTest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ConsentFlowTest extends GameTest {

    @Test
    public void firstStartAsksLaterStartSkips() {
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        ConsentInformation info = ConsentHelper.getConsentInformation(app);
        assertTrue(form.isShowing());
        assertFalse(info.canRequestAds());
        form.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(form.isShowing());
        assertTrue(info.canRequestAds());
        // The default of true makes this check fail if the key was never written.
        assertFalse(app.getSharedPreferences("consent", 0).getBoolean("personalised_ads", true));

        // Both shadows are reset so that the second start's dialog and log checks see only what
        // that start produced.
        ShadowDialog.reset();
        ShadowLog.reset();
        Robolectric.buildActivity(GameApp.class).setup();
        assertTrue(ShadowLog.getLogsForTag("GameApp").stream().anyMatch(l -> l.msg.endsWith("IfRequired done.")));
        idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void consentIsStored() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The default of false means only a stored true passes.
        assertTrue(app.getSharedPreferences("consent", 0).getBoolean("personalised_ads", false));
    }
}
