/*
 * Base activity that shows a web page in a WebView under a toolbar. Subclasses give getUrl for a
 * language, and getLink picks the page for the saved language, falling back when that page is not
 * found. onCreate configures the WebView and, when online, starts an SvgOrLinkTask with this
 * activity; offline it shows a no-connection view instead.
 */
package com.meldaro.kids.breastfeeding.components;

import app.ui.helpers.ProgressWebChromeClient;
import app.ui.helpers.SvgOrLinkTask;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.library.common.utils.AppUtils;
import com.meldaro.library.common.utils.LocaleUtils;
import com.meldaro.library.common.utils.WebUtils;

public abstract class WebActivity extends TrackableActivity {

    public final String getLink() {
        String lang = breastFeedingSettings().getLang();
        String link = getUrl(lang);

        // Fall back to the Russian or English page when the localized one does not exist
        if (!WebUtils.checkURLexistence(link)) {
            // The fallback link is returned without a second existence check.
            link = getUrl(LocaleUtils.isRussianDevice(lang) ? "ru" : "en");
        }
        return link;
    }

    public abstract String getUrl(String lang);

    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The toolbar, web_view, progress_bar and no_connection ids must exist in the current
        // layout, or these lookups return null.
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back2);
        setSupportActionBar(toolbar);
        setTitle(R.string.greet);


        webView = findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        // LOAD_NO_CACHE makes the WebView load from the network rather than from its cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        View progress = findViewById(R.id.progress_bar);

        webView.setWebChromeClient(new ProgressWebChromeClient(this, progress));

        if (BreastFeedingApplication.isOnline()) {
            AppUtils.executeTask(new SvgOrLinkTask(this, 0));
        } else {
            findViewById(R.id.no_connection).setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing here; subclasses may override it.
     */
    public void onLoadCompleted() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_web;
    }

}
