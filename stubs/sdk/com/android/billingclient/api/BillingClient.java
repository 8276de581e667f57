// Stand-in for Google Play Billing's BillingClient (not served here).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The store answers unpaid: a launched flow ends USER_CANCELED unless a test has called
 * {@link #approveNextPurchase()}. Callbacks arrive on the main thread.
 */
public class BillingClient {
    private static final String TAG = "BillingClient";
    // Purchase token -> product id of purchases not consumed yet.
    private static final Map<String, String> owned = new ConcurrentHashMap<>();
    private static volatile boolean approveNext;

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private volatile boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /** Test hook, for a test's own call only: the next launched flow completes as a paid purchase of its product. */
    public static void approveNextPurchase() {
        approveNext = true;
    }

    /**
     * Unlike the library, which binds to the Play billing service, this only checks that the Play
     * Store package is installed, and it never calls onBillingServiceDisconnected.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        BillingResult result;
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            ready = true;
            result = new BillingResult(BillingResponseCode.OK, "");
        } catch (PackageManager.NameNotFoundException e) {
            result = new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE, "Google Play Store is not installed");
        }
        BillingResult setupResult = result;
        post(() -> stateListener.onBillingSetupFinished(setupResult));
    }

    /**
     * Every requested id comes back as a ProductDetails holding just that id, while the library
     * asks Play and leaves unknown ids out.
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        if (!ready) {
            post(() -> responseListener.onProductDetailsResponse(disconnected(), new ArrayList<>()));
            return;
        }
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            details.add(new ProductDetails(product.productId));
        }
        post(() -> responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return disconnected();
        }
        String productId = params.productDetailsParamsList.get(0).productDetails.getProductId();
        Log.i(TAG, "launchBillingFlow " + productId);
        if (!approveNext) {
            post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "User canceled"), null));
            return new BillingResult(BillingResponseCode.OK, "");
        }
        approveNext = false;
        String token = UUID.randomUUID().toString();
        Purchase purchase;
        try {
            purchase = new Purchase(new JSONObject().put("packageName", context.getPackageName())
                    .put("productId", productId).put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", Purchase.PurchaseState.PURCHASED).put("purchaseToken", token).toString(), "");
        } catch (JSONException e) {
            return new BillingResult(BillingResponseCode.ERROR, e.toString());
        }
        owned.put(token, productId);
        post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), Collections.singletonList(purchase)));
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        BillingResult result;
        if (!ready) {
            result = disconnected();
        } else if (owned.remove(params.purchaseToken) != null) {
            result = new BillingResult(BillingResponseCode.OK, "");
        } else {
            result = new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned");
        }
        post(() -> responseListener.onConsumeResponse(result, params.purchaseToken));
    }

    private static BillingResult disconnected() {
        return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Client is not ready");
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing here, while the library's build() throws IllegalArgumentException without
         * this call or without a listener.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }

    /**
     * Six of the library's response codes, with the library's values.
     */
    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int BILLING_UNAVAILABLE = 3;
        int ERROR = 6;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }
}
