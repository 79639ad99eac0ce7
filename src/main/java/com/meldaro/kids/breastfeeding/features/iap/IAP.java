/*
 * Product ids and the two product-type strings, matching the literals that BillingManager and
 * FullVersionFragment pass to billing queries.
 */
package com.meldaro.kids.breastfeeding.features.iap;

public interface IAP {
    String FULL_VERSION_SUBSCRIPTION_YEAR = "pro_subscription_for_year";
    String FULL_VERSION_SUBSCRIPTION_YEAR_SALE = "pro_subscription_for_year_trial";

    String FULL_VERSION = "full_version";
    String TYPE_IAP = "inapp";
    String TYPE_SUBSCRIBE = "subs";
    String FULL_VERSION_BY_INVITE = "full_version_by_invite";
    String FULL_VERSION_5_INVITES = "full_version_5_invites";
}
