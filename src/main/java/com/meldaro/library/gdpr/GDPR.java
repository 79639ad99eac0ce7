package com.meldaro.library.gdpr;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;

/**
 * Constants of the consent screens, and whether ads may be personalized.
 */
public final class GDPR {

    /**
     * Request code of the consent screen.
     */
    public static final int REQUEST_CODE = 130;

    /**
     * Where the consent request was shown from, for analytics.
     */
    public static final String ANALYTICS_ACTION_SHOWN = "gdpr_shown";
    public static final String ANALYTICS_ACTION_SHOWN_NOTIFICATION = "gdpr_shown_notification";
    public static final String ANALYTICS_ACTION_SHOWN_SETTINGS = "gdpr_shown_settings";

    private GDPR() {
    }

    /**
     * Reads the IAB TCF values that a consent form stores in the default preferences: where GDPR
     * does not apply (or nothing was stored) ads may be personalized; where it applies, only with
     * consent to purposes 1 (storage) and 4 (personalized ads).
     */
    public static boolean isPersonalized(@NonNull Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The default of 0 stands for nothing stored, so a device where no form ran counts as
        // outside GDPR.
        if (preferences.getInt("IABTCF_gdprApplies", 0) != 1) {
            return true;
        }
        String consents = preferences.getString("IABTCF_PurposeConsents", "");
        // The string holds one '0' or '1' per purpose, starting at purpose 1, so index 0 is
        // purpose 1 and index 3 is purpose 4; a shorter string means no consent.
        return consents.length() >= 4 && consents.charAt(0) == '1' && consents.charAt(3) == '1';
    }
}
