/*
 * Holds one widget button's cached text together with its record type, service state, baby and
 * activity type. After construction only cache and serviceDataState can be replaced.
 */
package com.meldaro.kids.breastfeeding.entities;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldaro.kids.breastfeeding.entities.db.ServiceData;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;

import java.util.Objects;

public class WidgetCacheWithStatus {
    public final ButtonType buttonType;
    public String cache;
    public final RecordType recordType;
    public ServiceData.ServiceDataState serviceDataState;
    public final int babyId;
    public final int activityTypeId;

    public WidgetCacheWithStatus(@NonNull ButtonType buttonType,
                                 @NonNull String cache,
                                 @NonNull RecordType recordType,
                                 @NonNull ServiceData.ServiceDataState serviceDataState,
                                 int activityTypeId,
                                 int babyId) {
        this.buttonType = buttonType;
        this.cache = cache;
        this.recordType = recordType;
        this.serviceDataState = serviceDataState;
        this.activityTypeId = activityTypeId;
        this.babyId = babyId;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof WidgetCacheWithStatus) {
            // Compares button type, cache text, record type, service state and baby id;
            // activityTypeId is not part of equality.
            return (buttonType.equals(((WidgetCacheWithStatus) obj).buttonType)
                    && cache.equals(((WidgetCacheWithStatus) obj).cache)
                    && recordType == (((WidgetCacheWithStatus) obj).recordType)
                    && serviceDataState.equals(((WidgetCacheWithStatus) obj).serviceDataState)
                    && babyId == ((WidgetCacheWithStatus) obj).babyId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes a subset of the fields equals compares, so equal objects still hash alike.
        // Changing cache or serviceDataState while the object is a HashSet member or HashMap key
        // would make it unfindable there.
        return Objects.hash(buttonType, cache, recordType, serviceDataState);
    }
}
