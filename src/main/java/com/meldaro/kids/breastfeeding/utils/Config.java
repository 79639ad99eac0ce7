/*
 * App-wide settings: a debug switch, a shared-preferences accessor that can see writes from other
 * processes, an API-level check and package-name constants.
 */
package com.meldaro.kids.breastfeeding.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import com.meldaro.kids.breastfeeding.support.config.Logger;

public final class Config {

    public static final boolean DEBUG = false;

    private Config() {
    }

    /**
     * From API 11 it opens the default-named preferences file with MODE_MULTI_PROCESS, so values
     * written by another process are reloaded. If that throws, it logs the error and falls back to
     * PreferenceManager's default instance, which is also the only path below API 11.
     */
    public static SharedPreferences getSharedPreferences(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            String PREFS = context.getPackageName() + "_preferences";
            try {
                return context.getSharedPreferences(PREFS, Context.MODE_MULTI_PROCESS);
            } catch (Exception e) {
                Logger.e(e, "Error getting shared preferences in service");
            }
        }
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean isFacebookSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;
    }

    interface Packages {
        String FULL_PACKAGE = "com.meldaro.kids.breasfeeding.full";
        String LITE_PACKAGE = "com.meldaro.kids.breastfeeding";
        String KEY_PACKAGE = "com.meldaro.kids.breastfeeding.key";

        String PACKAGE_KEY_IS_FULL_VERSION = "isFullVersion";
    }
}
