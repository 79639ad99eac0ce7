/*
 * Forwards a click on a reminder row to one of two static RemindersAdapter handlers, picked by the
 * mode fixed at construction.
 */
package com.meldaro.kids.breastfeeding.features.reminders.list;

import android.view.View;

import com.meldaro.kids.breastfeeding.entities.db.Reminder;

public final class ReminderClickListener implements View.OnClickListener {
    /**
     * Set once per listener, so each action on a row needs its own listener; the adapter, reminder
     * and holder go to the handler unchanged, along with the clicked view.
     */
    public final int mode;
    public final RemindersAdapter adapter;
    public final Reminder reminder;
    public final ReminderViewHolder holder;

    public ReminderClickListener(RemindersAdapter adapter, Reminder reminder, ReminderViewHolder holder, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.reminder = reminder;
        this.holder = holder;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        // Mode 0 opens the interval editor (the row's first option); every other value, not just
        // 1, opens the custom times editor.
        switch (mode) {
            case 0:
                RemindersAdapter.onItemClick(this.adapter, this.reminder, this.holder, view);
                return;
            default:
                RemindersAdapter.onSwitchClick(this.adapter, this.reminder, this.holder, view);
                return;
        }
    }
}
