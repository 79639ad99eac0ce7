/*
 * Launch screen that shows a splash image with three social buttons and then finishes and opens
 * BreastFeedingActivity. Every transition goes through the handler: hideSplash schedules one stop
 * message, replacing any pending one, while social clicks queue a link message after it. The
 * splash is skipped when settings turn it off or the timer is running, and incoming extras can
 * skip it or pass the add-feed-dialog flag on to the main screen. A load failure of the image also
 * skips straight to the main screen.
 */
package com.meldaro.kids.breastfeeding;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;

import com.meldaro.kids.breastfeeding.entities.TimeUpdater;
import com.meldaro.library.common.utils.Utils;

public class SplashActivity extends Activity {

    /**
     * Intent extra that makes this activity move on at once without showing the image.
     */
    public static final String NO_SPLASH_TAG = "no_splash";

    private static final int STOPSPLASH_MESSAGE = 0;
    private static final int STOPSPLASH_AND_SHOW_DIALOG_MESSAGE = 1;
    private static final int OPEN_SOCIAL_MESSAGE = 2;

    private ImageView splash;

    /**
     * Each message builds the main-screen intent, but only the two stop cases start it; the link
     * case only opens the link.
     */
    private final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            final Intent intent = new Intent(SplashActivity.this, BreastFeedingActivity.class);
            switch (msg.what) {
                case OPEN_SOCIAL_MESSAGE:
                    final SocialLink s = (SocialLink) msg.obj;
                    // Opens the primary link, with the second link as its fallback.
                    Utils.goToMarket(s.link, s.alternativeLink, SplashActivity.this);
                    break;

                case STOPSPLASH_AND_SHOW_DIALOG_MESSAGE:
                    intent.putExtra("show_add_feed_dialog", true);
                    // fall through: the splash is closed as well

                case STOPSPLASH_MESSAGE:
                    // Finishing first keeps this screen from staying in the back stack behind the
                    // main one.
                    finish();
                    startActivity(intent);
                    break;
            }
        }
    };

    /**
     * Carries both links through msg.obj to the handler.
     */
    private class SocialLink {
        public final String link;
        public final String alternativeLink;

        SocialLink(String link, String alternativeLink) {
            this.link = link;
            this.alternativeLink = alternativeLink;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((BreastFeedingApplication) getApplication()).setLocale(this);
        super.onCreate(savedInstanceState);

        // When an extra was handled, no layout is inflated; the queued message finishes the
        // activity.
        if (!extrasProcessed()) {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
            final boolean offSplash = pref.getBoolean(getString(R.string.key_splash_off), false);
            // A disabled splash or a running timer goes straight to the main screen; the return
            // keeps the layout from being inflated.
            if (offSplash || TimeUpdater.getInstance().isRunning()) {
                startActivity(new Intent(this, BreastFeedingActivity.class));
                finish();
                return;
            }

            if (isFullscreen()) {
                getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
            }
            setContentView(R.layout.splash);
            splash = findViewById(R.id.splash);
            // Any failure loading the image, including running out of memory, closes the splash
            // with no delay.
            try {
                splash.setImageResource(R.drawable.splash);
            } catch (OutOfMemoryError e) {
                hideSplash(0);
                return;
            } catch (Exception e) {
                hideSplash(0);
                return;
            }

            splash.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideSplash(0);
                }
            });

            addShareListener(this, findViewById(R.id.social_facebook), "http://www.facebook.com/examplestudio", "http://www.studio.example");
            addShareListener(this, findViewById(R.id.social_vkontakte), "http://vkontakte.ru/examplestudio", "http://www.studio.example");
            addShareListener(this, findViewById(R.id.social_twitter), "http://www.twitter.com/examplestudio", "http://www.studio.example");

            // Closes automatically after 5000 ms unless a tap or button replaces this with an
            // immediate close.
            hideSplash(5000);
        }
    }

    private void addShareListener(Activity a, View v, final String marketLink, final String alternativeLink) {
        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stop message is queued before the link message with the same zero delay, so
                // the main screen is started and then the link is opened.
                hideSplash(0);
                final Message msg = new Message();
                msg.what = OPEN_SOCIAL_MESSAGE;
                msg.obj = new SocialLink(marketLink, alternativeLink);
                handler.sendMessage(msg);
            }
        });
    }

    private boolean isFullscreen() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        return pref.getBoolean(getString(R.string.key_fullscreen), false);
    }

    /**
     * Returns true when an extra already decided what happens; the dialog flag is checked first,
     * so it wins when both extras are set.
     */
    private boolean extrasProcessed() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.getBoolean("show_add_feed_dialog", false)) {
                handler.sendEmptyMessageDelayed(STOPSPLASH_AND_SHOW_DIALOG_MESSAGE, 0);
                return true;
            }

            if (extras.getBoolean(NO_SPLASH_TAG, false)) {
                hideSplash(0);
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending close so the main screen is not started after this activity is
        // destroyed.
        handler.removeMessages(STOPSPLASH_MESSAGE);
    }

    // Key presses are ignored while the splash is shown
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    /**
     * Removing before sending keeps a single pending close and lets the newest delay win, so a tap
     * turns the 5000 ms close into an immediate one.
     */
    private void hideSplash(final int delay) {
        handler.removeMessages(STOPSPLASH_MESSAGE);
        handler.sendEmptyMessageDelayed(STOPSPLASH_MESSAGE, delay);
    }

}
