// Part of the Play Billing stand-in (see BillingClient): the small catalogue it answers product
// details from. Prices are in micros of USD; an offer row adds one phase before the base plan's.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class ProductCatalogue {
    private static final String CURRENCY = "USD";

    // productId, title, basePlanId, billing period, price; then, for an offer: its tag, its first
    // phase's period and price
    private static final String[][] SUBSCRIPTIONS = {
            {"hm_pro_month_v3", "Pro Monthly", "pro-month", "P1M", "4990000"},
            {"hm_pro_6_month", "Pro 6 Months", "pro-6-month", "P6M", "19990000"},
            {"hm_pro_12_month", "Pro Yearly", "pro-12-month", "P1Y", "29990000"},
            {"hm_pro_12_month_v9", "Pro Yearly", "pro-12-month", "P1Y", "29990000", "introductory", "P1Y", "14990000"},
            {"hm_pro_12_month_v8", "Pro Yearly", "pro-12-month", "P1Y", "29990000", "introductory", "P1Y", "14990000"},
            {"hm_pro_12_month_v5", "Pro Yearly", "pro-12-month", "P1Y", "29990000", "freetrial", "P1W", "0"},
    };

    // productId, title, price
    private static final String[][] ONE_TIME = {
            {"hm_pro_lifetime_v1", "Pro Lifetime", "59990000"},
    };

    private ProductCatalogue() {
    }

    /** Null when the catalogue has no product with this id and type. */
    static ProductDetails find(String productId, String productType) {
        if (BillingClient.ProductType.INAPP.equals(productType)) {
            for (String[] row : ONE_TIME) {
                if (row[0].equals(productId)) {
                    return new ProductDetails(row[0], productType, row[1],
                            new ProductDetails.OneTimePurchaseOfferDetails(Long.parseLong(row[2]), CURRENCY), null);
                }
            }
            return null;
        }
        for (String[] row : SUBSCRIPTIONS) {
            if (row[0].equals(productId)) {
                return subscription(row);
            }
        }
        return null;
    }

    /** The catalogue's type of a product id: in-app for its one-time products, else subs. */
    static String typeOf(String productId) {
        for (String[] row : ONE_TIME) {
            if (row[0].equals(productId)) return BillingClient.ProductType.INAPP;
        }
        return BillingClient.ProductType.SUBS;
    }

    private static ProductDetails subscription(String[] row) {
        ProductDetails.PricingPhase basePhase =
                new ProductDetails.PricingPhase(row[3], Long.parseLong(row[4]), CURRENCY, 0);
        List<ProductDetails.SubscriptionOfferDetails> offers = new ArrayList<>();
        if (row.length > 5) {
            List<ProductDetails.PricingPhase> phases = new ArrayList<>();
            phases.add(new ProductDetails.PricingPhase(row[6], Long.parseLong(row[7]), CURRENCY, 1));
            phases.add(basePhase);
            offers.add(new ProductDetails.SubscriptionOfferDetails(row[2], row[5], Collections.singletonList(row[5]),
                    row[0] + ":" + row[2] + ":" + row[5], new ProductDetails.PricingPhases(phases)));
        }
        offers.add(new ProductDetails.SubscriptionOfferDetails(row[2], null, Collections.<String>emptyList(),
                row[0] + ":" + row[2], new ProductDetails.PricingPhases(Collections.singletonList(basePhase))));
        return new ProductDetails(row[0], BillingClient.ProductType.SUBS, row[1], null, offers);
    }
}
