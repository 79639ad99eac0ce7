package com.meldaro.kids.breastfeeding.storages.sync.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.storages.sync.workers.SyncWorker;
import com.meldaro.kids.breastfeeding.storages.sync.workers.SyncWorkerResult;
import com.meldaro.kids.breastfeeding.support.config.Logger;

import javax.inject.Inject;

/**
 * Runs the repository's sync workers one request at a time, off the main thread. The
 * "remote_sync_extra_type" extra picks the worker: "remote_sync_baby" restores the baby named by
 * "remote_sync_extra_baby_id" (an accepted invite); the both-sync and export types run the login
 * sync. Progress and the end are broadcast as R.string.bf_sync_progress.
 */
public class SyncService extends IntentService {

    /**
     * volatile because it is written on the worker thread and read from any thread through
     * isActive().
     */
    private static volatile boolean isActive = false;

    @Inject
    DataRepository dataRepository;
    @Inject
    BreastFeedingSettings breastFeedingSettings;

    public SyncService() {
        super("SyncService");
    }

    /**
     * True while a sync request is being worked on.
     */
    public static boolean isActive(@NonNull Context context) {
        return isActive;
    }

    public static void notifyServiceFor(@NonNull Context context, @NonNull Intent intent) {
        try {
            context.startService(intent);
        } catch (IllegalStateException e) {
            // Not allowed to start a service from the background; the next start syncs.
            Logger.logError(e);
        }
    }

    @Override
    public void onCreate() {
        // Injection comes before super.onCreate, so both fields are set before any intent is
        // handled.
        BreastFeedingApplication.appComponent.inject(this);
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // An IntentService can receive a null intent when it is restarted.
        if (intent == null) {
            return;
        }
        SyncWorker worker;
        String type = intent.getStringExtra("remote_sync_extra_type");
        if ("remote_sync_baby".equals(type)) {
            String babyId = intent.getStringExtra("remote_sync_extra_baby_id");
            // A missing baby id, like an unknown type, returns before the try block, so no
            // broadcast is sent.
            if (babyId == null) {
                return;
            }
            worker = dataRepository.syncWorkerForBabyInviteAccept(babyId);
        } else if ("remote_sync_type_both_sync".equals(type) || "remote_sync_type_only_remote_export".equals(type)) {
            worker = dataRepository.syncWorkerForLoginInApp();
        } else {
            return;
        }
        // Set only once a worker is chosen. The finally block always clears it and broadcasts the
        // end, whether the sync finished, stopped short or threw.
        isActive = true;
        try {
            // Each progress step sends the bare broadcast, and baby, count and total are dropped,
            // so listeners read the state themselves.
            SyncWorkerResult result = worker.work((baby, count, total) -> broadcast());
            if (result == SyncWorkerResult.DONE) {
                breastFeedingSettings.setNeedRefresh(true);
                // after the first full sync, the main screen syncs changes only
                if (!"remote_sync_baby".equals(type)) {
                    breastFeedingSettings.setFirstTimeSync(true);
                }
            }
        } catch (RuntimeException e) {
            // A failed sync changes no settings, and only the final broadcast tells listeners that
            // it ended.
            Logger.logError(e, "Sync failed");
        } finally {
            isActive = false;
            broadcast();
        }
    }

    private void broadcast() {
        // setPackage keeps the broadcast inside this app.
        sendBroadcast(new Intent(getString(R.string.bf_sync_progress)).setPackage(getPackageName()));
    }
}
