package com.meldaro.kids.breastfeeding.features.reminders.activities;

import android.view.LayoutInflater;

/**
 * What the days-type switch of the reminder editor needs to fill its frame: the editor and an
 * inflater.
 */
public final class ReminderLayoutHelper {
    /**
     * The editor builds one of these per setupCustom. Both fields are fixed at construction.
     */
    public final EditReminderActivity activity;
    public final LayoutInflater inflater;

    public ReminderLayoutHelper(EditReminderActivity activity, LayoutInflater inflater) {
        this.activity = activity;
        this.inflater = inflater;
    }
}
