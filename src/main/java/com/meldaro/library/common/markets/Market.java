package com.meldaro.library.common.markets;

/**
 * The stores a build can be published to, with the links that open an app's page (in the store
 * app, then on the web) and the publisher's list of apps.
 */
public enum Market {
    /**
     * Samsung's prefixes end in "/", so the package name becomes a path segment instead of a query
     * value.
     */
    GOOGLE_PLAY("GooglePlay", "market://details?id=", "https://play.google.com/store/apps/details?id=",
            "market://search?q=pub:examplestudio", "https://play.google.com/store/apps/developer?id=examplestudio", false),
    AMAZON("Amazon", "amzn://apps/android?p=", "https://www.amazon.com/gp/mas/dl/android?p=",
            "amzn://apps/android?s=examplestudio", "https://www.amazon.com/gp/mas/dl/android?s=examplestudio", false),
    SAMSUNG_STORE("SamsungStore", "samsungapps://ProductDetail/", "https://galaxystore.samsung.com/detail/",
            "samsungapps://SellerDetail/examplestudio", "https://galaxystore.samsung.com/sellerDetail/examplestudio", false),
    CHINA("China", "market://details?id=", "market://details?id=",
            "market://search?q=pub:examplestudio", "market://search?q=pub:examplestudio", false);

    public final String marketName;
    /**
     * Followed by a package name.
     */
    public final String linkPrefix;
    /**
     * Web page for the same app; also followed by a package name.
     */
    public final String webLinkPrefix;
    /**
     * Opens the publisher's list in the store app; alternativeLinkToAllApps opens the same list.
     */
    public final String linkToAllApps;
    public final String alternativeLinkToAllApps;
    /**
     * True where the full version is sold as a separate key app rather than in-app.
     */
    public final boolean usesKey;

    Market(String marketName, String linkPrefix, String webLinkPrefix, String linkToAllApps,
           String alternativeLinkToAllApps, boolean usesKey) {
        this.marketName = marketName;
        this.linkPrefix = linkPrefix;
        this.webLinkPrefix = webLinkPrefix;
        this.linkToAllApps = linkToAllApps;
        this.alternativeLinkToAllApps = alternativeLinkToAllApps;
        this.usesKey = usesKey;
    }

    /**
     * Returns null for an unknown name.
     */
    public static Market getByName(String name) {
        for (Market market : values()) {
            // Case-sensitive match on marketName (e.g. "GooglePlay"), not on the constant name
            // GOOGLE_PLAY.
            if (market.marketName.equals(name)) {
                return market;
            }
        }
        return null;
    }
}
