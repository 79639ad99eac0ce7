package com.meldaro.library.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.Closeable;
import java.io.IOException;

public final class Utils {

    private Utils() {
    }

    /**
     * Opens link (a store-app link); when nothing handles it, opens alternativeLink (its web page).
     */
    public static void goToMarket(String link, String alternativeLink, Context context) {
        try {
            openLink(context, link);
        } catch (ActivityNotFoundException e) {
            // If nothing handles the alternative link either, its ActivityNotFoundException is not
            // caught and reaches the caller.
            openLink(context, alternativeLink);
        }
    }

    public static void openLink(Context context, String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Closes quietly; null is allowed.
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                // Exceptions other than IOException still propagate.
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
