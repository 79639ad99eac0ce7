/*
 * Immutable, Serializable snapshot of one timer's state: its button type, activity type id, baby
 * id, counter text and paused flag, all set once in the constructor.
 */
package com.meldaro.kids.breastfeeding.entities;

import java.io.Serializable;

public class BroadcastItem implements Serializable {
public final int activityTypeId;
public final int babyId;
public final String counter;
public final boolean isPaused;
public final ButtonType source;

public BroadcastItem(ButtonType source, int activityTypeId, int babyId, String counter, boolean isPaused) {
    this.source = source;
    this.activityTypeId = activityTypeId;
    this.babyId = babyId;
    this.counter = counter;
    this.isPaused = isPaused;
}
}
