/*
 * Builds the about screen: a toolbar with a back icon, an info text filled from a format string,
 * underlined policy and terms links wired to InviteClickListener, and a long press on the share
 * header that requests an analytics token. The two injected objects reach the base class through
 * the overridden accessors. Static helpers forward to private methods so that listener objects
 * outside this class can call them with the activity passed in.
 */
package com.meldaro.kids.breastfeeding.features.about;

import app.ui.callbacks.InviteClickListener;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.components.TrackableActivity;
import com.meldaro.kids.breastfeeding.features.analytics.AnalyticsManager;
import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;
import com.meldaro.library.common.utils.Utils;

import java.util.Calendar;

import javax.inject.Inject;

public class AboutActivity extends TrackableActivity {

    @Inject
    BreastFeedingSettings breastFeedingSettings;
    @Inject
    BreastFeedingThemeManager breastFeedingThemeManager;

    public static void onShareClick(AboutActivity activity, String packageName, String fromId, View view) {
        activity.openMarket(packageName, fromId, view);
    }

    /**
     * Lets an outside listener such as LongClickDispatcher run the private token request; the
     * return value decides whether the long press counts as consumed.
     */
    public static boolean onHeaderLongClick(AboutActivity activity, View view) {
        return activity.requestAnalyticsToken(view);
    }

    @Override
    public BreastFeedingSettings breastFeedingSettings() {
        return breastFeedingSettings;
    }

    @NonNull
    @Override
    public BreastFeedingThemeManager breastFeedingThemeManager() {
        return breastFeedingThemeManager;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_about;
    }

    @Override
    public String getScreenName() {
        return "About";
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so both fields are already set if the base class
        // reads them through the accessors while it is being created.
        BreastFeedingApplication.appComponent.inject(this);
        super.onCreate(savedInstanceState);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        setSupportActionBar(toolbar);
        // The support action bar exists only after setSupportActionBar, so this call has to come
        // second.
        getSupportActionBar().setTitle(R.string.text_about);

        TextView context = findViewById(R.id.about_text_about);
        // The format receives the app name, two literal arguments and the calendar year read at
        // creation time.
        context.setText(getString(R.string.text_about_info, getString(R.string.app_name),
            "5.9.1", 252, Calendar.getInstance().get(Calendar.YEAR)));

        final String policyLink = getString(R.string.link_policy);
        TextView policyText = findViewById(R.id.about_text_policy);
        // ORing in the underline flag keeps the paint flags the view already has.
        policyText.setPaintFlags(policyText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        addShareListener(policyText, policyLink, policyLink, "policy");

        boolean isJapanBuild = AppUtils.isJapan();
        TextView termsText = findViewById(R.id.about_text_terms);
        // On a Japan build the terms row is set to GONE rather than hidden, so it takes up no
        // layout space and gets no listener.
        if (!isJapanBuild) {
            final String termsLink = getString(R.string.link_terms);
            termsText.setPaintFlags(termsText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            addShareListener(termsText, termsLink, termsLink, "terms");
        } else {
            termsText.setVisibility(View.GONE);
        }

        findViewById(R.id.about_header_share).setOnLongClickListener(v -> requestAnalyticsToken(v));
    }

    private boolean requestAnalyticsToken(View view) {
        AnalyticsManager.getInstance(this).getToken(this);
        // Returns false, so the long press is reported as not consumed and the view's other touch
        // handling still goes ahead.
        return false;
    }

    private void openMarket(String packageName, String fromId, View view) {
        Utils.goToMarket(packageName, fromId, this);
    }

    /**
     * Only attaches an InviteClickListener that receives the given strings and the constant 1.
     */
    private void addShareListener(View view, String packageName, String fromId,
        String utmContent) {
        view.setOnClickListener(new InviteClickListener(this, packageName, fromId, 1));
    }
}
