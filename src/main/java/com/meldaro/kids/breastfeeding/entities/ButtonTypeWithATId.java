/*
 * Value key that pairs a button type with an activity type id. equals and hashCode use the same
 * two fields, so equal keys hash alike in sets and maps.
 */
package com.meldaro.kids.breastfeeding.entities;

import androidx.annotation.Nullable;

import java.util.Objects;

public class ButtonTypeWithATId {
public final ButtonType buttonType;
public final int activityTypeId;

public ButtonTypeWithATId(ButtonType buttonType, int activityTypeId) {
    this.buttonType = buttonType;
    this.activityTypeId = activityTypeId;
}

@Override
public boolean equals(@Nullable Object obj) {
    // This dereferences buttonType on the receiver, so the receiver's buttonType must not be null;
    // the argument's may be.
    return (obj instanceof ButtonTypeWithATId)
            && buttonType.equals(((ButtonTypeWithATId) obj).buttonType)
            && activityTypeId == ((ButtonTypeWithATId) obj).activityTypeId;
}

@Override
public int hashCode() {
    return Objects.hash(buttonType, activityTypeId);
}
}
