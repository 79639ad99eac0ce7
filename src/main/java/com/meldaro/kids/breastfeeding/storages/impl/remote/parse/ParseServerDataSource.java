/*
 * Reads and writes babies and their care records on a Parse Server, stores babies as objects of
 * class "names" and records as objects of class "records", and keeps each record's type-specific
 * payload as nested JSON in the "data" column. Each blocking call moves the shared
 * remoteDataSourceState to IN_SYNC before the request and back to AVAILABLE after it. On failure,
 * handleResponseException switches the state to UNAVAILABLE, and every change is pushed to the
 * listeners in stateListeners. The constructor sets CONNECTING and hands this instance to a
 * background task through the public initializeParse, notifyUserManager and executePostInitTasks.
 * Live-query subscriptions requested before isInitialized is true wait in postInitTasks until
 * executePostInitTasks runs them. While isInTransaction is set, the IN_SYNC and AVAILABLE
 * transitions are suppressed.
 */
package com.meldaro.kids.breastfeeding.storages.impl.remote.parse;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.parse.Parse;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.livequery.LiveQueryException;
import com.parse.livequery.ParseLiveQueryClient;
import com.parse.livequery.ParseLiveQueryClientCallbacks;
import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.entities.SolidFoodTypeEnum;
import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.entities.db.BaseEntity;
import com.meldaro.kids.breastfeeding.entities.db.Comment;
import com.meldaro.kids.breastfeeding.entities.db.CustomTimer;
import com.meldaro.kids.breastfeeding.entities.db.CustomValue;
import com.meldaro.kids.breastfeeding.entities.db.Diaper;
import com.meldaro.kids.breastfeeding.entities.db.Feed;
import com.meldaro.kids.breastfeeding.entities.db.Gender;
import com.meldaro.kids.breastfeeding.entities.db.Measure;
import com.meldaro.kids.breastfeeding.entities.db.Record;
import com.meldaro.kids.breastfeeding.entities.db.Sleep;
import com.meldaro.kids.breastfeeding.entities.enums.Reaction;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.features.statistics.range.DateRange;
import com.meldaro.kids.breastfeeding.remoteconfig.api.BreastFeedingRemoteConfig;
import com.meldaro.kids.breastfeeding.storages.api.remote.RemoteDataSource;
import com.meldaro.kids.breastfeeding.storages.api.remote.RemoteDataSourceActionTarget;
import com.meldaro.kids.breastfeeding.storages.api.remote.RemoteDataSourceState;
import com.meldaro.kids.breastfeeding.storages.api.remote.RemoteDataSourceStateTarget;
import com.meldaro.kids.breastfeeding.storages.api.remote.entities.RecordWithData;
import com.meldaro.kids.breastfeeding.storages.api.remote.entities.RemoteDataSourceDataStatus;
import com.meldaro.kids.breastfeeding.storages.api.remote.entities.RemoteEntity;
import com.meldaro.kids.breastfeeding.storages.api.remote.entities.RemoteEntitySyncState;
import com.meldaro.kids.breastfeeding.storages.api.remote.livedata.LiveDataTarget;
import com.meldaro.kids.breastfeeding.support.components.RandomColor;
import com.meldaro.kids.breastfeeding.support.config.Logger;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;
import com.meldaro.library.common.utils.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the listener of its own live-query client, so connect and disconnect events
 * from that client arrive at the callbacks below.
 */
public class ParseServerDataSource implements RemoteDataSource, ParseLiveQueryClientCallbacks {

    /**
     * Holds the per-record-type JSON payload written by parseObjectForRecordType and read by
     * recordDataFromJSON.
     */
    private static final String COLUMN_DATA = "data";
    /**
     * Holds a RemoteDataSourceDataStatus name that recordDataFromParseObject parses with valueOf.
     * This class never writes the column; it only filters on it and reads it.
     */
    private static final String COLUMN_STATUS = "status";

    /**
     * Fallbacks that initializeParse uses whenever remote config returns an empty server address,
     * application id or client key.
     */
    @SuppressWarnings("SpellCheckingInspection")
    private static final String DEFAULT_ADDRESS = "https://parse-server.example/parse";
    private static final String DEFAULT_APPLICATION_ID = "YOUR_APPLICATION_ID";
    private static final String DEFAULT_CLIENT_KEY = "YOUR_CLIENT_KEY";
    /**
     * Page size for the paged record loads. A page that comes back with fewer than 250 rows ends
     * the paging loop.
     */
    private static final int QUERY_LIMIT = 250;
    /**
     * Applied to the connect, write, read and whole-call timeouts of the OkHttp client, so one
     * request can take at most 5 seconds in total.
     */
    private static final int CONNECTION_TIMEOUT = 5; // connection time out in second

    /**
     * Deferred work that executePostInitTasks runs once and then clears. subscribeForInit queues
     * refresh calls here, and initializeLiveQuery queues subscriptions here while isInitialized is
     * false.
     */
    private final Queue<LastEditorUserCallback> postInitTasks = new LinkedList<>();
    /**
     * Receives every state transition. subscribeForStateChanging rejects an entry that equals one
     * already present, so each listener is notified once per change.
     */
    private final Queue<RemoteDataSourceStateTarget> stateListeners = new LinkedList<>();
    private final Context context;
    private final BreastFeedingRemoteConfig breastFeedingRemoteConfig;
    /**
     * Single query instances are reused, so unsubscribeFromLiveDataForBaby and
     * unsubscribeFromLiveDataForRecord pass the same object that subscribe received.
     */
    private final ParseQuery<ParseObject> babiesLiveQuery = new ParseQuery<>("names");
    private final ParseQuery<ParseObject> recordsLiveQuery = new ParseQuery<>("records");

    /**
     * Shared by all blocking calls and live-query callbacks. Once it is BROKEN,
     * setStateToAvailable, setStateToUnavailable, subscribeForInit, initializeLiveQuery and
     * onLiveQueryClientConnected all leave it alone.
     */
    public RemoteDataSourceState remoteDataSourceState = RemoteDataSourceState.NO_STATE;
    /**
     * Read by initializeLiveQuery and runInitTaskIfInitialized to choose between subscribing right
     * away and deferring through postInitTasks.
     */
    public boolean isInitialized = false;
    /**
     * Set by notifyBeforeLargeOperation and cleared by notifyAfterLargeOperation. While it is
     * true, a batch of calls keeps a single IN_SYNC state instead of toggling to AVAILABLE after
     * each request.
     */
    private boolean isInTransaction;

    /**
     * Created lazily by the first live subscription after initialization. disconnectFromLiveQuery
     * sets it to null, so the next subscription builds a fresh client.
     */
    private ParseLiveQueryClient liveQueryClient;

    public ParseServerDataSource(
            @NonNull Context context,
            @NonNull BreastFeedingRemoteConfig breastFeedingRemoteConfig
    ) {
        this.context = context;
        this.breastFeedingRemoteConfig = breastFeedingRemoteConfig;
        // Leaves the state at CONNECTING until the background task started here reports an
        // outcome.
        initParseServer();
    }

    @Override
    public boolean deleteBabyById(@NonNull String remoteId) {
        setStateToInSync();
        ParseQuery<ParseObject> query = new ParseQuery<>("names");
        try {
            // Blocking fetch-then-delete. An unknown id surfaces as a ParseException from get, so
            // it returns false and marks the source UNAVAILABLE, just as a network failure does.
            query.get(remoteId).delete();
            setStateToAvailable();
            return true;
        } catch (ParseException e) {
            handleResponseException(e);
            return false;
        }
    }

    @Override
    public boolean deleteRecord(@NonNull String remoteId) {
        setStateToInSync();
        try {
            // The record is removed server-side by the "deleteRecord" cloud function. The
            // function's return value is ignored, and only an exception counts as failure.
            ParseCloud.callFunction("deleteRecord", Collections.singletonMap("recordId", remoteId));
            setStateToAvailable();
            return true;
        } catch (ParseException e) {
            handleResponseException(e);
            return false;
        }
    }

    @Override
    public void deleteRecords(@NonNull String remoteBabyId, @Nullable DateRange range) {
        // A null range, or a null bound, sends an empty string for that bound. Other bounds go out
        // as the text of Date.toString().
        String from = "";
        String to = "";
        if (range != null) {
            from = range.from != null ? range.from.toString() : "";
            to = range.to != null ? range.to.toString() : "";
        }
        Map<String, Object> args = new HashMap<>(3);
        args.put("babyId", remoteBabyId);
        args.put("from", from);
        args.put("to", to);
        // Unlike the other calls, this one does not touch the state at all. A failure is only
        // logged, and the caller gets no result.
        try {
            ParseCloud.callFunction("deleteRecordsForBaby", args);
        } catch (ParseException e) {
            Logger.e(e);
        }
    }

    @Override
    public void destroy() {
        // Does the same teardown as pause, so live subscriptions end and the client is released.
        disconnectFromLiveQuery();
    }
    
    @Override
    @Nullable
    public List<Baby> getAllBabies() {
        ParseQuery<ParseObject> query = new ParseQuery<>("names");
        setStateToInSync();
        try {
            // A single blocking find with no paging or filter. Every returned object is mapped
            // through babyFromParseObject.
            List<ParseObject> babyParseList = query.find();
            List<Baby> babies = new ArrayList<>(babyParseList.size());
            for (ParseObject babyParse : babyParseList) {
                babies.add(babyFromParseObject(babyParse));
            }
            setStateToAvailable();
            return babies;
        } catch (ParseException e) {
            handleResponseException(e);
            // Null, as opposed to an empty list, tells the caller that the request failed.
            return null;
        }
    }

    @Override
    public Baby getBabyById(@NonNull String remoteId) {
        setStateToInSync();
        ParseQuery<ParseObject> query = new ParseQuery<>("names");
        try {
            Baby baby = babyFromParseObject(query.get(remoteId));
            setStateToAvailable();
            return baby;
        } catch (ParseException e) {
            handleResponseException(e);
            return null;
        }
    }

    @Override
    public void handleOfflineNetworkState() {
        // Sets UNAVAILABLE unconditionally and reports AVAILABLE as the previous state to every
        // listener, whatever the actual previous state was.
        remoteDataSourceState = RemoteDataSourceState.UNAVAILABLE;
        for (RemoteDataSourceStateTarget listener : stateListeners) {
            listener.stateUpdated(RemoteDataSourceState.AVAILABLE, RemoteDataSourceState.UNAVAILABLE);
        }
    }

    @Override
    public void handleOnlineNetworkState() {
        // Only UNAVAILABLE is lifted here. CONNECTING, IN_SYNC and BROKEN are left for their own
        // code paths.
        if (remoteDataSourceState == RemoteDataSourceState.UNAVAILABLE) {
            remoteDataSourceState = RemoteDataSourceState.AVAILABLE;
            for (RemoteDataSourceStateTarget listener : stateListeners) {
                listener.stateUpdated(RemoteDataSourceState.UNAVAILABLE, RemoteDataSourceState.AVAILABLE);
            }
        }
    }

    @Override
    public boolean isInitialized() {
        return isInitialized;
    }

    @Override
    public void loadRecordsForBabyId(
            @NonNull String remoteBabyId,
            @NonNull RecordPortionLoadTarget loadTarget
    ) {
        // Loads every non-CONSTRUCTED record of one baby in pages. For 600 rows the pages hold
        // 250, 250 and 100 rows, and the 100-row page ends the loop after three portionLoaded
        // calls. For exactly 500 rows a third, empty page is fetched and still delivered to
        // portionLoaded before the loop stops.
        setStateToInSync();
        ParseQuery<ParseObject> query = new ParseQuery<>("records");
        query.whereEqualTo("remote_baby_id", remoteBabyId);
        query.whereNotEqualTo(COLUMN_STATUS, RemoteDataSourceDataStatus.CONSTRUCTED.toString());
        Date maxSyncDate = null;
        // One list instance is cleared and refilled for every page. A target that keeps the
        // reference after portionLoaded returns will see its contents change.
        List<RecordWithData> recordsPortion = new ArrayList<>();
        try {
            int skip = 0;
            do {
                recordsPortion.clear();
                // skip counts pages, so the row offset is skip times 250. The third request (skip
                // 2) starts at row 500.
                query.setSkip(skip * QUERY_LIMIT);
                query.setLimit(QUERY_LIMIT);
                List<ParseObject> parseRecordPortion = query.find();
                for (ParseObject parseRecord : parseRecordPortion) {
                    recordsPortion.add(recordDataFromParseObject(parseRecord));
                }
                loadTarget.portionLoaded(recordsPortion);
                skip++;
                // An empty page would break lastSyncDateIn, which reads index 0, so empty pages
                // are skipped for the date calculation.
                if (!recordsPortion.isEmpty()) {
                    Date iterateDate = lastSyncDateIn(recordsPortion);
                    if (iterateDate != null && (maxSyncDate == null || maxSyncDate.before(iterateDate))) {
                        maxSyncDate = iterateDate;
                    }
                }
            } while (recordsPortion.size() >= QUERY_LIMIT);
            // complete is called only if some loaded record had a last_sync_date. With zero
            // records, or only null dates, the target receives neither complete nor error.
            if (maxSyncDate != null) {
                loadTarget.complete(maxSyncDate);
            }
            setStateToAvailable();
        } catch (ParseException | JSONException e) {
            handleResponseException(e);
            loadTarget.error();
        }
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public void loadUpdatedRecordsForBaby(
            @NonNull String remoteBabyId,
            @Nullable Date afterDate,
            @NonNull RecordPortionLoadTarget loadTarget
    ) {
        // Incremental version of loadRecordsForBabyId. A null afterDate loads everything, and an
        // empty page breaks out before portionLoaded, so no empty portion is ever delivered.
        setStateToInSync();
        ParseQuery<ParseObject> query = new ParseQuery<>("records");
        query.whereEqualTo("remote_baby_id", remoteBabyId);
        query.whereNotEqualTo(COLUMN_STATUS, RemoteDataSourceDataStatus.CONSTRUCTED.toString());
        if (afterDate != null) {
            // The comparison is strict. A record whose last_sync_date equals afterDate, such as
            // the newest one from the previous load passed back in, is not returned again.
            query.whereGreaterThan("last_sync_date", afterDate);
        }
        List<RecordWithData> recordsPortion = new ArrayList<>();
        Date maxSyncDate = null;
        try {
            int skip = 0;
            do {
                recordsPortion.clear();
                query.setSkip(skip * QUERY_LIMIT);
                query.setLimit(QUERY_LIMIT);
                List<ParseObject> parseRecordPortion = query.find();
                if (parseRecordPortion.isEmpty()) {
                    break;
                }
                for (ParseObject parseRecord : parseRecordPortion) {
                    recordsPortion.add(recordDataFromParseObject(parseRecord));
                }
                loadTarget.portionLoaded(recordsPortion);
                skip++;
                // Never receives an empty list here, because the empty-page break above runs
                // first.
                Date iterateDate = lastSyncDateIn(recordsPortion);
                if (iterateDate != null && (maxSyncDate == null || maxSyncDate.before(iterateDate))) {
                    maxSyncDate = iterateDate;
                }
            } while (recordsPortion.size() >= QUERY_LIMIT);
            if (maxSyncDate != null) {
                loadTarget.complete(maxSyncDate);
            }
            setStateToAvailable();
        } catch (ParseException | JSONException e) {
            handleResponseException(e);
            loadTarget.error();
        }
    }

    @Override
    public void notifyAfterLargeOperation() {
        // The flag is cleared before setStateToAvailable is called, because that method does
        // nothing while isInTransaction is true.
        isInTransaction = false;
        if (remoteDataSourceState == RemoteDataSourceState.IN_SYNC) {
            setStateToAvailable();
        }
    }

    @Override
    public void notifyBeforeLargeOperation() {
        // The state must move to IN_SYNC before the flag is set, because setStateToInSync is a
        // no-op once isInTransaction is true. CONNECTING, IN_SYNC and BROKEN pass through
        // unchanged.
        if (remoteDataSourceState == RemoteDataSourceState.AVAILABLE || remoteDataSourceState == RemoteDataSourceState.UNAVAILABLE) {
            setStateToInSync();
        }
        isInTransaction = true;
    }

    @Override
    public void onLiveQueryClientConnected(ParseLiveQueryClient client) {
        // A BROKEN source ignores reconnects. An IN_SYNC state is kept, so a running request is
        // not overwritten. Any other state becomes AVAILABLE, and listeners are told the previous
        // state was UNAVAILABLE.
        if (remoteDataSourceState == RemoteDataSourceState.BROKEN) {
            return;
        }
        if (remoteDataSourceState != RemoteDataSourceState.IN_SYNC) {
            remoteDataSourceState = RemoteDataSourceState.AVAILABLE;
            for (RemoteDataSourceStateTarget listener : stateListeners) {
                listener.stateUpdated(RemoteDataSourceState.UNAVAILABLE, RemoteDataSourceState.AVAILABLE);
            }
        }
    }

    @Override
    public void onLiveQueryClientDisconnected(ParseLiveQueryClient client, boolean userInitiated) {
        // The state drops to UNAVAILABLE first. When the device is online the same client
        // reconnects. Offline, the client is fully torn down and the next subscription creates a
        // new one.
        setStateToUnavailable();
        if (BreastFeedingApplication.isOnline()) {
            if (liveQueryClient != null) {
                liveQueryClient.reconnect();
            }
        } else {
            disconnectFromLiveQuery();
        }
    }

    @Override
    public void onLiveQueryError(ParseLiveQueryClient client, LiveQueryException reason) {
    }

    @Override
    public void onSocketError(ParseLiveQueryClient client, Throwable reason) {
    }

    @Override
    public void pause() {
        // Tears down the client. Receiving live events again needs another subscribeLiveData call,
        // which creates a fresh client.
        disconnectFromLiveQuery();
    }

    @Override
    public Baby putBaby(@NonNull Baby baby) {
        setStateToInSync();
        // With remoteId set, the object carries an existing id, so the save updates that object.
        // Without one, the save creates a new object and the server assigns the id.
        ParseObject babyParse = parseObjectForBaby(baby);
        try {
            // Synchronous network call. The entity passed in is updated in place and returned, and
            // the method returns null on failure.
            babyParse.save();
            // fill remote fields into managed baby
            baby.remoteId = babyParse.getObjectId();
            // Taken from the saved object rather than from the baby passed in.
            baby.ownerRemoteId = babyParse.getString("owner_remote_id");
            baby.syncState = RemoteEntitySyncState.BOTH;
            // change sync state and return
            setStateToAvailable();
            return baby;
        } catch (ParseException e) {
            handleResponseException(e);
            return null;
        }
    }

    @Override
    @Nullable
    public List<RecordWithData> putRecords(@NonNull Baby baby, @NonNull List<RecordWithData> records) {
        setStateToInSync();
        // These two lists are filled in step and stay index-aligned. A record whose payload fails
        // JSON conversion is logged and left out of both lists, so it is never saved.
        List<ParseObject> parsedRecords = new ArrayList<>(records.size());
        List<RecordWithData> parsedSources = new ArrayList<>(records.size());
        for (RecordWithData recordWithData : records) {
            try {
                parsedRecords.add(parseObjectForRecord(baby, recordWithData));
                parsedSources.add(recordWithData);
            } catch (JSONException e) {
                Logger.e(e);
            }
        }
        try {
            // After saveAll, the objects hold their server ids and server-side fields. Results are
            // written back by position, pairing parsedRecords index i with parsedSources index i.
            ParseObject.saveAll(parsedRecords);
            for (int i = 0; i < parsedRecords.size(); i++) {
                Record recordEntity = parsedSources.get(i).record;
                ParseObject parsedRecord = parsedRecords.get(i);
                recordEntity.remoteId = parsedRecord.getObjectId();
                // The baby's remoteId is copied, so records of a baby that was never saved get a
                // null remoteBabyId.
                recordEntity.remoteBabyId = baby.remoteId;
                recordEntity.syncState = RemoteEntitySyncState.BOTH;
                recordEntity.lastEditor = parsedRecord.getString("last_editor");
                recordEntity.lastSyncDate = parsedRecord.getDate("last_sync_date");
                putSyncFieldsToRemoteEntity(recordEntity, parsedRecord);
            }
            setStateToAvailable();
            // Returns the full input list, including any records dropped above, which keep their
            // old remote fields. The saved Record objects have been modified in place.
            return records;
        } catch (ParseException e) {
            handleResponseException(e);
            return null;
        }
    }

    @Override
    public int recordsCountForBaby(@NonNull Baby baby) {
        // Counts records of every status, including CONSTRUCTED, which the load methods filter
        // out. A failure is logged and returns 0 without changing the state.
        int counter = 0;
        ParseQuery<ParseObject> query = new ParseQuery<>("records");
        query.whereEqualTo("remote_baby_id", baby.remoteId);
        try {
            counter = query.count();
        } catch (ParseException e) {
            Logger.e(e);
        }
        return counter;
    }

    @Override
    public RemoteDataSourceState remoteDataSourceState() {
        return remoteDataSourceState;
    }

    @Override
    public void subscribeForInit(@NonNull RemoteDataSourceActionTarget actionTarget) {
        // Queued even if initialization has already finished. The refresh then waits for the next
        // executePostInitTasks call.
        if (remoteDataSourceState == RemoteDataSourceState.BROKEN) {
            return;
        }
        postInitTasks.add(actionTarget::refresh);
    }

    @Override
    public void subscribeForStateChanging(@NonNull RemoteDataSourceStateTarget stateTarget) {
        // Uses equals, so an equal listener registered twice is notified only once.
        if (!stateListeners.contains(stateTarget)) {
            stateListeners.add(stateTarget);
        }
    }

    @Override
    public void subscribeLiveDataForBaby(@NonNull LiveDataTarget<Baby> liveDataTarget) {
        // Deferred until initializeLiveQuery or runInitTaskIfInitialized has created
        // liveQueryClient, so the client is non-null when this runs. ENTER and LEAVE events fall
        // through the switch and are ignored.
        LastEditorUserCallback callback = () -> liveQueryClient.subscribe(babiesLiveQuery)
                .handleEvents((query, event, babyParse) -> {
                    switch (event) {
                        case CREATE:
                        case UPDATE: {
                            Baby baby = babyFromParseObject(babyParse);
                            liveDataTarget.onSyncComplete(RemoteDataSourceDataStatus.SYNCHRONIZED, baby);
                            break;
                        }
                        case DELETE: {
                            // Deletions still map the whole object, so the target receives a Baby
                            // with whatever fields the event carried.
                            Baby baby = babyFromParseObject(babyParse);
                            liveDataTarget.onSyncComplete(RemoteDataSourceDataStatus.DELETED, baby);
                            break;
                        }
                    }
                });
        initializeLiveQuery(callback);
    }

    @Override
    public void subscribeLiveDataForRecord(@NonNull LiveDataTarget<RecordWithData> liveDataTarget) {
        LastEditorUserCallback callback = () -> liveQueryClient.subscribe(recordsLiveQuery)
                .handleEvents((query, event, recordParse) -> {
                    try {
                        RecordWithData recordWithData = recordDataFromParseObject(recordParse);
                        // CONSTRUCTED events are dropped. Any other status is passed through as
                        // the result status, so a DELETED event delivers a record holding only its
                        // remoteId and no payload.
                        if (recordWithData.status != RemoteDataSourceDataStatus.CONSTRUCTED) {
                            liveDataTarget.onSyncComplete(recordWithData.status, recordWithData);
                        }
                    } catch (JSONException e) {
                        Logger.e(e);
                    }
                });
        initializeLiveQuery(callback);
    }

    @Override
    public void unsubscribeFromLiveDataForBaby() {
        // After pause or destroy there is no client, so there is nothing to unsubscribe.
        if (liveQueryClient != null) {
            liveQueryClient.unsubscribe(babiesLiveQuery);
        }
    }

    @Override
    public void unsubscribeFromLiveDataForRecord() {
        if (liveQueryClient != null) {
            liveQueryClient.unsubscribe(recordsLiveQuery);
        }
    }

    @Override
    public void unsubscribeFromLiveDataForServiceData() {
        // not implemented
    }

    @Override
    public void unsubscribeFromStateChanging(@NonNull RemoteDataSourceStateTarget stateTarget) {
        // Removing a listener that was never registered does nothing.
        stateListeners.remove(stateTarget);
    }

    @NonNull
    private Baby babyFromParseObject(@NonNull ParseObject babyParseObject) {
        // Maps every baby column onto a new entity. An unrecognised gender name makes
        // Gender.valueOf throw IllegalArgumentException, which is unchecked and passes through the
        // ParseException handlers of the callers.
        Baby baby = new Baby();
        baby.remoteId = babyParseObject.getObjectId();
        baby.additionalId = babyParseObject.getString("additional_id");
        baby.name = babyParseObject.getString("name");
        baby.photo = babyParseObject.getString("photo");
        baby.imageBlob = babyParseObject.getBytes("image_blob");
        baby.birthday = babyParseObject.getDate("birthday");
        baby.ownerRemoteId = babyParseObject.getString("owner_remote_id");
        // The Parse getter yields false when the column is absent.
        baby.isShared = babyParseObject.getBoolean("is_shared");

        String gender = babyParseObject.getString("gender");
        baby.gender = gender == null ? null : Gender.valueOf(gender);

        // Sets additional_id and owner_remote_id again and also fills lastEditor, which the lines
        // above do not read.
        putSyncFieldsToRemoteEntity(baby, babyParseObject);
        return baby;
    }

    private void addBaseEntityFieldsFromJSON(
            @NonNull BaseEntity entity,
            @NonNull JSONObject jsonObject
    ) throws JSONException {
        // Reads the fields that recordFromBaseEntity writes. A missing key leaves the matching
        // field as it was.
        if (jsonObject.has("comment")) {
            entity.comment = jsonObject.getString("comment");
        }
        if (jsonObject.has("comment_reaction")) {
            entity.reaction = Reaction.valueOf(jsonObject.getString("comment_reaction"));
        }
    }

    @NonNull
    private Comment commentFromJSON(
            @NonNull JSONObject jsonObject
    ) throws JSONException {
        Comment comment = new Comment();
        // Sets the reaction, which addBaseEntityFieldsFromJSON then reads from the same key.
        if (jsonObject.has("comment_reaction")) {
            comment.reaction = Reaction.valueOf(jsonObject.getString("comment_reaction"));
        }
        addBaseEntityFieldsFromJSON(comment, jsonObject);
        return comment;
    }

    @NonNull
    private CustomTimer customTimerFromJSON(
            @NonNull JSONObject jsonObject
    ) throws JSONException {
        CustomTimer customTimer = new CustomTimer();
        // duration and activity_type_id are required. A missing key throws JSONException and fails
        // the whole record load.
        customTimer.duration = jsonObject.getInt("duration");
        customTimer.activityTypeId = jsonObject.getInt("activity_type_id");
        if (jsonObject.has("comment_reaction")) {
            customTimer.reaction = Reaction.valueOf(jsonObject.getString("comment_reaction"));
        }
        addBaseEntityFieldsFromJSON(customTimer, jsonObject);
        return customTimer;
    }

    @NonNull
    private CustomValue customValueFromJSON(
            @NonNull JSONObject jsonObject
    ) throws JSONException {
        CustomValue customValue = new CustomValue();
        // Kept as text, while activity_type_id must be an integer.
        customValue.value = jsonObject.getString("custom_value");
        customValue.activityTypeId = jsonObject.getInt("activity_type_id");
        if (jsonObject.has("comment_reaction")) {
            customValue.reaction = Reaction.valueOf(jsonObject.getString("comment_reaction"));
        }
        addBaseEntityFieldsFromJSON(customValue, jsonObject);
        return customValue;
    }
    
    @NonNull
    private Diaper diaperFromJSON(
            @NonNull JSONObject jsonObject
    ) throws JSONException {
        Diaper diaper = new Diaper();
        // The diaper type is optional on read. Without the key, diaperType keeps the default of a
        // new Diaper.
        if (jsonObject.has("diaper_type")) {
            diaper.diaperType = Diaper.DiaperType.valueOf(jsonObject.getString("diaper_type"));
        }
        addBaseEntityFieldsFromJSON(diaper, jsonObject);
        return diaper;
    }

    private void disconnectFromLiveQuery() {
        // The listener is unregistered before disconnecting, so this object does not receive the
        // resulting disconnect callback. That callback would otherwise set UNAVAILABLE and might
        // start a reconnect.
        if (liveQueryClient != null) {
            liveQueryClient.unregisterListener(this);
            liveQueryClient.disconnect();
            liveQueryClient = null;
        }
    }

    public final void executePostInitTasks() {
        // Iterates over a snapshot, so tasks that add to postInitTasks while running do not
        // disturb the loop. Anything added during the loop is then removed by the clear below
        // without ever running.
        List<LastEditorUserCallback> taskObjects = new ArrayList<>(postInitTasks);
        for (LastEditorUserCallback callback : taskObjects) {
            callback.execute();
        }
        postInitTasks.clear();
    }
    
    @NonNull
    private Feed feedFromJSON(
            @NonNull JSONObject jsonObject
    ) throws JSONException {
        Feed feed = new Feed();
        // The "button" key carries Feed.type. Both values are required integers.
        feed.duration = jsonObject.getInt("duration");
        feed.type = jsonObject.getInt("button");
        if (jsonObject.has("solid_food_type")) {
            JSONArray jsonArray = jsonObject.getJSONArray("solid_food_type");
            for (int i = 0; i < jsonArray.length(); i++) {
                feed.solidFoodTypes.add(SolidFoodTypeEnum.valueOf(jsonArray.getString(i)));
            }
        }
        // Written as a number by parseObjectForFeed and read back as text. For example, 120.5
        // becomes "120.5", which parses to 120.5f. A missing key throws JSONException.
        feed.volume = Float.parseFloat(jsonObject.getString("volume"));
        if (jsonObject.has("comment_reaction")) {
            feed.reaction = Reaction.valueOf(jsonObject.getString("comment_reaction"));
        }
        if (jsonObject.has("details")) {
            feed.details = jsonObject.getString("details");
        }
        if (jsonObject.has("special_marks")) {
            feed.specialMarks = jsonObject.getString("special_marks");
        }
        // Both flags are required. A payload without them fails the whole record.
        feed.isPump = jsonObject.getBoolean("is_pump");
        feed.isWeightUnits = jsonObject.getBoolean("is_weight_units");
        addBaseEntityFieldsFromJSON(feed, jsonObject);
        return feed;
    }

    /**
     * Every failed request in this class takes this path: the error is logged and the state drops
     * to UNAVAILABLE unless it is BROKEN.
     */
    private void handleResponseException(@NonNull Exception e) {
        Logger.e(e);
        setStateToUnavailable();
    }

    @SuppressLint("StaticFieldLeak")
    private void initParseServer() {
        // Set before the task is started, so anything reading the state during startup sees
        // CONNECTING.
        remoteDataSourceState = RemoteDataSourceState.CONNECTING;
        AppUtils.executeTask(new DateTimeClickListener(this));
    }

    private void initializeLiveQuery(@NonNull LastEditorUserCallback callback) {
        // Behaves like runInitTaskIfInitialized. When initialization has not finished, it defers a
        // wrapper that checks isInitialized again at run time and silently skips the subscription
        // if it is still false.
        if (remoteDataSourceState == RemoteDataSourceState.BROKEN) {
            return;
        }
        if (isInitialized) {
            if (liveQueryClient == null) {
                liveQueryClient = ParseLiveQueryClient.Factory.getClient();
                liveQueryClient.registerListener(this);
            }
            callback.execute();
        } else {
            postInitTasks.add(() -> runInitTaskIfInitialized(callback));
        }
    }

    public final boolean initializeParse() {
        // All four timeouts use CONNECTION_TIMEOUT, so a request on a stalled network fails after
        // about 5 seconds.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.connectTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS);
        clientBuilder.readTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS);
        clientBuilder.callTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS);

        // Each value falls back independently. An empty server address from remote config does not
        // affect the application id or the client key.
        String server = breastFeedingRemoteConfig.getRemoteDataSourceAddress();
        if (TextUtils.isEmpty(server)) {
            server = DEFAULT_ADDRESS;
        }

        String applicationId = breastFeedingRemoteConfig.getRemoteDataSourceApplicationId();
        if (TextUtils.isEmpty(applicationId)) {
            applicationId = DEFAULT_APPLICATION_ID;
        }

        String clientKey = breastFeedingRemoteConfig.getRemoteDataSourceClientKey();
        if (TextUtils.isEmpty(clientKey)) {
            clientKey = DEFAULT_CLIENT_KEY;
        }

        Parse.Configuration configuration = new Parse.Configuration.Builder(context)
                .clientBuilder(clientBuilder)
                .server(server)
                .applicationId(applicationId)
                .clientKey(clientKey)
                .build();
        try {
            // Any exception from initialization is logged and turned into false, and the state is
            // left as it is.
            Parse.initialize(configuration);
            return true;
        } catch (Exception e) {
            Logger.e(e);
            return false;
        }
    }

    private void runInitTaskIfInitialized(LastEditorUserCallback callback) {
        // Checks the flag at run time, because this is called from the queue that
        // executePostInitTasks drains.
        if (isInitialized) {
            if (liveQueryClient == null) {
                liveQueryClient = ParseLiveQueryClient.Factory.getClient();
                liveQueryClient.registerListener(this);
            }
            callback.execute();
        }
    }
    
    @Nullable
    private Date lastSyncDateIn(@NonNull List<RecordWithData> recordsPortion) {
        // Requires a non-empty list, because it reads index 0. A null maximum is replaced by the
        // next value even if that value is null. For example, dates [null, t1, t2] with t2 after
        // t1 give null, then t1, then t2.
        Date maxDate = recordsPortion.get(0).record.lastSyncDate;
        for (RecordWithData recordWithData : recordsPortion) {
            Date iterateDate = recordWithData.record.lastSyncDate;
            if (maxDate == null || (iterateDate != null && maxDate.before(iterateDate))) {
                maxDate = iterateDate;
            }
        }
        return maxDate;
    }
    
    @NonNull
    private Measure measureFromJSON(
            @NonNull JSONObject jsonObject
    ) throws JSONException {
        Measure measure = new Measure();
        if (jsonObject.has("measure_type")) {
            measure.measureType = Measure.MeasureType.valueOf(jsonObject.getString("measure_type"));
        }
        // Required. The double from JSON is narrowed to float.
        measure.value = (float) jsonObject.getDouble("value");
        addBaseEntityFieldsFromJSON(measure, jsonObject);
        return measure;
    }

    public final void notifyUserManager() {
        // Reports the current user to ParseServerUserManager. With no user, or an unauthenticated
        // one, the manager rejects authentication.
        ParseUser parseUser = ParseUser.getCurrentUser();
        if (parseUser != null && parseUser.isAuthenticated()) {
            try {
                // Blocking refresh from the server. On success the manager receives the fresh
                // copy.
                ParseUser freshUser = parseUser.fetch();
                ParseServerUserManager.INSTANCE.refreshUser(freshUser);
            } catch (ParseException e) {
                Logger.e(e);
                // An invalid session rejects authentication. Any other failure, such as a timeout,
                // keeps the cached user.
                if (e.getCode() != ParseException.INVALID_SESSION_TOKEN) {
                    ParseServerUserManager.INSTANCE.refreshUser(parseUser);
                } else {
                    ParseServerUserManager.INSTANCE.rejectAuth();
                }
            }
        } else {
            ParseServerUserManager.INSTANCE.rejectAuth();
        }
    }
    
    @NonNull
    @SuppressWarnings("JavaDoc")
    private ParseObject parseObjectForBaby(@NonNull Baby baby) {
        // Builds the object that putBaby saves. Null name-independent fields such as gender,
        // birthday, additional id and owner id are not put at all.
        ParseObject babyParse = new ParseObject("names");
        if (baby.remoteId != null) {
            babyParse.setObjectId(baby.remoteId);
        }
        babyParse.put("name", baby.name);

        if (baby.gender != null) {
            babyParse.put("gender", baby.gender.toString());
        }

        if (baby.birthday != null) {
            babyParse.put("birthday", baby.birthday);
        }
        if (baby.additionalId != null) {
            babyParse.put("additional_id", baby.additionalId);
        }
        if (baby.ownerRemoteId != null) {
            babyParse.put("owner_remote_id", baby.ownerRemoteId);
        }
        // When isColorPhoto is false, the image bytes go to image_blob and photo receives a
        // RandomColor string. Otherwise the baby's photo value is copied unchanged.
        if (!baby.isColorPhoto()) {
            byte[] babyImage = baby.imageAsByteArray();
            if (babyImage != null) {
                babyParse.put("image_blob", babyImage);
            }

            babyParse.put("photo", RandomColor.getString());
        } else {
            babyParse.put("photo", baby.photo);
        }
        return babyParse;
    }

    @NonNull
    private JSONObject parseObjectForComment(@NonNull Comment entity) throws JSONException {
        // Comment records carry only the comment text and reaction from the base entity.
        return recordFromBaseEntity(entity);
    }

    @NonNull
    private JSONObject parseObjectForCustomTimer(@NonNull CustomTimer customTimer) throws JSONException {
        JSONObject jsonObject = recordFromBaseEntity(customTimer);
        jsonObject.put("duration", customTimer.duration);
        jsonObject.put("activity_type_id", customTimer.activityTypeId);
        return jsonObject;
    }

    @NonNull
    private JSONObject parseObjectForCustomValue(@NonNull CustomValue customValue) throws JSONException {
        JSONObject jsonObject = recordFromBaseEntity(customValue);
        jsonObject.put("custom_value", customValue.value);
        jsonObject.put("activity_type_id", customValue.activityTypeId);
        return jsonObject;
    }
    
    @NonNull
    private JSONObject parseObjectForDiaper(@NonNull Diaper diaper) throws JSONException {
        JSONObject jsonObject = recordFromBaseEntity(diaper);
        jsonObject.put("diaper_type", diaper.diaperType.toString());
        return jsonObject;
    }
    
    @NonNull
    private JSONObject parseObjectForFeed(
            @NonNull Feed feed
    ) throws JSONException {
        // details and special_marks are only written when non-empty. feedFromJSON reads them
        // behind has() checks, so leaving them out round-trips safely.
        JSONObject recordJSON = recordFromBaseEntity(feed);
        recordJSON.put("duration", feed.duration);
        recordJSON.put("button", feed.type);
        // An empty solid-food list leaves out the key. The reader then adds nothing to
        // solidFoodTypes.
        if (!feed.solidFoodTypes.isEmpty()) {
            JSONArray jsonArray = new JSONArray();
            for (SolidFoodTypeEnum solidFoodTypeEnum : feed.solidFoodTypes) {
                jsonArray.put(solidFoodTypeEnum.toString());
            }
            recordJSON.put("solid_food_type", jsonArray);
        }
        // A float written as a JSON number, which feedFromJSON reads back through getString and
        // parseFloat.
        recordJSON.put("volume", feed.volume);
        recordJSON.put("is_pump", feed.isPump);
        if (feed.details != null && !feed.details.isEmpty()) {
            recordJSON.put("details", feed.details);
        }
        if (feed.specialMarks != null && !feed.specialMarks.isEmpty()) {
            recordJSON.put("special_marks", feed.specialMarks);
        }
        recordJSON.put("is_weight_units", feed.isWeightUnits);
        return recordJSON;
    }
    
    @NonNull
    private JSONObject parseObjectForMeasure(@NonNull Measure measure) throws JSONException {
        JSONObject jsonObject = recordFromBaseEntity(measure);
        // The measure type is optional, which matches the has() check in measureFromJSON.
        if (measure.measureType != null) {
            jsonObject.put("measure_type", measure.measureType.toString());
        }
        jsonObject.put("value", measure.value);
        return jsonObject;
    }

    @NonNull
    private ParseObject parseObjectForRecord(
            @NonNull Baby parseBaby,
            @NonNull RecordWithData recordWithData
    ) throws JSONException {
        // Builds one record object for saveAll. The status column is not written. Record-level
        // activity_type_id is written here but is not read back by recordDataFromParseObject.
        ParseObject recordParse = new ParseObject("records");
        Record record = recordWithData.record;
        if (record.remoteId != null) {
            recordParse.setObjectId(record.remoteId);
        }
        if (record.additionalId != null) {
            recordParse.put("additional_id", record.additionalId);
        }
        // Links the record to the baby's remote id. The load queries filter on this column.
        recordParse.put("remote_baby_id", parseBaby.remoteId);
        recordParse.put(COLUMN_DATA, parseObjectForRecordType(recordWithData));
        recordParse.put("date", record.date);
        // Stored as the enum name, which recordDataFromParseObject parses back with
        // RecordType.valueOf.
        recordParse.put("type", record.recordType.toString());
        recordParse.put("duration", record.duration);
        if (record.activityType != null) {
            recordParse.put("activity_type_id", record.activityType.id);
        }
        return recordParse;
    }
    
    @NonNull
    private JSONObject parseObjectForRecordType(@NonNull RecordWithData record) throws JSONException {
        // FEED and PUMP share the Feed payload. recordData must be the class matching recordType,
        // or the cast throws ClassCastException. The default branch throws
        // IllegalArgumentException, and neither exception is caught by the JSONException handler
        // in putRecords.
        switch (record.record.recordType) {
            case FEED:
            case PUMP:
                return parseObjectForFeed((Feed) record.recordData);
            case SLEEP:
                return parseObjectForSleep((Sleep) record.recordData);
            case MEASURE:
                return parseObjectForMeasure((Measure) record.recordData);
            case DIAPER:
                return parseObjectForDiaper((Diaper) record.recordData);
            case COMMENT:
                return parseObjectForComment((Comment) record.recordData);
            case CUSTOM_VALUE:
                return parseObjectForCustomValue((CustomValue) record.recordData);
            case CUSTOM_TIMER:
                return parseObjectForCustomTimer((CustomTimer) record.recordData);
            default:
                throw new IllegalArgumentException("Unsupported base entity: " +
                        record.recordData.getClass().getName());
        }
    }

    @NonNull
    private JSONObject parseObjectForSleep(
            @NonNull Sleep sleep
    ) throws JSONException {
        JSONObject recordJSON = recordFromBaseEntity(sleep);
        recordJSON.put("duration", sleep.duration);
        return recordJSON;
    }

    private void putSyncFieldsToRemoteEntity(
            @NonNull RemoteEntity entity,
            @NonNull ParseObject parseObject
    ) {
        // additional_id is only replaced when the column exists. owner_remote_id and last_editor
        // are always overwritten and become null when absent.
        if (parseObject.has("additional_id")) {
            entity.additionalId = parseObject.getString("additional_id");
        }
        entity.ownerRemoteId = parseObject.getString("owner_remote_id");
        entity.lastEditor = parseObject.getString("last_editor");
    }

    @Nullable
    private BaseEntity recordDataFromJSON(
            @NonNull RecordType recordType,
            @NonNull JSONObject jsonObject
    ) throws JSONException {
        // Mirrors parseObjectForRecordType. A RecordType with no case returns null, and
        // recordDataFromParseObject then leaves recordData null.
        switch (recordType) {
            case FEED:
            case PUMP:
                return feedFromJSON(jsonObject);
            case SLEEP:
                return sleepFromJSON(jsonObject);
            case MEASURE:
                return measureFromJSON(jsonObject);
            case DIAPER:
                return diaperFromJSON(jsonObject);
            case COMMENT:
                return commentFromJSON(jsonObject);
            case CUSTOM_VALUE:
                return customValueFromJSON(jsonObject);
            case CUSTOM_TIMER:
                return customTimerFromJSON(jsonObject);
        }
        return null;
    }

    @NonNull
    private RecordWithData recordDataFromParseObject(@NonNull ParseObject recordParseObject) throws JSONException {
        RecordWithData recordWithData = new RecordWithData();
        recordWithData.status = RemoteDataSourceDataStatus
                .valueOf(recordParseObject.getString(COLUMN_STATUS));

        // A CONSTRUCTED row comes back with a null record, which is why the callers filter this
        // status out.
        if (recordWithData.status == RemoteDataSourceDataStatus.CONSTRUCTED) {
            return recordWithData;
        }

        recordWithData.record = new Record();
        recordWithData.record.remoteId = recordParseObject.getObjectId();

        // A DELETED row keeps only its remoteId. The type, date and payload are not read, so
        // recordData stays null.
        if (recordWithData.status != RemoteDataSourceDataStatus.DELETED) {
            recordWithData.record.additionalId = recordParseObject
                    .getString("additional_id");
            recordWithData.record.remoteBabyId = recordParseObject
                    .getString("remote_baby_id");
            recordWithData.record.date = recordParseObject
                    .getDate("date");
            recordWithData.record.recordType = RecordType
                    .valueOf(recordParseObject.getString("type"));
            recordWithData.record.duration = recordParseObject
                    .getInt("duration");
            recordWithData.record.lastSyncDate = recordParseObject
                    .getDate("last_sync_date");

            putSyncFieldsToRemoteEntity(recordWithData.record, recordParseObject);

            // The nested payload that parseObjectForRecordType wrote into the data column.
            JSONObject recordDataJSON = recordParseObject.getJSONObject(COLUMN_DATA);
            recordWithData.recordData = recordDataFromJSON(
                    recordWithData.record.recordType,
                    recordDataJSON
            );

            if (recordWithData.recordData != null) {
                // The payload entity takes its start time from the record's date column, which is
                // not part of the JSON payload.
                recordWithData.recordData.start = recordWithData.record.date;
            }
        }
        return recordWithData;
    }
    
    @NonNull
    private JSONObject recordFromBaseEntity(
            @NonNull BaseEntity recordData
    ) throws JSONException {
        JSONObject recordJSON = new JSONObject();
        // Null fields are left out, so addBaseEntityFieldsFromJSON only sets what was actually
        // written.
        if (recordData.comment != null) {
            recordJSON.put("comment", recordData.comment);
        }
        if (recordData.reaction != null) {
            recordJSON.put("comment_reaction", recordData.reaction.toString());
        }
        return recordJSON;
    }

    private void setStateToAvailable() {
        // BROKEN is sticky, and during a large operation the state stays IN_SYNC. Listeners always
        // receive IN_SYNC as the previous state.
        if (remoteDataSourceState == RemoteDataSourceState.BROKEN) {
            return;
        }
        if (!isInTransaction) {
            remoteDataSourceState = RemoteDataSourceState.AVAILABLE;
            for (RemoteDataSourceStateTarget listener : stateListeners) {
                listener.stateUpdated(RemoteDataSourceState.IN_SYNC, RemoteDataSourceState.AVAILABLE);
            }
        }
    }

    private void setStateToInSync() {
        // Reports AVAILABLE as the previous state whatever the real one was. Inside a transaction,
        // neither the state nor the listeners are touched.
        if (!isInTransaction) {
            remoteDataSourceState = RemoteDataSourceState.IN_SYNC;
            for (RemoteDataSourceStateTarget listener : stateListeners) {
                listener.stateUpdated(RemoteDataSourceState.AVAILABLE, RemoteDataSourceState.IN_SYNC);
            }
        }
    }

    private void setStateToUnavailable() {
        if (remoteDataSourceState != RemoteDataSourceState.BROKEN) {
            // Fires only on an actual change, so a run of failed requests notifies listeners once.
            if (remoteDataSourceState != RemoteDataSourceState.UNAVAILABLE) {
                remoteDataSourceState = RemoteDataSourceState.UNAVAILABLE;
                for (RemoteDataSourceStateTarget listener : stateListeners) {
                    listener.stateUpdated(RemoteDataSourceState.IN_SYNC, RemoteDataSourceState.UNAVAILABLE);
                }
            }
        }
    }

    @NonNull
    private Sleep sleepFromJSON(
            @NonNull JSONObject jsonObject
    ) throws JSONException {
        Sleep sleep = new Sleep();
        // Sleep records need an integer duration in the payload. A missing key throws
        // JSONException.
        sleep.duration = jsonObject.getInt("duration");
        addBaseEntityFieldsFromJSON(sleep, jsonObject);
        return sleep;
    }

}
