package com.meldaro.library.common.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.annotation.ArrayRes;

import java.util.Arrays;
import java.util.Locale;

public final class LocaleUtils {

    private LocaleUtils() {
    }

    /**
     * The language the context's resources are shown in, e.g. "ru".
     */
    public static String getLang(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    public static boolean isRussianDevice(String lang) {
        // Case-insensitive; null gives false.
        return "ru".equalsIgnoreCase(lang);
    }

    /**
     * The device language when the app offers it (listed in localesValues), otherwise defaultLang.
     */
    public static String initLocale(Context context, @ArrayRes int localesValues, String defaultLang) {
        // The array entries are compared case-sensitively, so they must be bare language codes
        // like "pt", not "pt-BR".
        String lang = Locale.getDefault().getLanguage();
        return Arrays.asList(context.getResources().getStringArray(localesValues)).contains(lang) ? lang : defaultLang;
    }

    /**
     * Makes lang ("en", "pt-BR" or "pt_BR") the default locale and the locale of the context's
     * resources.
     */
    public static void setLocale(String lang, Context context) {
        // forLanguageTag accepts only hyphens, so "pt_BR" is first turned into "pt-BR".
        Locale locale = Locale.forLanguageTag(lang.replace('_', '-'));
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        // Works on a copy, so the resources' own configuration is changed only through
        // updateConfiguration.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
