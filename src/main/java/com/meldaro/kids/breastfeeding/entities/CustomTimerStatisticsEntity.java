/*
 * Mutable accumulator for one activity type's timer statistics. The amount and duration can change
 * after construction, while the activity type id stays fixed.
 */
package com.meldaro.kids.breastfeeding.entities;

public class CustomTimerStatisticsEntity {
public final int activityTypeId;
public int amount;
public long duration;

public CustomTimerStatisticsEntity(int activityTypeId, int amount, long duration) {
    this.activityTypeId = activityTypeId;
    this.amount = amount;
    this.duration = duration;
}
}
