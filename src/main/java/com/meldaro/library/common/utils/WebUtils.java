/*
 * Small network helpers: a HEAD probe for a URL, promo link building per market and language, a
 * connectivity check, and downloading an image as a Drawable. The probe and the image loader catch
 * all exceptions and return false or null instead of throwing.
 */
package com.meldaro.library.common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meldaro.library.common.markets.Market;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class WebUtils {

    public static boolean checkURLexistence(String link) {
        try {
            // setFollowRedirects is static and affects every HttpURLConnection created afterwards
            // in the process; with it off, a redirect response counts as missing since only 200 is
            // accepted.
            HttpURLConnection.setFollowRedirects(false);
            HttpURLConnection con = (HttpURLConnection) new URL(link).openConnection();
            con.setRequestMethod("HEAD");
            return (con.getResponseCode() == HttpURLConnection.HTTP_OK);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static String getLinkPath(Context context, Market market) {
        // Amazon, Samsung Store and China map to their own folders and every other market to
        // android; the language segment is ru only for Russian and en otherwise, so Amazon in
        // Russian gives amazon/ru/.
        String marketPath = (market == Market.AMAZON) ? "amazon" : (market == Market.SAMSUNG_STORE) ? "samsung" : (market == Market.CHINA ? "china" : "android");
        return marketPath + "/" + ("ru".equals(LocaleUtils.getLang(context)) ? "ru" : "en") + "/";
    }

    public static String getOurAppsLink(Context context, Market market, String additionalPath) {
        // The additional path is appended unchanged after the market and language folders.
        return "http://promo.examplestudio.example/" + getLinkPath(context, market) + additionalPath;
    }

    public static boolean isOnline(Context context) {
        NetworkInfo networkInfo = ((ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // True only when an active network exists and is connected or connecting; no active
        // network yields false.
        return !(networkInfo == null || !networkInfo.isConnectedOrConnecting());
    }

    public static Drawable loadImageFromWeb(String url) {
        InputStream is = null;
        try {
            // getContent's result is cast to a stream; any failure, including a non-stream result,
            // returns null, and the stream is handed to Utils.close in finally either way.
            URL u = new URL(url);
            is = (InputStream) u.getContent();
            return Drawable.createFromStream(is, null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            Utils.close(is);
        }
    }
}
