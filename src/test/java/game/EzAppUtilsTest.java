/*
 * Exercises the static EzAppUtils helpers on the running GameApp: app and device info, share and
 * market intents, the update dialog, toasts, banner hiding after free coins, and the AppSignature
 * hash. Intents are read back from the shadow application's started activities, and dialogs from
 * ShadowDialog. Tests idle the main looper after helpers whose work is posted there. resolver
 * builds the ResolveInfo the shadow package manager needs to report that an app handles an intent.
 */
package game;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.provider.Settings;
import android.util.Base64;

import com.valberia.helper.EzAppUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.security.MessageDigest;

import app.ads.AppSignature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EzAppUtilsTest extends GameTest {
    private static final String URL = "https://example.com/game";

    @Test
    public void appAndDeviceInfo() {
        // getIMEI is expected to return this ANDROID_ID value.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "d3v1c3");
        assertTrue(EzAppUtils.getCachePath().endsWith("/"));
        assertEquals("default", EzAppUtils.getGameChannel());
        assertEquals(1, EzAppUtils.getGameVersion());
        assertEquals("1.0", EzAppUtils.getGameVersionName());
        assertEquals("d3v1c3", EzAppUtils.getIMEI());
        // A package that is not installed gives -1 as its version code and false from
        // isGameInstalled.
        assertEquals(-1, EzAppUtils.getLocalPackageVerCode("no.such.game"));
        assertFalse(EzAppUtils.isGameInstalled("no.such.game"));
        assertTrue(EzAppUtils.isGameInstalled(app.getPackageName()));
    }

    @Test
    public void shareWrapsATextSendInAChooser() {
        EzAppUtils.share("Game", URL);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(URL, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void marketUrlOpensThePlayStoreElseTheViewIntentElseNothing() {
        // With no handler registered for the URL, nothing is started.
        EzAppUtils.invokeURLOnMarket(URL);
        idle();
        assertNull("nothing can open it", shadowOf(app).getNextStartedActivity());

        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(URL));
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // When only a browser-like package resolves the view intent, rate starts a plain
        // ACTION_VIEW with no component set.
        pm.addResolveInfoForIntent(view, resolver("com.browser"));
        EzAppUtils.rate(URL);
        idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNull(started.getComponent());
        assertEquals(URL, started.getDataString());

        // Once com.android.vending also resolves the URL, the started intent is pinned to that
        // package.
        pm.addResolveInfoForIntent(view, resolver("com.android.vending"));
        EzAppUtils.invokeURLOnMarket(URL);
        idle();
        started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.android.vending", started.getComponent().getPackageName());
        assertEquals(URL, started.getDataString());
    }

    @Test
    public void updateDialogOkOpensTheUrlAndCancelOnlyCloses() {
        EzAppUtils.showUpdateDialog(URL, false);
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button only closes the dialog and starts no activity.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());

        EzAppUtils.showUpdateDialog(URL, false);
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(URL, web.getDataString());
    }

    @Test
    public void showMsgToasts() {
        EzAppUtils.showMsg("hello");
        idle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void freeCoinsHidesTheBanners() {
        // A banner must be shown first so that freeCoins has one to hide.
        EzAppUtils.initAdVender("admob", "banner", "interstitial");
        EzAppUtils.showBannerAtBottom("admob");
        idle();
        assertTrue(EzAppUtils.hasBannerShown());
        EzAppUtils.freeCoins();
        idle();
        assertFalse(EzAppUtils.hasBannerShown());
    }

    @Test
    public void signatureHashIsBase64OfTheFirstSignersSha() throws Exception {
        byte[] cert = {1, 2, 3, 4};
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Two signers are set to show that only the first is hashed; the second certificate is
        // ignored.
        info.signatures = new Signature[] {new Signature(cert), new Signature(new byte[] {9})};
        // The expected value is the SHA digest of the first certificate, in Base64 DEFAULT form,
        // which ends with a newline.
        String expected = Base64.encodeToString(MessageDigest.getInstance("SHA").digest(cert), Base64.DEFAULT);
        assertEquals(expected, AppSignature.signatureHash());
    }

    /**
     * Builds a ResolveInfo for an activity named after the given package plus ".Main", which is
     * enough for the shadow package manager to list it as handling an intent.
     */
    private static ResolveInfo resolver(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        return info;
    }
}
