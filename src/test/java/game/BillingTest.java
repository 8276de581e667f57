/*
 * Tests in-app purchases through EzAppUtils, reading launched flows from the BillingClient log tag
 * and shipped purchases from onIAPShipped engine calls. billingOn installs a com.android.vending
 * package and starts billing. Without that package, buying shows the cannot-connect dialog.
 * Shipping reaches the engine from the render thread, so tests drain that thread before reading
 * shipped calls.
 */
package game;

import android.content.pm.PackageInfo;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.valberia.cookiemania.R;
import com.valberia.helper.EzAppUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BillingTest extends GameTest {
    private void billingOn() {
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        // The first test leaves this package out and gets the cannot-connect path, so billing
        // needs it present.
        shadowOf(app.getPackageManager()).installPackage(store);
        EzAppUtils.initBillingService();
        idle();
    }

    private static List<String> launched() {
        return ShadowLog.getLogsForTag("BillingClient").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    private static List<String> shipped() {
        return engineCalls().stream().filter(c -> c.startsWith("onIAPShipped(")).collect(Collectors.toList());
    }

    @Test
    public void withoutPlayStoreBuyingShowsCannotConnect() {
        EzAppUtils.initBillingService();
        idle();
        EzAppUtils.onIAPBuy("item_01", "item_01");
        idle();
        assertEquals(app.getString(R.string.cannot_connect_title),
                shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
        assertEquals(List.of(), launched());
    }

    @Test
    public void unpaidFlowShipsNothing() throws Exception {
        billingOn();
        EzAppUtils.onIAPBuy("item_01", "item_01");
        idle();
        assertEquals(List.of("launchBillingFlow item_01"), launched());
        drainRenderThread();
        assertEquals(List.of(), shipped());
    }

    @Test
    public void completedPurchaseIsConsumedAndShippedOnRenderThread() throws Exception {
        billingOn();
        // This makes the next launched flow complete as paid. Without it the flow ends unpaid and
        // nothing ships, as the previous test shows.
        BillingClient.approveNextPurchase();
        CountDownLatch hold = new CountDownLatch(1);
        // Blocking the render thread on the latch shows that shipping waits for that thread:
        // nothing may ship while the latch is held.
        app.runOnRenderThread(() -> { try { hold.await(); } catch (InterruptedException e) { } });
        EzAppUtils.onIAPBuy("item_01", "item_01");
        idle();
        try {
            assertEquals(List.of(), shipped());
        } finally {
            hold.countDown();
        }
        drainRenderThread();
        List<String> ships = shipped();
        assertEquals(1, ships.size());
        String prefix = "onIAPShipped(item_01, ";
        assertTrue(ships.get(0).startsWith(prefix));
        // Removes the prefix and the closing parenthesis to get the purchase JSON that was handed
        // to the engine.
        JSONObject json = new JSONObject(ships.get(0).substring(prefix.length(), ships.get(0).length() - 1));
        assertEquals("item_01", json.getString("productId"));
        // A second client tries to consume the same token. ITEM_NOT_OWNED shows that the game had
        // already consumed the purchase.
        BillingClient store = BillingClient.newBuilder(app).setListener((r, p) -> { }).build();
        store.startConnection(new BillingClientStateListener() {
            public void onBillingSetupFinished(BillingResult r) { }
            public void onBillingServiceDisconnected() { }
        });
        int[] code = {0};
        store.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(json.getString("purchaseToken")).build(),
                (r, t) -> code[0] = r.getResponseCode());
        idle();
        assertEquals("already consumed", BillingClient.BillingResponseCode.ITEM_NOT_OWNED, code[0]);
    }

    @Test
    public void unknownItemLaunchesAndShipsNothing() throws Exception {
        billingOn();
        EzAppUtils.onIAPBuy("item_99", "item_99");
        idle();
        // An item id the store does not know never reaches launchBillingFlow.
        assertEquals(List.of(), launched());
        drainRenderThread();
        assertEquals(List.of(), shipped());
    }
}
