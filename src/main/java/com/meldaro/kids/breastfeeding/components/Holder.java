/*
 * Holds the views of one feed row, filled once by FeedsGroupCursorAdapter.createHolder and kept as
 * the row's tag. Fields are package-private so adapters in this package can set them directly.
 */
package com.meldaro.kids.breastfeeding.components;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class Holder {
    View layoutIconFeed;
    View layoutIconGroup;
    ImageView iconView;
    View groupIconLeft;
    View groupIconBottle;
    View groupIconRight;

    View pumpView;
    View comment;

    /**
     * At most one separator is shown per row.
     */
    View separatorWhite;
    View separatorBig;
    View separatorSmall;

    TextView intervalHours;
    TextView intervalMinutes;
    TextView duration;
    TextView feedDate;
    TextView feedTime;
    TextView volume;
}
