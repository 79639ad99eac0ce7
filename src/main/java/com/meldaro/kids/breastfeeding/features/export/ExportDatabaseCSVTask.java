/*
 * Exports the feeding records in a date range to a CSV file on external storage, then offers to
 * share the file. The constructor fixes the target file from the range. onPreExecute shows a
 * progress dialog, and doInBackground writes a header row plus one row per feed read from a
 * repository cursor. onPostExecute dismisses the dialog and reports the result: on success it
 * shows the path and opens a send chooser, and on failure it appends errorMessage if one was set.
 */
package com.meldaro.kids.breastfeeding.features.export;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.BaseColumns;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.material.snackbar.Snackbar;
import com.opencsv.CSVWriter;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.ButtonType;
import com.meldaro.kids.breastfeeding.entities.MainFilter;
import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.features.statistics.range.DateRange;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.support.config.Logger;
import com.meldaro.kids.breastfeeding.support.utils.DateUtils;
import com.meldaro.kids.breastfeeding.support.utils.UIUtils;

import java.io.File;
import java.io.FileWriter;
import java.util.Date;
import java.util.List;

@SuppressLint("StaticFieldLeak")
public class ExportDatabaseCSVTask extends AsyncTask<String, Void, Boolean> {

    private static final String FILES_FOLDER = "Breastfeeding";

    private final ProgressDialog dialog;
    private final Context context;
    private final DateRange range;
    private final File file;
    private final View view;
    private String errorMessage;
    /**
     * Written as the header row. "source" heads the values read from the cursor's "button" column,
     * and "baby_id" heads the baby's name rather than its number.
     */
    private static final String[] columns = { BaseColumns._ID, "starttime", "duration", "volume", "source", "is_pump", "baby_id", "comment" };

    @NonNull
    private final DataRepository dataRepository;

    public ExportDatabaseCSVTask(Context context, DateRange range, final View view, @NonNull DataRepository dataRepository) {
        super();

        this.context = context;
        this.range = range;
        this.view = view;
        // Created in the constructor, so if the folder still does not exist when the task runs,
        // createNewFile throws and doInBackground returns false.
        File exportDir = new File(Environment.getExternalStorageDirectory() + File.separator + FILES_FOLDER, "");
        if (!exportDir.exists()) {
            exportDir.mkdirs();
        }

        this.file = new File(exportDir, createFileName(this.range));
        this.dialog = new ProgressDialog(context);
        this.dataRepository = dataRepository;
    }

    /**
     * Only when both ends are null does the name become feeds-all- plus the current time as
     * yyyyMMdd_HHmm. Otherwise it is feeds-, the from date, an underscore and the to date, each as
     * yyyyMMdd, followed by .csv.
     */
    private String createFileName(DateRange range) {
        String name = "feeds-";
        if (range.from == null && range.to == null) {
            name += "all-" + DateUtils.format(new Date(), "yyyyMMdd_HHmm");
        } else {
            name += DateUtils.format(range.from, "yyyyMMdd") + "_" + DateUtils.format(range.to, "yyyyMMdd");
        }
        name += ".csv";
        return name;
    }

    /**
     * Linear search over the loaded babies. An id with no match is exported as the literal name
     * "Baby".
     */
    private String getBabyNameById(int babyId, List<Baby> babies) {
        for (Baby baby : babies)
            if (baby.id == babyId)
                return baby.name;
        return "Baby";
    }

    /**
     * Maps the stored button position to the lowercase ButtonType name, or to null when
     * getByPosition finds no match.
     */
    private String getSourceName(int source) {
        ButtonType button = ButtonType.getByPosition(source);
        if (button == null) return null;
        return button.toString().toLowerCase();
    }

    /**
     * Any nonzero value, such as 1 or 2, becomes "true", and only 0 becomes "false".
     */
    private String intToBoolean(int i) {
        return String.valueOf(i != 0);
    }

    private boolean isSdPresent() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    @Override
    public void onPreExecute() {
        this.dialog.setMessage(context.getString(R.string.dialog_exporting));
        this.dialog.show();
    }

    @Override
    public Boolean doInBackground(final String... args) {
        // Fails early with a specific message, which onPostExecute appends to the failure text.
        if (!isSdPresent()) {
            errorMessage = context.getString(R.string.error_sd_not_present);
            return false;
        }
        try {
            file.createNewFile();
            CSVWriter csvWrite = new CSVWriter(new FileWriter(file));

            List<Baby> babies = dataRepository.getAllBabies();
            Cursor curCSV = dataRepository.getAllFeedsCursor(this.range, -1, MainFilter.MAIN_FILTERS);
            //Which column you want to export
            csvWrite.writeNext(columns);
            while (curCSV.moveToNext()) {
                // Column 7 of the cursor is read by position as the baby id, while every other
                // field is looked up by column name.
                String babyName = getBabyNameById(curCSV.getInt(7), babies);
                String arrStr[] = {
                        String.valueOf(curCSV.getInt(curCSV.getColumnIndex(BaseColumns._ID))),
                        curCSV.getString(curCSV.getColumnIndex("starttime")),
                        String.valueOf(curCSV.getInt(curCSV.getColumnIndex("duration"))),
                        String.valueOf(curCSV.getInt(curCSV.getColumnIndex("volume"))),
                        getSourceName(curCSV.getInt(curCSV.getColumnIndex("button"))),
                        intToBoolean(curCSV.getInt(curCSV.getColumnIndex("is_pump"))),
                        babyName,
                        curCSV.getString(curCSV.getColumnIndex("comment")),
                };
                csvWrite.writeNext(arrStr);
            }
            // Closing the writer flushes the rows to the file before success is reported.
            csvWrite.close();
            curCSV.close();
            return true;
        } catch (Exception e) {
            // Any failure, including file creation or cursor errors, is logged and returns false
            // with errorMessage still null, so the failure message carries no detail.
            Logger.logError(e);
            return false;
        }
    }

    private void startSendIntent() {
        // Ask if user wants to send the file, e.g. via mail
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, context.getString(R.string.backup_file_backup_email_title));
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, context.getString(R.string.thank_you));
        // A file Uri of the export is attached as the stream for the receiving app.
        Uri uri = Uri.fromFile(file);
        emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
        context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.backup_choose_mail_app)));
    }

    @Override
    public void onPostExecute(final Boolean success) {

        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }

        if (success) {
            // A Snackbar needs the view. If making or showing it throws, the same text is shown as
            // a Toast and the send chooser still opens.
            try {
                UIUtils.makeSnackbar(view, file.getAbsolutePath() + "\n" + context.getString(R.string.backup_success), Snackbar.LENGTH_LONG).show();
                startSendIntent();
            } catch (Exception e) {
                UIUtils.makeToast(context, file.getAbsolutePath() + "\n" + context.getString(R.string.backup_success), Toast.LENGTH_LONG).show();
                startSendIntent();
            }

        } else {
            try {
                // The failure text is the generic message, plus " - " and errorMessage when one
                // was set, and only the missing-storage case sets it. A Toast takes over if the
                // Snackbar throws.
                UIUtils.makeSnackbar(view, context.getString(R.string.backup_failure) + (errorMessage == null ? "" : " - " + errorMessage), Snackbar.LENGTH_LONG).show();
            } catch (Exception e) {
                UIUtils.makeToast(context, context.getString(R.string.backup_failure) + (errorMessage == null ? "" : " - " + errorMessage), Toast.LENGTH_LONG).show();
            }
        }

    }

}
