/*
 * Static helper that shows a message as an Android toast with the long duration.
 */
package com.meldaro.kids.breastfeeding.dialogs;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;

public class AppLongToast {

    /**
     * The private constructor blocks instances, so the class is used only through its static show
     * method.
     */
    private AppLongToast() {}

    public static void show(@NonNull Context context, @NonNull String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

}
