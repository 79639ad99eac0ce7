/*
 * Exports feeds in a date range, for every baby, to a CSV file in a folder on external storage,
 * then offers to share it. The constructor creates the folder and picks the file name, and
 * onPreExecute shows a progress dialog. doInBackground streams the DAO cursor into CSVWriter,
 * turning the source code into a word, the pump flag into true or false and the baby id into a
 * name. onPostExecute dismisses the dialog and shows a snackbar with the path or the failure
 * reason. The columns array also serves as the header ImportDatabaseCSVTask validates against.
 */
package com.meldaro.kids.breastfeeding.export;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.db.FeedDAO;
import com.meldaro.kids.breastfeeding.dialogs.Dialogs;
import com.meldaro.kids.breastfeeding.entities.Baby;
import com.meldaro.kids.breastfeeding.statistics.StatisticsActivity;
import com.meldaro.kids.breastfeeding.utils.DateUtils;
import com.meldaro.kids.breastfeeding.utils.L;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;
import java.util.List;

public class ExportDatabaseCSVTask extends AsyncTask<String, Void, Boolean> {
    public static final String FILES_FOLDER = "Breastfeeding";
    /**
     * Order matters: entry i names cursor column i read in doInBackground, and the import task
     * compares headers with this array position by position.
     */
    public static final String[] columns = {"_id", "starttime", "duration", "volume", "source", "volume_oz", "is_pump", "baby_id", "comment"};
    private final ProgressDialog dialog;
    private final FeedDAO feedDAO;
    private final Context context;
    private final File file;
    private final StatisticsActivity.DateRange range;
    private String errorMessage;
    private View view;

    public ExportDatabaseCSVTask(Context context, FeedDAO feedDAO, StatisticsActivity.DateRange range, View view) {
        this.context = context;
        this.feedDAO = feedDAO;
        this.range = range;
        this.view = view;

        // The folder is created in the constructor, before doInBackground checks that external
        // storage is mounted.
        File exportDir = new File(Environment.getExternalStorageDirectory() + File.separator + FILES_FOLDER, "");
        if (!exportDir.exists())
        {
            exportDir.mkdirs();
        }

        file = new File(exportDir, createFileName(range));
        dialog = new ProgressDialog(context);
    }


    @Override
    protected void onPreExecute() {
        dialog.setMessage(context.getString(R.string.export_progress));
        dialog.show();
    }

    protected Boolean doInBackground(final String... args) {

        if (!isSdPresent()) {
            errorMessage = context.getString(R.string.export_no_sd_card);
            return false;
        }
        try
        {
            // createNewFile does nothing for an existing file and FileWriter truncates it, so an
            // export with the same name replaces the earlier file.
            file.createNewFile();
            CSVWriter csvWrite = new CSVWriter(new FileWriter(file));

            List<Baby> allBabies = feedDAO.getAllBabies();
            feedDAO.openReadable();
            Cursor curCSV = feedDAO.getAllFeedsCursor(range, -1); // all babies
            csvWrite.writeNext(columns);
            while(curCSV.moveToNext())
            {
                // Column 7 holds the baby id; the written row puts the baby's name in that
                // position instead of the number.
                int babyId = curCSV.getInt(7);
                String babyName = getBabyNameById(babyId, allBabies);
                String[] arrStr = {String.valueOf(curCSV.getInt(0)), curCSV.getString(1), String.valueOf(curCSV.getInt(2)),
                        String.valueOf(curCSV.getInt(3)), getSourceName(curCSV.getInt(4)), String.valueOf(curCSV.getFloat(5)),
                        intToBoolean(curCSV.getInt(6)), babyName, curCSV.getString(8)};
                csvWrite.writeNext(arrStr);
            }
            csvWrite.close();
            curCSV.close();
            feedDAO.close();

            return true;
        }
        catch(SQLException sqlEx)
        {
            L.e(sqlEx);
            return false;
        }
        catch (IOException e)
        {
           L.e(e);
            return false;
        }
    }

    /**
     * Linear search by id; an id with no matching baby is written as the literal "Baby".
     */
    private String getBabyNameById(final int id, final List<Baby> allBabies) {
        for (Baby baby : allBabies) {
            if (baby.id == id) {
                return baby.name;
            }
        }
        return "Baby";
    }

    /**
     * Any nonzero value gives "true", zero gives "false".
     */
    private String intToBoolean(int i) {
        return String.valueOf(i != 0);
    }

    /**
     * Maps 0 to left, 1 to bottle and 2 to right; any other code yields null.
     */
    private String getSourceName(int position) {
        return position == 0 ? "left" : position == 1 ? "bottle" : position == 2 ? "right" : null;
    }

    private boolean isSdPresent()
    {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }


    /**
     * ALL uses the current time to minute precision after "all-", so two exports within the same
     * minute share a name; other ranges join from and to as yyyyMMdd with an underscore.
     */
    private String createFileName(StatisticsActivity.DateRange range) {
        String rangeName = range == StatisticsActivity.DateRange.ALL ? "all-" + DateUtils.format(new Date(), "yyyyMMdd_HHmm")
                : DateUtils.format(range.from, "yyyyMMdd") + "_" + DateUtils.format(range.to, "yyyyMMdd");

        return "feeds-" + rangeName + ".csv";
    }


    @Override
    protected void onPostExecute(final Boolean success)
    {
        if (dialog.isShowing())
        {
            Dialogs.dismiss(dialog);
        }

        // On success the path is shown and a share chooser opens with the file attached as a
        // stream along with a subject and text from resources.
        if (success)
        {
            Snackbar.make(view, file.getAbsolutePath() + "\n" + context.getString(R.string.export_success), Snackbar.LENGTH_LONG).show();
            startSendIntent();
        }
        else
        {
            // errorMessage is set only when storage is not mounted, so SQL or IO failures show
            // just the generic failure text.
            Snackbar.make(view, context.getString(R.string.export_failed) + (errorMessage == null ? "" : " - " + errorMessage), Snackbar.LENGTH_LONG).show();
        }
    }

    private void startSendIntent() {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.send_subject));
        sendIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.google_play_link));
        Uri uri = Uri.fromFile(file);
        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
        context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.send_dialog_title)));
    }

}
