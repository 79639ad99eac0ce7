/*
 * Helpers for feeding records. They sum feed durations, choose a volume unit label, and decide
 * whether two records close together in time form one group, comparing the gap with a millisecond
 * interval. They also map record and button types to theme color attributes, which UIUtils
 * resolves to colors. A fixed list of record types controls which RecordInfo types may be grouped
 * at all.
 */
package com.meldaro.kids.breastfeeding.support.utils;

import android.content.Context;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.ButtonType;
import com.meldaro.kids.breastfeeding.entities.RecordInfo;
import com.meldaro.kids.breastfeeding.entities.db.Feed;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class EntityUtils {

    /**
     * Built once in the static block and only read by shouldGroup. It limits RecordInfo grouping
     * to FEED and PUMP.
     */
    private static final List<RecordType> FEED_TYPES_TO_GROUP;

    static {
        FEED_TYPES_TO_GROUP = new ArrayList<>(Arrays.asList(RecordType.FEED, RecordType.PUMP));
    }

    private EntityUtils() {
    }

    /**
     * Result is in the same unit as Feed.duration. An empty list gives 0.
     */
    public static long getTotalDuration(List<Feed> feeds) {
        long total = 0;
        for (Feed feed : feeds) {
            total += feed.duration;
        }
        return total;
    }

    public static String getUnits(Context context, boolean isFeed) {
        // true picks the ml label and false the oz label.
        return isFeed ? context.getString(R.string.ml) : context.getString(R.string.oz);
    }

    public static boolean isGroup(Feed feed1,
                                  Feed feed2,
                                  int groupingInterval) {
        // Passes isGroupUnavailable as false, so a pump record and a non-pump feed are never
        // grouped.
        return isGroup(feed1, feed2, groupingInterval, false);
    }

    public static boolean shouldGroup(RecordType recordType) {
        return FEED_TYPES_TO_GROUP.contains(recordType);
    }

    public static boolean isGroup(Feed feed1,
                                  Feed feed2,
                                  int groupingInterval,
                                  boolean isGroupUnavailable) {
        // A null on either side means no group, so callers can pass a missing neighbour directly.
        if (feed1 == null || feed2 == null) {
            return false;
        }
        if (!isGroupUnavailable && feed1.isPump != feed2.isPump) {
            return false;
        }
        // duration is multiplied by 1000 before it is combined with millisecond timestamps, so
        // diff is the gap between the end of feed2 and the start of feed1. With feed2 at 10:00
        // lasting 600 and feed1 at 10:15, diff is 300000 and they group only if groupingInterval
        // is greater.
        long diff = Math.abs((feed1.start.getTime() - feed2.duration * 1000) - feed2.start.getTime());
        return diff < groupingInterval;
    }

    public static boolean isGroup(RecordInfo recordInfo1,
                                  RecordInfo recordInfo2,
                                  int groupingInterval) {
        // An interval of zero turns grouping off. Records must share a type, and that type must be
        // in FEED_TYPES_TO_GROUP.
        if (groupingInterval == 0
                || recordInfo1 == null || recordInfo2 == null
                || recordInfo1.recordType != recordInfo2.recordType
                || !shouldGroup(recordInfo1.recordType)) {
            return false;
        }
        long diff = Math.abs((recordInfo1.date.getTime() - recordInfo2.duration * 1000) - recordInfo2.date.getTime());
        return diff < groupingInterval;
    }

    /**
     * Any type not listed, and FEED itself, uses colorBreastBottleLeft.
     */
    public static int getNotificationColor(@NonNull Context context, @NonNull RecordType recordType) {
        @AttrRes int colorAttr;

        if (recordType == RecordType.FEED) {
            colorAttr = R.attr.colorBreastBottleLeft;
        } else if (recordType == RecordType.PUMP) {
            colorAttr = R.attr.colorFeedPumpLeft;
        } else if (recordType == RecordType.SLEEP) {
            colorAttr = R.attr.colorSleep;
        } else if (recordType == RecordType.DIAPER) {
            colorAttr = R.attr.colorDiaper;
        } else if (recordType == RecordType.MEASURE) {
            colorAttr = R.attr.colorMeasure;
        } else if (recordType == RecordType.COMMENT) {
            colorAttr = R.attr.colorComment;
        } else {
            colorAttr = R.attr.colorBreastBottleLeft;
        }

        return UIUtils.colorFromAttrs(context, colorAttr);
    }

    /**
     * The three custom types share the left-breast color. Any other unlisted button type falls
     * back to colorPrimary.
     */
    public static int getNotificationColor(@NonNull Context context, @NonNull ButtonType recordType) {
        @AttrRes int colorAttr;

        if (recordType == ButtonType.BOTTLE) {
            colorAttr = R.attr.colorBottle;
        } else if (recordType == ButtonType.LEFT) {
            colorAttr = R.attr.colorBreastBottleLeft;
        } else if (recordType == ButtonType.RIGHT) {
            colorAttr = R.attr.colorBreastBottleRight;
        } else if (recordType == ButtonType.PUMP_LEFT) {
            colorAttr = R.attr.colorFeedPumpLeft;
        } else if (recordType == ButtonType.PUMP_RIGHT) {
            colorAttr = R.attr.colorFeedPumpRight;
        } else if (recordType == ButtonType.PUMP_BOTH) {
            colorAttr = R.attr.colorFeedPumpBoth;
        } else if (recordType == ButtonType.SLEEP) {
            colorAttr = R.attr.colorSleep;
        } else if (recordType == ButtonType.CUSTOM_TIMER || recordType == ButtonType.CUSTOM_VALUE
                || recordType == ButtonType.CUSTOM_TEXT) {
            colorAttr = R.attr.colorBreastBottleLeft;
        } else {
            colorAttr = R.attr.colorPrimary;
        }

        return UIUtils.colorFromAttrs(context, colorAttr);
    }
}
