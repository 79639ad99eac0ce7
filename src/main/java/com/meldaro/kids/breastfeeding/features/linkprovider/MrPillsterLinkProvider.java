/*
 * Supplies a store link, in app and web forms, plus button text.
 */
package com.meldaro.kids.breastfeeding.features.linkprovider;

public interface MrPillsterLinkProvider {

    String pillsterStoreUri();

    String pillsterStoreUrl();

    String pillsterStoreButtonText();
}
