/*
 * Decides off the UI thread whether the news menu item should show, and with which icon, by
 * comparing the news version last opened with the latest known remote one. When online it reads
 * the version from remote config and caches it in settings; offline it falls back to that cached
 * value. The result is applied to the menu item on the UI thread. NewsActivity later stores the
 * cached remote version as the opened one, which turns the icon back to the read state.
 */
package com.meldaro.kids.breastfeeding.features.news;

import android.content.Context;
import android.os.AsyncTask;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.remoteconfig.api.BreastFeedingRemoteConfig;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;

public class CheckNewsTask extends AsyncTask<Void, Void, Integer> {

    private final Context context;
    private final MenuItem menuItem;
    private final BreastFeedingSettings breastFeedingSettings;
    private final BreastFeedingRemoteConfig breastFeedingRemoteConfig;

    public CheckNewsTask(@NonNull Context context, @NonNull MenuItem menuItem, @NonNull BreastFeedingSettings breastFeedingSettings, @NonNull BreastFeedingRemoteConfig breastFeedingRemoteConfig) {
        this.context = context;
        this.menuItem = menuItem;
        this.breastFeedingSettings = breastFeedingSettings;
        this.breastFeedingRemoteConfig = breastFeedingRemoteConfig;
    }

    // Picks the menu icon for the news item; null hides the item when no version is known.
    public static Integer getImageForVersion(Float toLoad, float current) {
        // -1 marks that no remote version is known, so the item is hidden.
        if (toLoad == null || toLoad == -1f)
            return null;
        // A version that differs from the last one opened is news not yet read; equal versions
        // select the read icon.
        if (!toLoad.equals(current))
            return R.drawable.ic_news_menu_new;
        // For example, toLoad 3.0 against current 2.0 gives the new icon, while 2.0 against 2.0
        // reaches this read icon.
        return R.drawable.ic_news_menu;
    }

    @Override
    public Integer doInBackground(Void... voids) {
        float current = this.breastFeedingSettings.getNewsCurrentVersion();

        if (this.context == null)
            return null;
        // Offline, the remote version saved by an earlier online run is used instead of asking
        // remote config.
        if (!BreastFeedingApplication.isOnline())
            return getImageForVersion(breastFeedingSettings.getNewsRemoteVersion(), current);

        float toLoad = this.breastFeedingRemoteConfig.getNewsVersion();
        // Saving the fetched version lets later offline runs reuse it, and lets NewsActivity mark
        // it as read once the news page loads.
        breastFeedingSettings.setNewsRemoteVersion(toLoad);
        return getImageForVersion(toLoad, current);
    }

    @Override
    public void onPostExecute(Integer resource) {
        // Runs on the UI thread after doInBackground: a null result hides the item, and any
        // drawable id shows the item with that icon.
        if (resource == null) {
            menuItem.setVisible(false);
        } else {
            menuItem.setVisible(true);
            menuItem.setIcon(resource);
        }
    }
}
