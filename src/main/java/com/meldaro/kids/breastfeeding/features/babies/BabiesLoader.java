/*
 * Loads every Baby through the fragment's repository on a background thread, for use with a
 * LoaderManager.
 */
package com.meldaro.kids.breastfeeding.features.babies;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import com.meldaro.kids.breastfeeding.entities.db.Baby;

import java.util.List;

public final class BabiesLoader extends AsyncTaskLoader<List<Baby>> {

    public final BabiesListFragment fragment;

    public BabiesLoader(BabiesListFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onStartLoading() {
        // Starts a fresh load each time loading starts, without first returning any cached result.
        forceLoad();
    }

    @Override
    public List<Baby> loadInBackground() {
        return fragment.dataRepository.getAllBabies();
    }
}
