/*
 * Receives the dismissal of a consent form and always starts a fresh load through
 * GdprConsentManager, so a stored form is available again afterwards. The opcode chooses how
 * errors are logged and whether the next form is forced on screen. checkGDPR passes 0 when it
 * shows a stored form.
 */
package app.gdpr.consent;

import android.app.Activity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.meldaro.kids.breastfeeding.support.config.Logger;

public final class GdprFormDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    /**
     * Opcode 0 marks a stored form shown by checkGDPR. Every other value takes the default branch.
     */
    public final int opcode;
    public final GdprConsentManager gdprManager;
    public final Activity activity;

    public GdprFormDismissListener(GdprConsentManager gdprManager, Activity activity, int opcode) {
        this.opcode = opcode;
        this.gdprManager = gdprManager;
        this.activity = activity;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        switch (opcode) {
            case 0:
                // A previously loaded form failed to show: reload and show it again.
                if (formError != null) {
                    Logger.logError("checkGDPR saved form show error: " + (formError.getErrorCode() + ": " + formError.getMessage()));
                    gdprManager.loadConsentForm(activity, true);
                } else {
                    // After a normal dismissal, the new form appears only if consent is still
                    // required. Otherwise it is just kept in consentForm.
                    gdprManager.loadConsentForm(activity, false);
                }
                break;
            default:
                if (formError != null) {
                    Logger.logError("checkGDPR form show error: " + (formError.getErrorCode() + ": " + formError.getMessage()));
                }

                // For other opcodes, any error is logged and a reload always follows without
                // forcing the form on screen.
                gdprManager.loadConsentForm(activity, false);
                break;
        }
    }
}
