package com.meldaro.kids.breastfeeding.storages.api.remote;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.features.statistics.range.DateRange;
import com.meldaro.kids.breastfeeding.storages.api.remote.entities.RecordWithData;
import com.meldaro.kids.breastfeeding.storages.api.remote.livedata.LiveDataTarget;

import java.util.Date;
import java.util.List;

/**
 * Storage backed by a remote service, with state, sync, baby, record and live-data operations.
 */
public interface RemoteDataSource {

    //remote data source state methods
    void subscribeForStateChanging(@NonNull RemoteDataSourceStateTarget stateTarget);
    void unsubscribeFromStateChanging(@NonNull RemoteDataSourceStateTarget stateTarget);
    RemoteDataSourceState remoteDataSourceState();
    void handleOfflineNetworkState();
    /**
     * The before and after calls must be paired, so state reporting is not left suspended.
     */
    void notifyBeforeLargeOperation(); //should be handled with notifyAfterLargeOperation()
    void notifyAfterLargeOperation(); //should be handled with notifyBeforeLargeOperation()

    //remote data source init methods
    boolean isInitialized();
    /**
     * initTarget.refresh is the signal that initialization finished.
     */
    void subscribeForInit(@NonNull RemoteDataSourceActionTarget initTarget);

    //online mode methods
    void handleOnlineNetworkState();
    void destroy();
    void pause();

    //work with babies methods
    @Nullable List<Baby> getAllBabies();
    Baby getBabyById(@NonNull String babyId);
    Baby putBaby(@NonNull Baby baby);
    boolean deleteBabyById(@NonNull String babyId);

    //work with records database methods
    int recordsCountForBaby(@NonNull Baby baby);
    /**
     * Null is distinct from an empty list.
     */
    @Nullable List<RecordWithData> putRecords(@NonNull Baby baby, @NonNull List<RecordWithData> records);
    boolean deleteRecord(@NonNull String recordId);
    /**
     * A null range targets the baby's records with no date limit.
     */
    void deleteRecords(@NonNull String babyId, @Nullable DateRange range);

    //load records methods
    void loadRecordsForBabyId(@NonNull String babyId,  @NonNull RecordPortionLoadTarget recordPortionTarget);
    /**
     * A null from loads without a lower date limit; the date given to complete can be used as from
     * next time.
     */
    void loadUpdatedRecordsForBaby(@NonNull String babyId, @Nullable Date from, @NonNull RecordPortionLoadTarget recordPortionTarget);

    //live data action interfaces
    void unsubscribeFromLiveDataForServiceData();

    //live data subscribe for baby actions
    void subscribeLiveDataForBaby(@NonNull LiveDataTarget<Baby> liveDataTarget);
    void unsubscribeFromLiveDataForBaby();

    //live data subscribe for records actions
    void subscribeLiveDataForRecord(@NonNull LiveDataTarget<RecordWithData> target);
    void unsubscribeFromLiveDataForRecord();

    /**
     * Records arrive in portions; exactly one of complete or error ends the load.
     */
    interface RecordPortionLoadTarget {
        void portionLoaded(@NonNull List<RecordWithData> recordsWithData);
        void complete(@NonNull Date lastObjectUpdatedAt);
        void error();
    }
}
