/*
 * Immutable key that combines a record type with an activity type id. equals and hashCode use the
 * same two fields, so equal keys share a hash.
 */
package com.meldaro.kids.breastfeeding.entities;

import androidx.annotation.Nullable;

import com.meldaro.kids.breastfeeding.entities.enums.RecordType;

import java.util.Objects;

public class RecordTypeWithATId {
public final RecordType recordType;
public final int activityTypeId;

public RecordTypeWithATId(RecordType recordType, int activityTypeId) {
    this.recordType = recordType;
    this.activityTypeId = activityTypeId;
}

@Override
public boolean equals(@Nullable Object obj) {
    // The enum is compared with ==, so a null recordType on either side compares without throwing,
    // and Objects.hash accepts a null too.
    return (obj instanceof RecordTypeWithATId)
            && this.recordType == ((RecordTypeWithATId) obj).recordType
            && this.activityTypeId == ((RecordTypeWithATId) obj).activityTypeId;
}

@Override
public int hashCode() {
    return Objects.hash(this.recordType, this.activityTypeId);
}
}
