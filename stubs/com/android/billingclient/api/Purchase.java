// Stand-in for Play Billing's Purchase (com.android.billingclient:billing 7.x); see BillingClient.
// Only BillingClient.addPurchaseForTest creates one.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class Purchase {
    private final String orderId;
    private final String productId;
    private final String productType;
    private final String purchaseToken;
    private final long purchaseTime;
    private final boolean autoRenewing;
    boolean acknowledged;

    Purchase(String orderId, String productId, String productType, String purchaseToken, long purchaseTime, boolean autoRenewing) {
        this.orderId = orderId;
        this.productId = productId;
        this.productType = productType;
        this.purchaseToken = purchaseToken;
        this.purchaseTime = purchaseTime;
        this.autoRenewing = autoRenewing;
    }

    public String getOrderId() {
        return orderId;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    String getProductType() {
        return productType;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    /**
     * Always PURCHASED in this stub, unlike Play Billing, where a purchase can also be PENDING or
     * UNSPECIFIED_STATE.
     */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public boolean isAutoRenewing() {
        return autoRenewing;
    }

    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;

        private PurchaseState() {
        }
    }
}
