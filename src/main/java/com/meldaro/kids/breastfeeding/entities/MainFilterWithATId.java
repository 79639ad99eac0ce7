/*
 * One entry of the main filter list: an enum filter, the activity type id it applies to (-1 for
 * the fixed filters that init adds) and a mutable on/off flag.
 */
package com.meldaro.kids.breastfeeding.entities;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.Objects;

public class MainFilterWithATId implements Serializable {
public boolean active;
public final int activityTypeId;
public final MainFilter mainFilter;

//temp field
public boolean tempActive;

public MainFilterWithATId(MainFilter mainFilter, int activityTypeId, boolean active) {
    this.mainFilter = mainFilter;
    this.activityTypeId = activityTypeId;
    this.active = active;
}

/**
 * Tells whether two entries name the same filter, ignoring both flags; setFiltersActive uses it to
 * find the entry an argument refers to.
 */
public boolean equalWithoutActive(@Nullable Object obj) {
    return (obj instanceof MainFilterWithATId)
            && mainFilter == ((MainFilterWithATId) obj).mainFilter
            && activityTypeId == ((MainFilterWithATId) obj).activityTypeId;
}

@Override
public boolean equals(@Nullable Object obj) {
    // Unlike equalWithoutActive, this also compares active, so the same filter with different
    // flags counts as unequal.
    return (obj instanceof MainFilterWithATId)
            && mainFilter == ((MainFilterWithATId) obj).mainFilter
            && activityTypeId == ((MainFilterWithATId) obj).activityTypeId
            && active == ((MainFilterWithATId) obj).active;
}

@Override
public int hashCode() {
    // The hash includes the mutable active flag, so flipping it changes the hash of an entry
    // already stored in a hashed set or map, and lookups may then miss it.
    return Objects.hash(mainFilter, activityTypeId, active);
}
}
