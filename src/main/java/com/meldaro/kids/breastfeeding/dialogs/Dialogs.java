/*
 * Static helpers for dialogs: one starts DialogWidgetActivity with the extras it reads, one shows
 * a connection notice, and the rest drive a rating prompt. createLikeOurAppDialog asks whether the
 * user likes the app; yes opens the rate dialog, no opens the feedback dialog, and later or cancel
 * resets the prompt through showRateLater. In the follow-up dialogs each button marks the prompt
 * as shown, while cancelling the dialog resets it, so the only shared state is the rate flag and
 * dates in BreastFeedingSettings. Public wrappers pass through to private handlers that do the
 * work.
 */
package com.meldaro.kids.breastfeeding.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ShareCompat;

import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.ButtonType;
import com.meldaro.kids.breastfeeding.entities.db.ServiceData;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.support.config.Logger;
import com.meldaro.library.common.utils.Utils;

import java.util.Calendar;

public class Dialogs {

    public static void showInputVolumeDialog(
            @NonNull Context context,
            @NonNull ButtonType buttonType,
            int duration,
            boolean showBabiesSelector,
            @NonNull ServiceData serviceData) {
        // NEW_TASK lets a context that is not an activity start it, and excluding it from recents
        // keeps the one-off dialog out of the task list.
        Intent intent = new Intent(context, DialogWidgetActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

        // These key strings must match the ones read in DialogWidgetActivity; remoteRecordId
        // travels as the service-data extra, so the activity saves through the service path when
        // it is non-null.
        intent.putExtra("extra_activity_type_id", serviceData.activityTypeId);
        intent.putExtra("extra_duration", duration);
        intent.putExtra("extra_button_type", buttonType);
        intent.putExtra(DialogWidgetActivity.SHOW_BABIES_SELECTION_TAG, showBabiesSelector);
        intent.putExtra(DialogWidgetActivity.SHOW_BABIES_SELECTION_TAG, showBabiesSelector);
        intent.putExtra(DialogWidgetActivity.EXTRA_BABY_ID, serviceData.babyId);
        intent.putExtra(DialogWidgetActivity.EXTRA_SERVICE_DATA, serviceData.remoteRecordId);

        context.startActivity(intent);
    }

    /**
     * Offers only a cancel button; dismissing it has no other effect.
     */
    public static void showNoConnectionDialog(@NonNull Context context) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.please_check_connection)
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show();
    }

    /**
     * Each public method maps one dialog event to a private handler below, which holds the logic.
     */
    public static void rateLaterOnLikeCancel(BreastFeedingSettings breastFeedingSettings, DialogInterface dialogInterface) {
        onLikeCancel(breastFeedingSettings, dialogInterface);
    }

    public static void openRateDialog(Context context, BreastFeedingSettings breastFeedingSettings, DialogInterface dialogInterface, int which) {
        onLikeRateChoice(context, breastFeedingSettings, dialogInterface, which);
    }

    private static void onLikeCancel(BreastFeedingSettings breastFeedingSettings, DialogInterface dialogInterface) {
        showRateLater(breastFeedingSettings);
    }

    private static void onLikeRateChoice(Context context, BreastFeedingSettings breastFeedingSettings, DialogInterface dialogInterface, int which) {
        createRateOurAppDialog(context, breastFeedingSettings);
    }

    public static void openFeedbackDialog(Context context, BreastFeedingSettings breastFeedingSettings, DialogInterface dialogInterface, int which) {
        onLikeFeedbackChoice(context, breastFeedingSettings, dialogInterface, which);
    }

    private static void onLikeFeedbackChoice(Context context, BreastFeedingSettings breastFeedingSettings, DialogInterface dialogInterface, int which) {
        createFeedbackDialog(context, breastFeedingSettings);
    }

    public static void scheduleRateLaterOnNeutral(BreastFeedingSettings breastFeedingSettings, DialogInterface dialogInterface, int which) {
        onLikeNeutral(breastFeedingSettings, dialogInterface, which);
    }

    private static void onLikeNeutral(BreastFeedingSettings breastFeedingSettings, DialogInterface dialogInterface, int which) {
        showRateLater(breastFeedingSettings);
    }

    public static void rateLaterOnRateCancel(BreastFeedingSettings breastFeedingSettings, DialogInterface dialogInterface) {
        onRateCancel(breastFeedingSettings, dialogInterface);
    }

    private static void onRateCancel(BreastFeedingSettings breastFeedingSettings, DialogInterface dialogInterface) {
        showRateLater(breastFeedingSettings);
    }

    public static void openMarketRating(Context context, BreastFeedingSettings breastFeedingSettings, DialogInterface dialogInterface, int which) {
        onRatePositive(context, breastFeedingSettings, dialogInterface, which);
    }

    private static void onRatePositive(Context context, BreastFeedingSettings breastFeedingSettings, DialogInterface dialogInterface, int which) {
        // Builds a store-app link and a web link from the package name with the market's two
        // prefixes and passes both to Utils.goToMarket, then marks the prompt as shown.
        final String appNameForMarketId = context.getPackageName();
        String linkForOpenByMarketId = BreastFeedingApplication.MARKET.linkPrefix
                + appNameForMarketId;
        String linkForOpenByWebBrowser = BreastFeedingApplication.MARKET.webLinkPrefix
                + appNameForMarketId;
        Utils.goToMarket(linkForOpenByMarketId, linkForOpenByWebBrowser, context);
        shown(breastFeedingSettings);
    }

    public static void markRateShown(BreastFeedingSettings breastFeedingSettings, DialogInterface dialogInterface, int which) {
        onRateNegative(breastFeedingSettings, dialogInterface, which);
    }

    private static void onRateNegative(BreastFeedingSettings breastFeedingSettings, DialogInterface dialogInterface, int which) {
        shown(breastFeedingSettings);
    }

    public static void startFeedbackAndMarkShown(Context context, BreastFeedingSettings breastFeedingSettings, DialogInterface dialogInterface, int which) {
        onFeedbackPositive(context, breastFeedingSettings, dialogInterface, which);
    }

    public static void markFeedbackShown(BreastFeedingSettings breastFeedingSettings, DialogInterface dialogInterface, int which) {
        onFeedbackNegative(breastFeedingSettings, dialogInterface, which);
    }

    public static void rateLaterOnFeedbackCancel(BreastFeedingSettings breastFeedingSettings, DialogInterface dialogInterface) {
        onFeedbackCancel(breastFeedingSettings, dialogInterface);
    }

    private static void onFeedbackCancel(BreastFeedingSettings breastFeedingSettings, DialogInterface dialogInterface) {
        showRateLater(breastFeedingSettings);
    }

    private static void onFeedbackPositive(Context context, BreastFeedingSettings breastFeedingSettings, DialogInterface dialogInterface, int which) {
        startFeedback(context);
        shown(breastFeedingSettings);
    }

    private static void onFeedbackNegative(BreastFeedingSettings breastFeedingSettings, DialogInterface dialogInterface, int which) {
        shown(breastFeedingSettings);
    }

    private static void startFeedback(@NonNull Context context) {
        // Fills feedback_subject_format with the app name, fixed build values and the device's OS
        // release, manufacturer and model.
        String subject = context.getString(R.string.feedback_subject_format,
                context.getString(R.string.app_name),
                "5.9.1",
                252,
                Build.VERSION.RELEASE,
                Build.MANUFACTURER,
                Build.MODEL);
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", context.getString(R.string.email_for_feedback), null));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // The mailto chooser is tried first; if starting it throws, a ShareCompat chooser with
        // message/rfc822 and the same address and subject is used instead, and that fallback casts
        // the context to Activity, so it needs an activity context.
        try {
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.app_name)));
        } catch (Exception exception) {
            ShareCompat.IntentBuilder.from(((Activity) context))
                    .setType("message/rfc822")
                    .addEmailTo(context.getString(R.string.email_for_feedback))
                    .setSubject(subject)
                    .setChooserTitle(subject)
                    .startChooser();
        }
    }

    /**
     * Sets only the shown flag; the stored dates are left alone.
     */
    private static void shown(@NonNull BreastFeedingSettings breastFeedingSettings) {
        breastFeedingSettings.setRateDialogIsShowed(true);
    }

    /**
     * Clears the shown flag, deletes the stored rate date and records the current time as the last
     * request date.
     */
    public static void showRateLater(@NonNull BreastFeedingSettings breastFeedingSettings) {
        breastFeedingSettings.setRateDialogIsShowed(false);
        breastFeedingSettings.deleteRateAppDate();
        breastFeedingSettings.setLastRateAppRequestDate(Calendar.getInstance().getTime());
    }

    /**
     * The dialog stays cancelable, so back or an outside tap takes the same later path as the
     * neutral button.
     */
    public static void createLikeOurAppDialog(@NonNull Context context, @NonNull BreastFeedingSettings breastFeedingSettings) {

        new AlertDialog.Builder(context)
                .setMessage(R.string.do_you_like_our_app)
                .setOnCancelListener(dialog -> rateLaterOnLikeCancel(breastFeedingSettings, dialog)
                )
                .setPositiveButton(R.string.yes, (dialog, which) -> openRateDialog(context, breastFeedingSettings, dialog, which))
                .setNegativeButton(R.string.no, (dialog, which) -> openFeedbackDialog(context, breastFeedingSettings, dialog, which))
                .setNeutralButton(R.string.later, (dialog, which) -> scheduleRateLaterOnNeutral(breastFeedingSettings, dialog, which))
                .create()
                .show();
    }

    /**
     * Yes opens the store and marks shown, the cancel button marks shown as well, and only
     * cancelling the dialog itself resets the prompt to later.
     */
    private static void createRateOurAppDialog(@NonNull Context context, @NonNull BreastFeedingSettings breastFeedingSettings) {
        new AlertDialog.Builder(context)
                .setOnCancelListener(dialog -> rateLaterOnRateCancel(breastFeedingSettings, dialog))
                .setMessage(R.string.please_rate_app)
                .setPositiveButton(R.string.yes, (dialog, which) -> Dialogs.openMarketRating(context, breastFeedingSettings, dialog, which))
                .setNegativeButton(R.string.cancel, (dialog, which) -> Dialogs.markRateShown(breastFeedingSettings, dialog, which))
                .create()
                .show();
    }

    /**
     * Yes starts the feedback mail and marks shown, no marks shown, and cancelling the dialog
     * resets the prompt to later.
     */
    private static void createFeedbackDialog(@NonNull Context context, @NonNull BreastFeedingSettings breastFeedingSettings) {
        new AlertDialog.Builder(context)
                .setOnCancelListener(dialog -> rateLaterOnFeedbackCancel(breastFeedingSettings, dialog))
                .setMessage(R.string.please_send_feedback)
                .setPositiveButton(R.string.yes, (dialog, which) -> Dialogs.startFeedbackAndMarkShown(context, breastFeedingSettings, dialog, which))
                .setNegativeButton(R.string.no, (dialog, which) -> Dialogs.markFeedbackShown(breastFeedingSettings, dialog, which))
                .create()
                .show();
    }

    /**
     * Does nothing for null; an IllegalArgumentException, which dismiss throws when the dialog's
     * window is no longer attached, is logged instead of propagating.
     */
    public static void dismiss(@Nullable DialogInterface dialog) {
        if (dialog != null)
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException exception) {
                Logger.e(exception);
            }
    }
}
