package app.ui.helpers;

import android.os.AsyncTask;
import android.util.Log;
import android.view.KeyEvent;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGImageView;
import com.caverock.androidsvg.SVGParseException;
import com.meldaro.kids.breastfeeding.components.WebActivity;
import com.meldaro.library.common.utils.TextUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Mode 0 fetches a link for a WebActivity off the main thread and loads it; any other mode parses
 * an SVG stream for an SVGImageView.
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

            default: {
                // For SVG mode the first argument must be an InputStream array with at least one
                // element; the stream is always closed here.
                final InputStream inputStream = ((InputStream[]) args)[0];
                try {
                    return SVG.getFromInputStream(inputStream);
                } catch (SVGParseException exception) {
                    Log.e("SVGImageView", "Parse error loading URI: " + exception.getMessage());
                    // A parse failure yields null, which onPostExecute still assigns and renders.
                    return null;
                } finally {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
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

            default: {
                final SVGImageView instance = (SVGImageView) target;
                final SVG svg = (SVG) result;
                instance.svg = svg;
                instance.doRender();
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
