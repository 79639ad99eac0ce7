/*
 * Connects the app's consent interface to Google's User Messaging Platform. loadConsentForm asks
 * the platform for fresh consent information, loads a form when one is available, keeps it in
 * consentForm, and shows it when asked to or when consent is still required. checkGDPR either
 * shows the stored form or starts a new load, and showPreference reports whether a form is stored.
 * After a stored form is dismissed, GdprFormDismissListener calls loadConsentForm again, so the
 * field is refilled for the next forced check.
 */
package app.gdpr.consent;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.meldaro.kids.breastfeeding.features.gdpr.IGdprManager;
import com.meldaro.library.gdpr.GDPR;

public final class GdprConsentManager extends IGdprManager {

    /**
     * Holds the most recently loaded form. It is null until a load succeeds and is reset to null
     * at the start of every load. showPreference and checkGDPR both read it.
     */
    public ConsentForm consentForm;


    @Override
    public void checkGDPR(Activity activity, boolean force, String dstPkg, Runnable action) {
    }

    public void loadConsentForm(Activity activity, final boolean showConsentAfterLoading) {
        // Clearing the field first means that while a load is in flight, showPreference returns
        // false and a forced checkGDPR starts another load rather than showing a stale form.
        consentForm = null;

        ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(activity)
                .build();

        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setConsentDebugSettings(debugSettings)
                .setTagForUnderAgeOfConsent(false)
                .build();

        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        // The request is asynchronous and the form is handled only in the success callback. The
        // request, load and show errors all get empty handlers, so after any failure consentForm
        // stays null.
        consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                () -> {
                    // When the platform reports no form, nothing is loaded, consentForm stays null
                    // and showPreference keeps returning false.
                    if (consentInformation.isConsentFormAvailable()) {
                        UserMessagingPlatform.loadConsentForm(
                                activity,
                                (ConsentForm form) -> {
                                    // Stored before showing so that a later forced checkGDPR can
                                    // show it without another load. A form is shown when asked
                                    // for, or when consent is still required.
                                    consentForm = form;
                                    if (showConsentAfterLoading || consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                                        form.show(
                                                activity,
                                                formError ->
                                                {
                                                });
                                    }

                                },
                                loadError ->
                                {
                                });
                    }
                },
                requestError -> {
                });
    }

    @Override
    public boolean showPreference(Context context) {
        // Returns true only once a load has finished and stored a form, and false again as soon as
        // the next load starts.
        return consentForm != null;
    }

    @Override
    public boolean isPersonalized(Context context) {
        // Personalisation is read from GDPR for the given context and not from the platform's
        // consent status.
        return GDPR.isPersonalized(context);
    }

    @Override
    public void checkGDPR(Activity activity, boolean force, String dstPkg) {
        // A stored form is shown at once only on a forced check. An unforced check reloads it and
        // shows it only when consent is required.
        if (consentForm != null && force) {
            // The listener uses opcode 0. After this show ends, with or without an error, it
            // reloads the form, and it forces the new form on screen only if this show failed.
            consentForm.show(activity, new GdprFormDismissListener(this, activity, 0));
        } else {
            // force becomes showConsentAfterLoading. For example, a forced check with no stored
            // form loads a new form and shows it even when consent is not required.
            loadConsentForm(activity, force);
        }
    }

    @Override
    public void onClickedNo(Context context) {
    }

    @Override
    public void onClickedYes(Context context) {
    }

    @Override
    public boolean isCompleted(Context context) {
        return true;
    }

}
