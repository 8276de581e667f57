/*
 * Checks GameApp at start-up and across its lifecycle: the views, managers and consent form
 * created on start, the error dialogs chosen by id, and pause and resume reaching the ad providers
 * and the Facebook login status. A recording ad provider is added to BillingAdManager's private
 * adManager through reflection, so its pause and resume calls can be seen.
 */
package game;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.facebook.AccessToken;
import com.valberia.cookiemania.R;
import com.valberia.facebook.FacebookManager;
import com.valberia.render.GameGLSurfaceView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import ads.AdManager;
import ads.AdProvider;
import app.ads.BillingAdManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GameAppTest extends GameTest {

    @Test
    public void startSetsUpTheGame() {
        assertTrue(app.findViewById(R.id.game_view) instanceof GameGLSurfaceView);
        assertTrue(app.findViewById(R.id.textField) instanceof EditText);
        assertNotNull(BillingAdManager.instance);
        assertNotNull(FacebookManager.instance);
        assertTrue("the consent request shows its form", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    @Config(qualifiers = "fr-rCA")
    public void errorDialogsOfferHelp() {
        app.showDialog(1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.cannot_connect_title), shadowOf(dialog).getTitle().toString());
        assertEquals(app.getString(android.R.string.ok), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        // On the cannot-connect dialog, the negative button opens the help page through a view
        // intent.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        Intent help = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertTrue(help.getDataString(), help.getDataString().contains("lang=fr&region=ca"));

        app.showDialog(2);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.billing_not_supported_title), shadowOf(dialog).getTitle().toString());
        assertEquals(app.getString(R.string.learn_more), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());

        // Dialog id 3 is expected to create no dialog, so the shadow is reset first to tell a new
        // dialog from the earlier ones.
        ShadowDialog.reset();
        app.showDialog(3);
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void pauseAndResumeReachAdsAndFacebook() throws Exception {
        // adManager is private, so reflection reads it in order to add the recording provider.
        Field field = BillingAdManager.class.getDeclaredField("adManager");
        field.setAccessible(true);
        StringBuilder calls = new StringBuilder();
        ((AdManager) field.get(BillingAdManager.instance)).addProvider("test", new AdProvider(app, "test") {
            // Only pause and resume record anything; the other overrides report nothing ready and
            // do nothing.
            public boolean isBannerReady() { return false; }
            public boolean hasInterstitial() { return false; }
            public boolean hasRewardedVideo() { return false; }
            public void hide() { }
            public void showBanner() { }
            public void showOverlay() { }
            public void showInterstitial() { }
            public void showRewardedVideo() { }
            @Override public void pause() { calls.append("pause "); }
            @Override public void resume() { calls.append("resume"); }
        });
        controller.pause();
        // The token is set while paused and cleared right after resume. From that pair, only a
        // single login status call, with false, may reach the engine.
        AccessToken.setCurrentAccessToken(new AccessToken("paused", new Date(Long.MAX_VALUE)));
        controller.resume();
        AccessToken.setCurrentAccessToken(null);
        drainRenderThread();
        // The provider must see one pause, then one resume, in lifecycle order.
        assertEquals("pause resume", calls.toString());
        assertEquals(List.of("nativeOnLoginStatusChanged(false)"),
                engineCalls().stream().filter(call -> call.startsWith("nativeOnLoginStatus")).collect(Collectors.toList()));
    }
}
