// Stand-in for Play Billing's ProductDetails (com.android.billingclient:billing 7.x); see BillingClient.
// The stand-in builds them from its catalogue (ProductCatalogue).
package com.android.billingclient.api;

import java.util.List;
import java.util.Locale;

/**
 * Unlike Play Billing's class, has no getDescription, so code calling it will not compile against
 * this stub.
 */
public final class ProductDetails {
    private final String productId;
    private final String productType;
    private final String title;
    private final OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails;
    private final List<SubscriptionOfferDetails> subscriptionOfferDetails;

    ProductDetails(String productId, String productType, String title,
                   OneTimePurchaseOfferDetails oneTime, List<SubscriptionOfferDetails> offers) {
        this.productId = productId;
        this.productType = productType;
        this.title = title;
        this.oneTimePurchaseOfferDetails = oneTime;
        this.subscriptionOfferDetails = offers;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the same text as getTitle, whereas in Play Billing the title also carries the app's
     * name in parentheses and the name does not.
     */
    public String getName() {
        return title;
    }

    /** Null for subscriptions. */
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return oneTimePurchaseOfferDetails;
    }

    /** Null for one-time products. */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return subscriptionOfferDetails;
    }

    /**
     * Gives the currency code and two decimals, so 4990000 micros becomes "USD 4.99", unlike Play
     * Billing, which formats prices for the user's locale with a currency symbol.
     */
    static String formatPrice(long priceAmountMicros, String currencyCode) {
        return String.format(Locale.US, "%s %.2f", currencyCode, priceAmountMicros / 1_000_000.0);
    }

    public static final class OneTimePurchaseOfferDetails {
        private final long priceAmountMicros;
        private final String priceCurrencyCode;

        OneTimePurchaseOfferDetails(long priceAmountMicros, String priceCurrencyCode) {
            this.priceAmountMicros = priceAmountMicros;
            this.priceCurrencyCode = priceCurrencyCode;
        }

        public String getFormattedPrice() {
            return formatPrice(priceAmountMicros, priceCurrencyCode);
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        public String getPriceCurrencyCode() {
            return priceCurrencyCode;
        }
    }

    public static final class SubscriptionOfferDetails {
        private final String basePlanId;
        private final String offerId;
        private final List<String> offerTags;
        private final String offerToken;
        private final PricingPhases pricingPhases;

        SubscriptionOfferDetails(String basePlanId, String offerId, List<String> offerTags,
                                 String offerToken, PricingPhases pricingPhases) {
            this.basePlanId = basePlanId;
            this.offerId = offerId;
            this.offerTags = offerTags;
            this.offerToken = offerToken;
            this.pricingPhases = pricingPhases;
        }

        public String getBasePlanId() {
            return basePlanId;
        }

        /** Null for a base plan without an offer. */
        public String getOfferId() {
            return offerId;
        }

        public List<String> getOfferTags() {
            return offerTags;
        }

        public String getOfferToken() {
            return offerToken;
        }

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> pricingPhaseList;

        PricingPhases(List<PricingPhase> pricingPhaseList) {
            this.pricingPhaseList = pricingPhaseList;
        }

        public List<PricingPhase> getPricingPhaseList() {
            return pricingPhaseList;
        }
    }

    /**
     * Has no getRecurrenceMode, unlike Play Billing's PricingPhase.
     */
    public static final class PricingPhase {
        private final String billingPeriod;
        private final long priceAmountMicros;
        private final String priceCurrencyCode;
        private final int billingCycleCount;

        PricingPhase(String billingPeriod, long priceAmountMicros, String priceCurrencyCode, int billingCycleCount) {
            this.billingPeriod = billingPeriod;
            this.priceAmountMicros = priceAmountMicros;
            this.priceCurrencyCode = priceCurrencyCode;
            this.billingCycleCount = billingCycleCount;
        }

        /** ISO-8601 period, such as P1M. */
        public String getBillingPeriod() {
            return billingPeriod;
        }

        public String getFormattedPrice() {
            return priceAmountMicros == 0 ? "Free" : formatPrice(priceAmountMicros, priceCurrencyCode);
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        public String getPriceCurrencyCode() {
            return priceCurrencyCode;
        }

        /** 0 for the phase that recurs until cancelled. */
        public int getBillingCycleCount() {
            return billingCycleCount;
        }
    }
}
