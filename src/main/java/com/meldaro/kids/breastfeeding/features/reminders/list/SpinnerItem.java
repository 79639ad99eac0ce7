/*
 * Contract for spinner entries: a numeric id plus a display title resolved through a Context.
 */
package com.meldaro.kids.breastfeeding.features.reminders.list;

import android.content.Context;

import androidx.annotation.NonNull;

public interface SpinnerItem {
    int getId ();
    String getTitle (@NonNull Context context);
}
