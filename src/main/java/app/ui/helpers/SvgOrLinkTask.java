package app.ui.helpers;

import android.os.AsyncTask;
import android.view.KeyEvent;

import com.meldaro.kids.breastfeeding.components.WebActivity;
import com.meldaro.library.common.utils.TextUtils;

/**
 * Mode 0 fetches a link for a WebActivity off the main thread and loads it. Only mode 0 is kept:
 * the other mode was the SVG loading task of androidsvg's SVGImageView, which sets its private
 * fields.
 */
public final class SvgOrLinkTask extends AsyncTask {
    public final int mode;
    public final KeyEvent.Callback target;

    @Override
    public final Object doInBackground(final Object[] args) {
        switch (mode) {
            case 0: {
                final WebActivity activity = (WebActivity) target;
                return activity.getLink();
            }

            default:
                return null;
        }
    }

    @Override
    public final void onPostExecute(final Object result) {
        switch (mode) {
            case 0: {
                final WebActivity activity = (WebActivity) target;
                final String link = (String) result;
                // An empty or null link leaves the web view unchanged.
                if (TextUtils.isNotEmpty(link)) {
                    activity.webView.loadUrl(link);
                }
                break;
            }
        }
    }

    /**
     * The target type must match the mode, or the casts in both methods throw ClassCastException.
     */
    public SvgOrLinkTask(final KeyEvent.Callback target, final int mode) {
        super();
        this.mode = mode;
        this.target = target;
    }
}
