/*
 * Shows a progress view while a WebView page loads, then hides it on completion and tells the
 * WebActivity the load finished.
 */
package app.ui.helpers;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.meldaro.kids.breastfeeding.components.WebActivity;

public final class ProgressWebChromeClient extends WebChromeClient {
    public final WebActivity activity;
    public final View progressView;

    public ProgressWebChromeClient(final WebActivity activity, final View progress) {
        this.activity = activity;
        this.progressView = progress;
    }

    @Override
    public void onProgressChanged(final WebView view, final int newProgress) {
        final View progress = progressView;
        // Only a GONE view is shown again; an INVISIBLE one stays hidden during loading.
        if (newProgress < 100 && progress.getVisibility() == View.GONE) {
            progress.setVisibility(View.VISIBLE);
        }
        // Each report of exactly 100 hides the view and calls onLoadCompleted.
        if (newProgress == 100) {
            progress.setVisibility(View.GONE);
            activity.onLoadCompleted();
        }
    }
}
