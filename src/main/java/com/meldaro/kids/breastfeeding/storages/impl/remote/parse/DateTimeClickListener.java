package com.meldaro.kids.breastfeeding.storages.impl.remote.parse;

import android.os.AsyncTask;

import com.meldaro.kids.breastfeeding.storages.api.remote.RemoteDataSourceState;

/**
 * Starts the Parse SDK for ParseServerDataSource off the main thread and checks the saved user
 * with the server. Back on the main thread the source is marked initialised and AVAILABLE, or
 * BROKEN when the SDK did not start, and the tasks queued meanwhile are run either way.
 */
public final class DateTimeClickListener extends AsyncTask<Void, Void, Boolean> {

    private final ParseServerDataSource dataSource;

    public DateTimeClickListener(ParseServerDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // Runs on a worker thread. The user check is made only after the SDK has started, because
        // it goes through the server.
        boolean initialized = dataSource.initializeParse();
        if (initialized) {
            dataSource.notifyUserManager();
        }
        return initialized;
    }

    @Override
    protected void onPostExecute(Boolean initialized) {
        // Runs on the main thread. The flag and the state are set before the queued tasks run, so
        // those tasks already see AVAILABLE or BROKEN.
        dataSource.isInitialized = initialized;
        dataSource.remoteDataSourceState = initialized ? RemoteDataSourceState.AVAILABLE : RemoteDataSourceState.BROKEN;
        dataSource.executePostInitTasks();
    }
}
