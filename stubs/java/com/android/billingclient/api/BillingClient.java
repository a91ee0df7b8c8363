// Stand-in for Google Play Billing (com.android.billingclient), written from BillingClassAlpha's calls only.
// No Play service here: connecting works, there are no products and no purchases, and a purchase
// flow is cancelled. Only a test's own call to setPaidForTest makes a subscription owned.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    private static final List<String> paidForTest = new ArrayList<>();

    /** For tests only: the subscriptions the user owns from now on (none: unpaid again). */
    public static synchronized void setPaidForTest(String... productIds) {
        paidForTest.clear();
        for (String id : productIds) paidForTest.add(id);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        // The context is ignored here, while Play Billing binds to the Play service through it.
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            // Does nothing here; Play Billing's builder records that pending purchases are
            // supported.
            return this;
        }

        public BillingClient build() {
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            return new BillingClient(listener);
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
        });
    }

    public void endConnection() {
        ready = false;
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> owned = new ArrayList<>();
        if (ProductType.SUBS.equals(params.productType)) {
            synchronized (BillingClient.class) {
                for (String id : paidForTest) owned.add(new Purchase(id));
            }
        }
        main.post(() -> responseListener.onQueryPurchasesResponse(result(), owned));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        // The requested products are never read, so the answer is an empty list even when products
        // are named.
        main.post(() -> responseListener.onProductDetailsResponse(result(), new ArrayList<>()));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) return new BillingResult(BillingResponseCode.SERVICE_UNAVAILABLE, "Service not connected");
        main.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "No Play service"), null));
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        // The token is neither checked nor stored; only whether startConnection has run decides
        // the result code.
        main.post(() -> responseListener.onAcknowledgePurchaseResponse(result()));
    }

    private BillingResult result() {
        return ready ? new BillingResult(BillingResponseCode.OK, "")
                : new BillingResult(BillingResponseCode.SERVICE_UNAVAILABLE, "Service not connected");
    }
}
