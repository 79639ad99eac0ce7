/*
 * Holds one purchasable product. The sku, the subscription flag and the raw JSON are fixed at
 * construction, while price, currency, trial, introductory price and the auto-renew flag are
 * filled in afterwards through setters.
 */
package com.meldaro.kids.breastfeeding.features.iap;

import androidx.annotation.Nullable;

public class AppPurchase {
    private final String originalJson;
    private final String sku;
    /**
     * These pricing fields stay null until their setters run, so a caller reading them before the
     * product details arrive must handle null.
     */
    @Nullable
    private String currency;
    @Nullable
    private String freeTrialPeriod;
    @Nullable
    private String introductoryPrice;
    private final boolean isSubscription;
    /**
     * Starts false and changes only through setAutorenew.
     */
    private boolean isAutorenew;
    @Nullable
    private String price;
    /**
     * Boxed rather than primitive so that null can mark a price that was never set, distinct from
     * a price of zero.
     */
    @Nullable
    private Long priceMicros;

    public AppPurchase(String sku, boolean isSubscription, String originalJson) {
        this.sku = sku;
        this.isSubscription = isSubscription;
        this.originalJson = originalJson;
    }

    @Nullable
    public String getCurrency() {
        return currency;
    }

    @Nullable
    public String getFreeTrialPeriod() {
        return freeTrialPeriod;
    }

    @Nullable
    public String getIntroductoryPrice() {
        return introductoryPrice;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    @Nullable
    public String getPrice() {
        return price;
    }

    @Nullable
    public Long getPriceMicros() {
        return priceMicros;
    }

    public String getSku() {
        return sku;
    }

    public boolean isAutorenew() {
        return isAutorenew;
    }

    public boolean isSubscription() {
        return isSubscription;
    }

    public void setAutorenew(boolean isAutorenew) {
        this.isAutorenew = isAutorenew;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setFreeTrialPeriod(String freeTrialPeriod) {
        this.freeTrialPeriod = freeTrialPeriod;
    }

    public void setIntroductoryPrice(String introductoryPrice) {
        this.introductoryPrice = introductoryPrice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceMicros(Long priceMicros) {
        this.priceMicros = priceMicros;
    }
}
