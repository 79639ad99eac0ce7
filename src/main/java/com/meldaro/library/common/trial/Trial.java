/*
 * Decides at startup whether a time-limited trial has run out and shows the matching dialog.
 * isOver reads the trial start date from default shared preferences and from a file on external
 * storage, repairs whichever copy is missing or differs, and measures elapsed time from the
 * preference copy. From 90 days on it shows a non-cancelable expired dialog, from 14 days a
 * warning dialog, and before that nothing. The start date is stored as text through one shared
 * DateFormat, so writing and parsing depend on the same format.
 */
package com.meldaro.library.common.trial;

import dialogs.DatePickerListener;
import dialogs.TimePickerListener;
import dialogs.ActivityActionRunnable;
import dialogs.DateTimeClickListener;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.meldaro.library.common.R;
import com.meldaro.library.common.markets.Market;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class Trial {

    private static final long WARNING_MIN = 1;
    private static final long TRIAL_MIN = 5;

    /**
     * Thresholds in days, multiplied out to milliseconds in long arithmetic, so 90 days gives
     * 7,776,000,000 ms without int overflow and 14 days gives 1,209,600,000 ms.
     */
    private static final long WARNING_DAYS = 14;
    private static final long TRIAL_DAYS = 90;

    private static final String TAG_TRIAL_STARTED = "trial_started";

    /**
     * Locale-dependent date-and-time format used both to store and to parse the start date; a
     * string written under one locale may not parse under another.
     */
    private static final DateFormat format = DateFormat.getDateTimeInstance();

    private static String getCurrentDate() {
        Calendar cal = Calendar.getInstance();
        return format.format(cal.getTime());
    }

    /**
     * Returns milliseconds from the stored date to now; an unparseable string yields 0 and a
     * future date yields a negative value, and both stay below the two thresholds, so no dialog is
     * shown.
     */
    private static long getPassedTime(String stringDate) {
        long passed;
        try {
            Date date = format.parse(stringDate);
            passed = Calendar.getInstance().getTimeInMillis() - date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            passed = 0;
        }
        return passed;
    }

    /**
     * Every path returns false; what the user sees comes only from the dialogs shown here. The
     * activity supplies the package name, preferences, strings and dialog context.
     */
    public static boolean isOver(final Activity activity, String appId, final Market market, final String googlePlayAppId) {
        // The file lives in a data folder under the external storage root and is named after the
        // package with a .dat extension.
        File trialFile = new File(Environment.getExternalStorageDirectory() + File.separator + "data", activity.getPackageName() + ".dat");
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);
        String prefStartDate = settings.getString(TAG_TRIAL_STARTED, null);
        String fileStartDate = readDateFromFile(trialFile);
        // The start date is kept both in preferences and in a file; the preference value wins on mismatch.
        if (TextUtils.isEmpty(prefStartDate) && TextUtils.isEmpty(fileStartDate)) {
            // First run: both copies are empty, so the current time is recorded in both places and
            // no dialog is shown.
            String date = getCurrentDate();
            writeDateToPreference(settings, date);
            writeDateToFile(trialFile, date);
            return false;
        } else if (TextUtils.isEmpty(prefStartDate)) {
            writeDateToPreference(settings, fileStartDate);
            prefStartDate = fileStartDate;
        } else if (TextUtils.isEmpty(fileStartDate)) {
            writeDateToFile(trialFile, prefStartDate);
        } else {
            if (!fileStartDate.equals(prefStartDate)) {
                writeDateToFile(trialFile, prefStartDate);
            }
        }

        // prefStartDate is non-empty here, taken either from preferences or copied from the file
        // above.
        long passedTime = getPassedTime(prefStartDate);

        if (passedTime >= TRIAL_DAYS * 24 * 60 * 60 * 1000) {

            // Expired: setCancelable(false) blocks back and outside taps, and the exit button gets
            // the listener built from the activity.
            AlertDialog alertDialog = new AlertDialog.Builder(activity)
                    .setTitle(R.string.trial_dialog_header)
                    .setMessage(R.string.trial_dialog_expired)
                    .setPositiveButton(R.string.trial_dialog_buy_now_button, null)
                    .setNegativeButton(R.string.trial_dialog_exit_button, new DatePickerListener(activity))
                    .setCancelable(false)
                    .create();
            alertDialog.show();
            // The buy listener is attached after show() because getButton returns null before the
            // dialog is shown, and a listener set on the button itself replaces the builder's
            // handling, so pressing it does not dismiss the dialog.
            alertDialog.getButton(Dialog.BUTTON_POSITIVE).setOnClickListener(new TimePickerListener(market, googlePlayAppId, activity));
            return false;

        } else if (passedTime >= WARNING_DAYS * 24 * 60 * 60 * 1000) {

            Date date;
            try {
                // The start date is parsed again so it can be shown, as a date without time, in
                // the will-expire message; if parsing fails the generic about-to-expire text is
                // used.
                date = format.parse(prefStartDate);
            } catch (ParseException e) {
                date = null;
            }

            new AlertDialog.Builder(activity)
                    .setTitle(R.string.trial_dialog_header)
                    .setMessage(date == null ?
                            activity.getString(R.string.trial_dialog_about_to_expire) :
                            String.format(activity.getString(R.string.trial_dialog_will_expire), DateFormat.getDateInstance().format(date)))
                    .setPositiveButton(R.string.trial_dialog_buy_now_button, new DateTimeClickListener(market, googlePlayAppId, activity))
                    .setNegativeButton(R.string.trial_dialog_continue_button, new ActivityActionRunnable())
                    .setCancelable(false)
                    .create()
                    .show();

        }
        return false;
    }

    /**
     * Returns the first line of the file, or null when the file is missing, unreadable or empty;
     * errors on close are ignored.
     */
    private static String readDateFromFile(File file) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            return reader.readLine();
        } catch (IOException e) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }

    private static void writeDateToFile(File file, String date) {

        // Parent directories are created first so FileWriter can create the file; write failures
        // are swallowed, leaving preferences as the only copy.
        file.getParentFile().mkdirs();
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new FileWriter(file));
            writer.write(date);
        } catch (IOException e) {
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                }
            }
        }
    }

    private static void writeDateToPreference(SharedPreferences settings, String date) {
        // apply() updates the in-memory preferences at once and writes to disk asynchronously
        // without reporting failure.
        settings.edit().putString(TAG_TRIAL_STARTED, date).apply();
    }

}
