/*
 * Groups app-wide preference keys, a base URL, request codes and an intent extra name into nested
 * interfaces, so callers refer to them as Constants.Url.BASE and the like.
 */
package com.meldaro.kids.breastfeeding.utils;

public final class Constants {

    private Constants() {

    }

    public interface Preferences {
        String KEY_NEWS_REMOTE_VERSION = "key_news_remote_version";
        String KEY_NEWS_CURRENT_VERSION = "key_news_current_version";
    }

    public interface Url {
        String BASE = "http://promo.vendor.example/breastfeeding/";
    }

    /**
     * The values are distinct, so each result or permission callback can tell its request apart.
     */
    public interface IntentRequests {
        int INVITE = 100;
        int PURCHASE = 101;
        int PERMISSION_WRITE_EXTERNAL = 102;
        int PERMISSION_READ_EXTERNAL = 103;
    }

    public interface Params {
        String FEED_ID = "feed_id";
    }
}
