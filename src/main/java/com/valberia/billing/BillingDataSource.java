/*
 * Wraps one Play Billing client. Construction starts the connection, and a successful setup
 * queries product details for the in-app and subscription lists. The results fill a map by product
 * id that launchBillingFlow reads, so a flow launched before its query has answered only logs an
 * unknown product. The client reports finished flows to onPurchasesUpdated, which passes completed
 * purchases to the listener. Purchases listed for auto-consume are consumed first and passed on
 * only if consuming succeeds, and pending ones are only logged.
 */
package com.valberia.billing;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Connects to Play Billing, learns the listed products, launches their purchase flows and hands each
 * completed purchase to the purchase listener (auto-consumed products once they are consumed).
 */
public class BillingDataSource implements PurchasesUpdatedListener, BillingClientStateListener {
	private static final String TAG = "BillingDataSource";
	/**
	 * Created by the first getInstance call; later calls return it and ignore their arguments.
	 */
	private static BillingDataSource instance;

	public interface PurchaseListener {
		void onPurchase(Purchase purchase);
	}

	private final BillingClient billingClient;
	/**
	 * Fixed at construction; an empty list makes its product query return at once.
	 */
	private final List<String> inAppSkus;
	private final List<String> subscriptionSkus;
	private final List<String> autoConsumeSkus;
	/**
	 * Filled from query callbacks, which may run on another thread, hence a concurrent map; a
	 * later result for the same product id replaces the earlier one.
	 */
	private final Map<String, ProductDetails> productDetails = new ConcurrentHashMap<>();
	/**
	 * Null until setPurchaseListener is called; deliver drops purchases while it is null, and a
	 * later call replaces the earlier listener.
	 */
	private PurchaseListener purchaseListener;

	private BillingDataSource(Application application, String[] inAppSkus, String[] subscriptionSkus, String[] autoConsumeSkus) {
		this.inAppSkus = Arrays.asList(inAppSkus);
		this.subscriptionSkus = Arrays.asList(subscriptionSkus);
		this.autoConsumeSkus = Arrays.asList(autoConsumeSkus);
		// With pending purchases enabled, a pending purchase reaches onPurchasesUpdated too; there
		// it is logged and not delivered.
		billingClient = BillingClient.newBuilder(application).setListener(this).enablePendingPurchases().build();
		// Connection is asynchronous; onBillingSetupFinished runs when it completes.
		billingClient.startConnection(this);
	}

	public static synchronized BillingDataSource getInstance(Application application, String[] inAppSkus,
			String[] subscriptionSkus, String[] autoConsumeSkus) {
		// Synchronized check, so concurrent first calls still build only one client.
		if (instance == null) {
			instance = new BillingDataSource(application, inAppSkus, subscriptionSkus, autoConsumeSkus);
		}
		return instance;
	}

	public void setPurchaseListener(PurchaseListener listener) {
		purchaseListener = listener;
	}

	@Override
	public void onBillingSetupFinished(BillingResult billingResult) {
		// On failure no product is queried, so the map stays empty and every launchBillingFlow
		// call logs an unknown product.
		if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
			Log.e(TAG, "Billing setup failed: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
			return;
		}
		queryProductDetails(inAppSkus, BillingClient.ProductType.INAPP);
		queryProductDetails(subscriptionSkus, BillingClient.ProductType.SUBS);
	}

	@Override
	public void onBillingServiceDisconnected() {
		// Only logged; nothing in this class starts the connection again.
		Log.w(TAG, "Billing service disconnected");
	}

	private void queryProductDetails(List<String> skus, String productType) {
		if (skus.isEmpty()) {
			return;
		}
		List<QueryProductDetailsParams.Product> products = new ArrayList<>();
		for (String sku : skus) {
			products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(sku).setProductType(productType).build());
		}
		billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(),
				(billingResult, detailsList) -> {
					if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
						Log.e(TAG, "Product details query failed: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
						return;
					}
					// Only the products the store returns are stored, so a listed id it does not
					// return stays unknown to launchBillingFlow.
					for (ProductDetails details : detailsList) {
						productDetails.put(details.getProductId(), details);
					}
				});
	}

	/**
	 * Launches the purchase flow of a listed product. upgradeSkus, the subscriptions to upgrade from, are not
	 * used: no subscription is registered.
	 */
	public void launchBillingFlow(Activity activity, String sku, String[] upgradeSkus) {
		ProductDetails details = productDetails.get(sku);
		if (details == null) {
			Log.e(TAG, "Unknown product: " + sku);
			return;
		}
		BillingFlowParams flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(
				BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build())).build();
		// OK only means the flow started; the purchase outcome arrives later in
		// onPurchasesUpdated.
		BillingResult billingResult = billingClient.launchBillingFlow(activity, flowParams);
		if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
			Log.e(TAG, "Billing flow of " + sku + " failed: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
		}
	}

	@Override
	public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
		// User cancellations, errors and a null list all end here with a log line and no delivery.
		if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
			Log.i(TAG, "Purchase flow ended: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
			return;
		}
		for (Purchase purchase : purchases) {
			// Only the first product id of each purchase decides its handling; a purchase of an
			// auto-consume id is consumed before it is delivered.
			String sku = purchase.getProducts().get(0);
			if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
				Log.i(TAG, "Purchase of " + sku + " is not completed yet");
			} else if (autoConsumeSkus.contains(sku)) {
				consume(purchase);
			} else {
				deliver(purchase);
			}
		}
	}

	private void consume(Purchase purchase) {
		billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
				(billingResult, purchaseToken) -> {
					// Delivered only once consumption succeeds; on failure the purchase is logged
					// and never reaches the listener.
					if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
						deliver(purchase);
					} else {
						Log.e(TAG, "Consume failed: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
					}
				});
	}

	private void deliver(Purchase purchase) {
		if (purchaseListener != null) {
			purchaseListener.onPurchase(purchase);
		}
	}
}
