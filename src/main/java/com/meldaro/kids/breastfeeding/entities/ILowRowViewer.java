/*
 * Callback for a view that fills its lower row from a source code and start time using the given
 * context.
 */
package com.meldaro.kids.breastfeeding.entities;

import android.content.Context;

import java.util.Date;

public interface ILowRowViewer {
    void setLowRow(int source, Date start, Context context);
}
