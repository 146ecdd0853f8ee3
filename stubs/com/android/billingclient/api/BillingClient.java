// Stand-in for Play Billing's BillingClient (com.android.billingclient:billing 7.x). Play's billing
// service is not rebuilt, so this plain client answers for it: it connects, answers product details
// for the asked ids from a small catalogue (ProductCatalogue), reports the purchases it holds, which
// are none unless a test adds one with addPurchaseForTest, and no billing flow buys anything (the
// flow ends as cancelled by the user). Callbacks arrive on the main thread, as the real client's do.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class BillingClient {
    private static final List<Purchase> purchases = new ArrayList<>();
    private static final List<BillingClient> readyClients = new ArrayList<>();
    /** Order ids stay unique for the life of the process, as Play's are. */
    private static int orders;

    private final PurchasesUpdatedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored, so a null one is accepted, whereas Play Billing's builder throws
     * when no context is given.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Always reports OK and never calls onBillingServiceDisconnected, while Play Billing's
     * connection can fail or drop.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        mainHandler.post(() -> {
            ready = true;
            synchronized (purchases) {
                if (!readyClients.contains(this)) readyClients.add(this);
            }
            stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
        });
    }

    public void endConnection() {
        ready = false;
        synchronized (purchases) {
            readyClients.remove(this);
        }
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) return result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected");
        mainHandler.post(() -> listener.onPurchasesUpdated(
                result(BillingResponseCode.USER_CANCELED, "The billing stand-in buys nothing"), null));
        return result(BillingResponseCode.OK, "");
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> owned = new ArrayList<>();
        synchronized (purchases) {
            for (Purchase purchase : purchases) {
                if (purchase.getProductType().equals(params.productType)) owned.add(purchase);
            }
        }
        BillingResult result = ready ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected");
        mainHandler.post(() -> responseListener.onQueryPurchasesResponse(result, ready ? owned : new ArrayList<>()));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            ProductDetails details = ProductCatalogue.find(product.productId, product.productType);
            if (details != null) found.add(details);
        }
        BillingResult result = ready ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected");
        mainHandler.post(() -> responseListener.onProductDetailsResponse(result, ready ? found : new ArrayList<>()));
    }

    /**
     * Answers whether or not the client is connected, where Play Billing reports
     * SERVICE_DISCONNECTED instead.
     */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        synchronized (purchases) {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                    purchase.acknowledged = true;
                    code = BillingResponseCode.OK;
                }
            }
        }
        BillingResult result = result(code, "");
        mainHandler.post(() -> responseListener.onAcknowledgePurchaseResponse(result));
    }

    /**
     * For tests only: adds a purchase of productId (its type taken from the catalogue) that later
     * queries report, and hands it to every connected client's listener as a completed purchase.
     */
    public static Purchase addPurchaseForTest(String productId, boolean autoRenewing) {
        Purchase purchase;
        List<BillingClient> clients;
        synchronized (purchases) {
            purchase = new Purchase("GPA.test-" + (++orders), productId, ProductCatalogue.typeOf(productId),
                    UUID.randomUUID().toString(), System.currentTimeMillis(), autoRenewing);
            purchases.add(purchase);
            clients = new ArrayList<>(readyClients);
        }
        List<Purchase> update = new ArrayList<>();
        update.add(purchase);
        for (BillingClient client : clients) {
            client.mainHandler.post(() -> client.listener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), update));
        }
        return purchase;
    }

    /** For tests only: forgets every purchase added with addPurchaseForTest. */
    public static void clearPurchasesForTest() {
        synchronized (purchases) {
            purchases.clear();
        }
    }

    private static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        /**
         * The params are ignored and build does not require this call, while Play Billing's build
         * throws unless pending purchases are enabled.
         */
        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            return new BillingClient(listener);
        }
    }

    /**
     * Only some of Play Billing's response codes are defined here, with the same values.
     */
    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private ProductType() {
        }
    }
}
