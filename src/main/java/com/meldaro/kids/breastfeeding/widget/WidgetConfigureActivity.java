/*
 * Runs when the user places a widget and decides whether placement goes ahead. With the full
 * version and a valid widget id it confirms at once; otherwise it opens the main activity with a
 * flag to offer the full version and lets placement be cancelled.
 */
package com.meldaro.kids.breastfeeding.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;

import com.meldaro.kids.breastfeeding.BreastFeedingActivity;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.utils.AnalyticsHelper;

public class WidgetConfigureActivity extends Activity {
    int widgetId = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first, so leaving by any path other than the success branch returns a cancelled
        // result and the widget is not added.
        setResult(RESULT_CANCELED);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        if (AnalyticsHelper.isFullVersion(this) && widgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
            Intent resultValue = new Intent();
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
            setResult(RESULT_OK, resultValue);
            finish();
        } else {
            // Finishing here with the cancelled result already set means the widget is not placed,
            // while the main activity opens to offer the full version.
            Intent intent = new Intent(this, BreastFeedingActivity.class);
            intent.putExtra(getString(R.string.key_open_buy_full), true);
            startActivity(intent);
            finish();
        }
    }
}
