/*
 * Imports a CSV written by the export task. It checks the header against
 * ExportDatabaseCSVTask.columns, collects every following row and passes them all to
 * FeedDAO.importFeeds in one call. A bad header, or a row whose field count differs from the
 * header's, aborts with an error message before the DAO is called. onPostExecute dismisses the
 * progress dialog, reports the imported row count or the error, and runs the supplied action in
 * both cases.
 */
package com.meldaro.kids.breastfeeding.export;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.SQLException;
import android.os.AsyncTask;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.db.FeedDAO;
import com.meldaro.kids.breastfeeding.dialogs.Dialogs;
import com.meldaro.kids.breastfeeding.utils.AppUtils;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImportDatabaseCSVTask extends AsyncTask<String, Void, Boolean> {
    private final ProgressDialog dialog;
    private final FeedDAO feedDAO;
    private final Context context;
    private final String fileName;
    private final Runnable action;
    /**
     * Counts lines read including the header, which is why the success message subtracts one.
     */
    private int numberOfLines;
    private String errorMessage;
    private View view;

    public ImportDatabaseCSVTask(final Context context, FeedDAO feedDAO, final String fileName, final Runnable action, final View view) {
        this.context = context;
        this.feedDAO = feedDAO;
        this.fileName = fileName;
        this.action = action;
        this.view = view;
        this.dialog = new ProgressDialog(context);
    }

    @Override
    protected void onPreExecute() {
        dialog.setMessage(context.getString(R.string.import_progress));
        dialog.show();
    }

    @Override
    protected Boolean doInBackground(final String... params) {
        try {
            CSVReader reader = new CSVReader(new FileReader(new File(fileName)));

            List<String[]> lines = new ArrayList<>();

            String[] nextLine = reader.readNext();
            // The header needs at least columns.length - 1 fields, 8 of 9, so a header without the
            // final comment column is still accepted.
            if (nextLine == null || nextLine.length < (ExportDatabaseCSVTask.columns.length - 1)) { // missing or too short header
                errorMessage = context.getString(R.string.import_headers_failed);
                return false;
            }
            // A header longer than columns also fails, because headersAreValid rejects any index
            // past the end of the array.
            if (!headersAreValid(nextLine, nextLine.length)) {
                errorMessage = context.getString(R.string.import_headers_failed);
                return false;
            }

            // Every data row must have exactly this many fields, whether the header had 8 or 9.
            int numberOfValues = nextLine.length;
            numberOfLines = 1; // first line was parsed already


            while ((nextLine = reader.readNext()) != null) { // iterate over the rest
                if (nextLine.length != numberOfValues) {
                    // The number shown is the count of lines accepted so far, header included;
                    // e.g. a bad fourth line reports 3.
                    errorMessage = numberOfLines + " " + context.getString(R.string.import_line_failed);
                    return false;
                }

                lines.add(nextLine);
                numberOfLines++;
            }
            // Any exception from the DAO import becomes the error message shown to the user.
            try {
                feedDAO.importFeeds(lines);
            } catch(Exception e) {
                e.printStackTrace();
                errorMessage = e.getMessage();
                return false;
            }

        } catch (SQLException e) {
            AppUtils.log(e, "SQLException during import");
            return false;
        } catch (IOException e) {
            AppUtils.log(e, "IOException during import");
            return false;
        }
        return true;
    }

    /**
     * numberOfValues is the header's own length, so each header field is compared by position with
     * the matching export column name.
     */
    private boolean headersAreValid(final String[] nextLine, final int numberOfValues) {
        for (int i = 0; i < numberOfValues; i++) {
            if (i >= ExportDatabaseCSVTask.columns.length || !ExportDatabaseCSVTask.columns[i].equals(nextLine[i])) {
                errorMessage = context.getString(R.string.import_headers_failed);
                return false;
            }
        }
        // all headers are matched
        return true;
    }

    @Override
    protected void onPostExecute(final Boolean success) {
        if (dialog.isShowing()) {
            Dialogs.dismiss(dialog);
        }
        if (success) {
            // The header is excluded, e.g. a header plus 10 rows reports 10.
            Snackbar.make(view, context.getString(R.string.import_success) + " " + (numberOfLines - 1), Snackbar.LENGTH_LONG).show(); // skip header
        } else {
            Snackbar.make(view, context.getString(R.string.import_failed) + (errorMessage == null ? "" : " - " + errorMessage), Snackbar.LENGTH_LONG).show();
        }

        // The action runs on the UI thread after both success and failure.
        action.run();
    }
}
