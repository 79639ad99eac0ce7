/*
 * Pairs a record type and activity type id with a DateDuration, and defines equality and hashing
 * over both fields, so equal pairs merge in sets and maps.
 */
package com.meldaro.kids.breastfeeding.entities;

import androidx.annotation.Nullable;

import com.meldaro.kids.breastfeeding.components.DateDuration;

import java.util.Objects;

public class RecentDateEntity {
public final DateDuration dateDuration;
public final RecordTypeWithATId recordTypeWithATId;

public RecentDateEntity(RecordTypeWithATId recordTypeWithATId, DateDuration dateDuration) {
    this.recordTypeWithATId = recordTypeWithATId;
    this.dateDuration = dateDuration;
}

@Override
public boolean equals(@Nullable Object obj) {
    // Delegates to RecordTypeWithATId.equals and DateDuration.equals, so both fields must be
    // non-null on the receiver. DateDuration's own equals decides whether two durations match.
    return (obj instanceof RecentDateEntity)
            && this.recordTypeWithATId.equals(((RecentDateEntity) obj).recordTypeWithATId)
            && this.dateDuration.equals(((RecentDateEntity) obj).dateDuration);
}

@Override
public int hashCode() {
    return Objects.hash(this.recordTypeWithATId, this.dateDuration);
}
}
