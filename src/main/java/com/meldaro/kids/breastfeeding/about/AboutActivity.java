/*
 * Builds the About screen: a toolbar with a close icon, a row of store and social links, an about
 * text and an underlined privacy-policy link. Each link goes through bindShareLink, which logs a
 * share event and then opens a primary address with a fallback.
 */
package com.meldaro.kids.breastfeeding.about;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meldaro.kids.breastfeeding.BaseActivity;
import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.utils.AnalyticsHelper;
import com.meldaro.library.common.utils.LinkUtils;

import java.util.Calendar;

public class AboutActivity extends BaseActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_id);
        toolbar.setNavigationIcon(R.drawable.icon_close);
        setToolbar(toolbar);

        getToolbarController().getActionBar().setTitle(R.string.menu_about);

        // GooglePlay
        Button googlePlay = (Button) findViewById(R.id.share_googleplay);

        // The store button is hidden when the configured address is null; otherwise it uses the
        // configured address and text.
        if (BreastFeedingApplication.config.googlePlayUrl == null) {
            googlePlay.setVisibility(View.GONE);
        } else {
            bindShareLink(googlePlay, BreastFeedingApplication.config.googlePlayUrl,
                    BreastFeedingApplication.config.googlePlayText,
                    "google_play");
        }

        // AppStore
        bindShareLink(findViewById(R.id.share_appstore),
                "https://itunes.apple.com/app/apple-store/id000000000?pt=00000000&ct=androidapp&mt=8",
                "http://www.studio.example", "appstore");

        // Facebook
        bindShareLink(findViewById(R.id.share_facebook), "http://www.facebook.com/examplestudio",
                "http://www.studio.example", "facebook");

        // GPlus
        bindShareLink(findViewById(R.id.share_gplus), "http://plus.google.com/000000000000000000000",
                "http://www.studio.example", "gplus");

        // VK
        bindShareLink(findViewById(R.id.share_vkontakte), "http://vkontakte.ru/examplestudio",
                "http://www.studio.example", "vkontakte");

        // Twitter
        bindShareLink(findViewById(R.id.share_twitter), "http://www.twitter.com/examplestudio",
                "http://www.studio.example", "twitter");

        TextView aboutText = (TextView) findViewById(R.id.about_text);
        // The template receives the app name, a fixed version string and the current calendar
        // year, so the year shown follows the device clock.
        aboutText.setText(getString(R.string.about_text_template,
                        getString(R.string.app_name),
                        "3.3.2.2",
                        Calendar.getInstance().get(Calendar.YEAR))
        );

        // Privacy policy
        TextView policy = (TextView) findViewById(R.id.about_privacy_policy);
        // Adds underlining to the policy text's existing paint flags without clearing any that are
        // already set.
        policy.setPaintFlags(policy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        bindShareLink(policy,
                "http://studio.example/policy/",
                "http://studio.example/policy/",
                "policy");
    }


    /**
     * Logs the share under the about screen with the given network label before opening the link,
     * so the event is recorded even if opening fails; the fallback address goes to LinkUtils as
     * the second choice.
     */
    private void bindShareLink(View view, final String primaryUrl, final String fallbackUrl, final String network) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.trackShare(AboutActivity.this, "screen_about", "social", network);
                LinkUtils.openLink(primaryUrl, fallbackUrl, AboutActivity.this);
            }
        });
    }

    /**
     * Returns the name under which this screen is reported.
     */
    @Override
    public String getScreenName() {
        return "About";
    }
}
