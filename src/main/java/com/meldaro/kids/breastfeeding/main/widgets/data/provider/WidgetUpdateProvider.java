/*
 * Receives feed service events and keeps one cached entry per baby and key, holding the latest
 * cache string, record type and run state. Each event is then forwarded to the registered service
 * listeners. An entry's key is its button type when activityTypeId is -1, and otherwise its
 * activity type id. pauseFeeding and update create or refresh entries, and stopFeeding removes
 * them. getServiceStatus reads these entries for the current baby. updateAllWidgets separately
 * broadcasts a timestamp to the update listeners.
 */
package com.meldaro.kids.breastfeeding.main.widgets.data.provider;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldaro.kids.breastfeeding.components.interfaces.IFeedServiceListener;
import com.meldaro.kids.breastfeeding.entities.ButtonType;
import com.meldaro.kids.breastfeeding.entities.WidgetCacheWithStatus;
import com.meldaro.kids.breastfeeding.entities.db.ServiceData;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;

import java.util.ArrayList;
import java.util.List;

public class WidgetUpdateProvider implements IFeedServiceListener {

    private final List<WidgetProviderEventsUpdateListener> updateListeners = new ArrayList<>();
    private final List<WidgetProviderServiceListener> serviceListeners = new ArrayList<>();
    private final List<WidgetCacheWithStatus> items = new ArrayList<>();
    private final DataRepository dataRepository;
    private final BreastFeedingSettings breastFeedingSettings;

    public WidgetUpdateProvider(@NonNull DataRepository dataRepository,
                                @NonNull BreastFeedingSettings breastFeedingSettings) {
        this.dataRepository = dataRepository;
        this.breastFeedingSettings = breastFeedingSettings;
    }

    @Nullable
    private WidgetCacheWithStatus findItemBy(@NonNull Object params, int babyId) {
        for (WidgetCacheWithStatus model : items) {
            if (model.babyId == babyId) {
                if ((params instanceof ButtonType && model.buttonType.equals(params))
                        || (params instanceof String && model.cache.equals(params))
                        || (model.recordType == params)
                        || (params instanceof ServiceData.ServiceDataState && model.serviceDataState.equals(params))
                        || (params instanceof Integer && (model.activityTypeId == (Integer) params))) {
                    return model;
                }
            }
        }
        return null;
    }

    private ServiceData.ServiceDataState getState(@NonNull RecordType recordType, int activityTypeId) {
        for (WidgetCacheWithStatus model : items) {
            // The service data is fetched for every item, including items that fail the match
            // below.
            ServiceData serviceData = ServiceData.getInstanceOrNull(
                    model.buttonType,
                    model.activityTypeId,
                    breastFeedingSettings.getCurrentBabyId(),
                    dataRepository);
            // An item counts only when it belongs to the current baby, record type and activity type
            // both match and the stored service data belongs to the current baby; otherwise it is
            // treated as stopped.
            if (model.babyId == breastFeedingSettings.getCurrentBabyId()
                    && model.recordType == recordType && model.activityTypeId == activityTypeId) {
                if (serviceData != null && serviceData.babyId == breastFeedingSettings.getCurrentBabyId()) {
                    return model.serviceDataState;
                }
            }
        }
        // When no item matches, the service counts as stopped.
        return ServiceData.ServiceDataState.STOP;
    }

    //**************************************************************
    //************************Listeners*****************************
    //**************************************************************

    public void addServiceListener(@Nullable WidgetProviderServiceListener listener) {
        if (listener != null) {
            serviceListeners.add(listener);
        }
    }

    public void addUpdateListener(@Nullable WidgetProviderEventsUpdateListener listener) {
        if (listener != null) {
            updateListeners.add(listener);
        }
    }

    /**
     * This also empties the item cache, so getServiceStatus reports STOP until new events arrive.
     */
    public void clearListeners() {
        updateListeners.clear();
        serviceListeners.clear();
        items.clear();
    }

    @NonNull
    public ServiceData.ServiceDataState getServiceStatus(@NonNull RecordType recordType,
                                                         int activityTypeId) {
        return getState(recordType, activityTypeId);
    }

    @NonNull
    public List<WidgetCacheWithStatus> getWidgetsCache() {
        // A new list is returned, so callers cannot change which entries are cached, but the
        // entries themselves are the cached objects.
        return new ArrayList<>(items);
    }

    //**************************************************************
    //**********************ServiceListeners************************
    //**************************************************************

    @Override
    public void pauseFeeding(int activityTypeId,
                             ButtonType buttonType,
                             Context context,
                             String cache,
                             int babyId) {
        // An activityTypeId of -1 means a button-based timer, whose record type comes from the
        // button. Otherwise the record type is taken from the stored activity type.
        RecordType recordType = activityTypeId == -1 ? RecordType.getTypeForButton(buttonType)
                : dataRepository.getActivityTypeById(activityTypeId).recordType;
        // The first pass stores the cache, creating a STOP entry when none exists for this baby
        // and key.
        WidgetCacheWithStatus model = activityTypeId == -1 ? findItemBy(buttonType, babyId)
                : findItemBy(activityTypeId, babyId);

        if (model != null) {
            model.cache = cache;
        } else {
            items.add(new WidgetCacheWithStatus(buttonType, cache, recordType, ServiceData.ServiceDataState.STOP, activityTypeId, babyId));
        }

        // The second pass sets the entry found or created above to PAUSE. For example, pausing
        // button X for baby 2 on an empty cache adds a STOP entry and then switches it to PAUSE.
        // With no record type, the entry stays as it is.
        if (recordType != null) {
            WidgetCacheWithStatus widgetCacheWithState = activityTypeId == -1 ? findItemBy(buttonType, babyId)
                    : findItemBy(activityTypeId, babyId);
            if (widgetCacheWithState != null) {
                widgetCacheWithState.serviceDataState = ServiceData.ServiceDataState.PAUSE;
            } else {
                items.add(new WidgetCacheWithStatus(buttonType, cache, recordType, ServiceData.ServiceDataState.PAUSE, activityTypeId, babyId));
            }
        }

        // Listeners run after the cache is updated, so any state they read already reflects the
        // pause.
        for (WidgetProviderServiceListener listener : serviceListeners) {
            listener.onServicePauseAction(activityTypeId, buttonType, cache, babyId);
        }
    }

    /**
     * Only the first occurrence of a listener that was added twice is removed.
     */
    public void removeServiceListener(@Nullable WidgetProviderServiceListener listener) {
        if (listener != null) {
            serviceListeners.remove(listener);
        }
    }

    public void removeUpdateListener(@Nullable WidgetProviderEventsUpdateListener listener) {
        if (listener != null) {
            updateListeners.remove(listener);
        }
    }

    @Override
    public void stopFeeding(int activityTypeId, ButtonType buttonType, Context context, int babyId) {
        // When no entry matches, the model is null, and ArrayList.remove(null) removes nothing.
        WidgetCacheWithStatus model = activityTypeId == -1 ? findItemBy(buttonType, babyId)
                : findItemBy(activityTypeId, babyId);
        items.remove(model);

        for (WidgetProviderServiceListener listener : serviceListeners) {
            listener.onServiceStopAction(activityTypeId, buttonType, babyId);
        }
    }

    @Override
    public void update(int activityTypeId,
                       ButtonType buttonType,
                       String cache,
                       Context context,
                       int babyId) {
        // The cache is refreshed just as in pauseFeeding, creating a STOP entry when none exists
        // yet.
        WidgetCacheWithStatus model = activityTypeId == -1 ? findItemBy(buttonType, babyId)
                : findItemBy(activityTypeId, babyId);
        if (model != null) {
            model.cache = cache;
        } else {
            RecordType recordType = activityTypeId == -1 ? RecordType.getTypeForButton(buttonType)
                    : dataRepository.getActivityTypeById(activityTypeId).recordType;
            items.add(new WidgetCacheWithStatus(buttonType, cache, recordType, ServiceData.ServiceDataState.STOP, activityTypeId, babyId));
        }

        // The record type for the RUN step comes from the button alone, whatever activityTypeId
        // is. When it is null, the entry keeps its current state, which is STOP if it was just
        // added.
        RecordType recordType = RecordType.getTypeForButton(buttonType);
        if (recordType != null) {
            WidgetCacheWithStatus widgetCacheWithState = activityTypeId == -1 ? findItemBy(buttonType, babyId)
                    : findItemBy(activityTypeId, babyId);
            if (widgetCacheWithState != null) {
                widgetCacheWithState.serviceDataState = ServiceData.ServiceDataState.RUN;
            } else {
                items.add(new WidgetCacheWithStatus(buttonType, cache, recordType, ServiceData.ServiceDataState.RUN, activityTypeId, babyId));
            }
        }

        for (WidgetProviderServiceListener listener : serviceListeners) {
            listener.onServiceUpdateAction(activityTypeId, buttonType, cache, babyId);
        }
    }

    /**
     * The timestamp is passed unchanged to every update listener, in the order they were
     * registered.
     */
    public void updateAllWidgets(long timeMilis) {
        for (WidgetProviderEventsUpdateListener listener : updateListeners) {
            listener.onWidgetUpdate(timeMilis);
        }
    }

}
