/*
 * Stand-in for the User Messaging Platform's consent form, which no registry here serves. No form is
 * ever loaded here, so nothing implements it.
 */
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {

    void show(Activity activity, OnConsentFormDismissedListener onDismissed);

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
