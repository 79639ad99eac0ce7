/*
 * Tracks one running timer's notification: the record type, activity type, baby and source button
 * it belongs to, and its builder. The TimeServiceHandler reads and updates digit and
 * needForceUpdate on each tick to decide when to rebuild the notification. Equality ignores the
 * builder, digit, needForceUpdate and activityType.
 */
package com.meldaro.kids.breastfeeding.service;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.meldaro.kids.breastfeeding.entities.db.ActivityType;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;

import java.util.Objects;

public class NotificationItem {
    public final ActivityType activityType;
    public final int activityTypeId;
    public final int babyId;
    public final NotificationCompat.Builder builder;
    /**
     * Last whole-minute value shown; it starts at 0 and only TimeServiceHandler raises it.
     */
    int digit;
    /**
     * Set at construction; TimeServiceHandler clears it after the next refresh.
     */
    boolean needForceUpdate;
    public final RecordType recordType;
    final int sourcePosition;

    public NotificationItem(RecordType recordType, int activityTypeId, int babyId, int sourcePosition, NotificationCompat.Builder builder, boolean needForceUpdate, ActivityType activityType) {
        this.recordType = recordType;
        this.activityTypeId = activityTypeId;
        this.babyId = babyId;
        this.sourcePosition = sourcePosition;
        this.builder = builder;
        this.digit = 0;
        this.needForceUpdate = needForceUpdate;
        this.activityType = activityType;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof NotificationItem) {
            NotificationItem notificationItem = (NotificationItem) obj;
            // recordType is compared by reference, which is correct for enum constants.
            if (notificationItem.recordType == this.recordType && notificationItem.activityTypeId == this.activityTypeId && notificationItem.sourcePosition == this.sourcePosition && notificationItem.babyId == this.babyId) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses three of the four fields that equals compares. Items that differ only in babyId
        // therefore share a hash but are not equal, which still satisfies the equals/hashCode
        // contract.
        return Objects.hash(this.recordType, this.activityTypeId, this.sourcePosition);
    }
}
