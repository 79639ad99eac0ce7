/*
 * Immutable pair of a preformatted time string and the button type it belongs to, both annotated
 * non-null.
 */
package com.meldaro.kids.breastfeeding.entities;

import androidx.annotation.NonNull;

public class RecentParam {
public final String time;
public final ButtonType source;

public RecentParam(@NonNull String time, @NonNull ButtonType source) {
    this.time = time;
    this.source = source;
}
}
