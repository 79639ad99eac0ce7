/*
 * Lists every button kind the app uses and, for each one, the resource ids that draw it on screen,
 * in a widget and in notifications; -1 marks a resource the type lacks. The static helpers map
 * types to and from their position codes, group them by RecordType and choose the button that
 * follows a previous feed. feedValues, pumpValues and isPump read the button lists held by
 * RecordType, so editing those lists changes what these helpers return.
 */
package com.meldaro.kids.breastfeeding.entities;

import androidx.annotation.NonNull;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum ButtonType {
/**
 * BOTH has position -1 and no button, letter or state drawables, yet it shares the left timer
 * slot. Because it is declared first, getByPosition(-1) returns BOTH rather than null.
 */
BOTH(-1, -1, -1, -1, -1, -1, -1, R.id.timer_left, R.drawable.ic_record_feed_both, R.drawable.ic_notification_feed, R.string.feed_title_both, -1, -1, -1, -1),
LEFT(0, R.id.left_button, R.string.feed_type_left, R.id.left_button_letter, R.drawable.btn_left_down, R.drawable.btn_left_up, R.drawable.btn_left_stop, R.id.timer_left, R.drawable.ic_record_feed_left, R.drawable.ic_notification_feed, R.string.feed_title_left, R.drawable.btn_left_widget_up, R.drawable.btn_left_widget_down, R.drawable.btn_left_widget_up, R.drawable.btn_left_widget_stop),
BOTTLE(1, R.id.bottle_button, -1, -1, R.drawable.btn_bottle_down, R.drawable.btn_bottle_up, R.drawable.btn_bottle_stop, R.id.timer_center, R.drawable.ic_record_bottle, R.drawable.ic_notification_bottle, R.string.feed_title_bottle, R.drawable.ic_record_bottle_widget, R.drawable.btn_bottle_widget_down, R.drawable.btn_bottle_widget_up, R.drawable.btn_bottle_widget_stop),
RIGHT(2, R.id.right_button, R.string.feed_type_right, R.id.right_button_letter, R.drawable.btn_right_down, R.drawable.btn_right_up, R.drawable.btn_right_stop, R.id.timer_right, R.drawable.ic_record_feed_right, R.drawable.ic_notification_right, R.string.feed_title_right, R.drawable.btn_right_widget_up, R.drawable.btn_right_widget_down, R.drawable.btn_right_widget_up, R.drawable.btn_right_widget_stop),
/**
 * SOLID has only up drawables: its down, stop and notification slots are -1, so code that reaches
 * those slots for SOLID gets no resource.
 */
SOLID(3, R.id.solid_button, -1, -1, -1, R.drawable.btn_solid_up, -1, R.id.timer_center, R.drawable.ic_record_solid, -1, R.string.feed_title_solid, R.drawable.ic_record_solid_widget, -1, R.drawable.btn_solid_widget_up, -1),
PUMP_LEFT(4, R.id.pump_left_button, -1, -1, R.drawable.btn_pump_left_down, R.drawable.btn_pump_left_up, R.drawable.btn_pump_left_stop, R.id.timer_left, R.drawable.ic_record_pump_left, R.drawable.ic_notification_pump_left, R.string.feed_title_pump_left, R.drawable.btn_pump_left_widget_up, R.drawable.btn_pump_left_widget_down, R.drawable.btn_pump_left_widget_up, R.drawable.btn_pump_left_widget_stop),
PUMP_BOTH(5, R.id.pump_both_button, -1, -1, R.drawable.btn_pump_both_down, R.drawable.btn_pump_both_up, R.drawable.btn_pump_both_stop, R.id.timer_left, R.drawable.ic_record_pump_both, R.drawable.ic_notification_pump_both, R.string.feed_title_pump_both, R.drawable.btn_pump_both_widget_up, R.drawable.btn_pump_both_widget_down, R.drawable.btn_pump_both_widget_up, R.drawable.btn_pump_both_widget_stop),
PUMP_RIGHT(6, R.id.pump_right_button, -1, -1, R.drawable.btn_pump_right_down, R.drawable.btn_pump_right_up, R.drawable.btn_pump_right_stop, R.id.timer_right, R.drawable.ic_record_pump_right, R.drawable.ic_notification_pump_right, R.string.feed_title_pump_right, R.drawable.btn_pump_right_widget_up, R.drawable.btn_pump_right_widget_down, R.drawable.btn_pump_right_widget_up, R.drawable.btn_pump_right_widget_stop),
/**
 * SLEEP, MEASURE, DIAPER and COMMENT all share R.id.event_button, so the id field alone cannot
 * tell them apart; position can.
 */
SLEEP(7, R.id.event_button, -1, -1, R.drawable.btn_sleep_down, R.drawable.btn_sleep_up, R.drawable.btn_sleep_stop, R.id.timer_right, R.drawable.ic_record_sleep, R.drawable.ic_notification_timer, -1, -1, -1, -1, -1),
MEASURE(8, R.id.event_button, -1, -1, -1, R.drawable.btn_measure_up, -1, -1, R.drawable.btn_measure_up, -1, -1, -1, -1, -1, -1),
DIAPER(9, R.id.event_button, -1, -1, -1, R.drawable.btn_diaper_up, -1, -1, R.drawable.btn_diaper_up, -1, -1, -1, -1, -1, -1),
COMMENT(10, R.id.event_button, -1, -1, -1, R.drawable.btn_comment_up, -1, -1, R.drawable.btn_comment_up, -1, -1, -1, -1, -1, -1),
PILLSTER_FEATURING(11, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1),
/**
 * For CUSTOM_TIMER the id, state, feedId, icon and notification slots all carry the same
 * notification timer drawable, so here those fields hold drawable ids rather than view ids.
 */
CUSTOM_TIMER(12, R.drawable.ic_notification_timer, -1, -1, R.drawable.ic_notification_timer, R.drawable.ic_notification_timer, R.drawable.ic_notification_timer, R.drawable.ic_notification_timer, R.drawable.ic_notification_timer, R.drawable.ic_notification_timer, -1, -1, -1, -1, -1),
CUSTOM_VALUE(13, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1),
CUSTOM_TEXT(14, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1);
/**
 * Each field below holds a resource id, or -1 when the type has none. Android cannot resolve -1 as
 * a resource, so check for it before use.
 */
public final int downId;
public final int downIdWidget;
public final int feedId;
public final int iconId;
public final int iconIdWidget;
public final int id;
public final int letterId;
public final int letterTextId;
public final int notificationIconId;
/**
 * position is the numeric code getByPosition searches for. The values run from -1 to 14, and no
 * two constants share one.
 */
public final int position;
public final int stopId;
public final int stopIdWidget;
public final int titleId;
public final int upId;
public final int upIdWidget;

/**
 * Arguments arrive in this order, not the alphabetical order of the fields. LEFT, for example,
 * passes R.id.left_button as id and R.string.feed_type_left as letterId, followed by the four
 * widget drawables in the order icon, down, up, stop.
 */
ButtonType(int position, int id, int letterId, int letterTextId, int downId, int upId, int stopId, int feedId, int iconId, int notificationIconId, int titleId, int iconIdWidget, int downIdWidget, int upIdWidget, int stopIdWidget) {
    this.position = position;
    this.id = id;
    this.letterId = letterId;
    this.letterTextId = letterTextId;
    this.downId = downId;
    this.upId = upId;
    this.stopId = stopId;
    this.feedId = feedId;
    this.iconId = iconId;
    this.notificationIconId = notificationIconId;
    this.titleId = titleId;
    this.iconIdWidget = iconIdWidget;
    this.downIdWidget = downIdWidget;
    this.upIdWidget = upIdWidget;
    this.stopIdWidget = stopIdWidget;
}

/**
 * Returns a fresh array on each call, filled from RecordType.FEED.buttonTypes in that collection's
 * iteration order.
 */
public static ButtonType[] feedValues() {
    return RecordType.FEED.buttonTypes.toArray(new ButtonType[0]);
}

/**
 * Builds a new mutable ArrayList on each call, so a caller may add or remove items without
 * affecting other callers. It holds the same eight types that isDefaultType accepts.
 */
public static List<ButtonType> fixedButtonTypes() {
    return new ArrayList<>(Arrays.asList(new ButtonType[]{BOTH, LEFT, BOTTLE, RIGHT, SOLID, PUMP_LEFT, PUMP_BOTH, PUMP_RIGHT}));
}

/**
 * Returns the positions in this order: [5, 4, 6, -1, 0, 2]. The pump types come before the feed
 * sides, and BOTH contributes its -1.
 */
public static Integer[] getBreastValues() {
    return new Integer[]{PUMP_BOTH.position, PUMP_LEFT.position, PUMP_RIGHT.position, BOTH.position, LEFT.position, RIGHT.position};
}

@NonNull
public static ButtonType[] getButtonTypes(@NonNull RecordType recordType) {
    switch (recordType) {
        case FEED:
            return feedValues();
        case SLEEP:
            return new ButtonType[]{SLEEP};
        case MEASURE:
            return new ButtonType[]{MEASURE};
        case DIAPER:
            return new ButtonType[]{DIAPER};
        case COMMENT:
            return new ButtonType[]{COMMENT};
        case PUMP:
            return pumpValues();
        case CUSTOM_TIMER:
            return new ButtonType[]{CUSTOM_TIMER};
        case CUSTOM_VALUE:
            return new ButtonType[]{CUSTOM_VALUE};
        case CUSTOM_TEXT:
            return new ButtonType[]{CUSTOM_TEXT};
        default:
            return new ButtonType[0];
    }
}

/**
 * Scans values() linearly and returns the first constant whose position matches. An unknown code
 * such as 15 returns null, so callers must check the result.
 */
public static ButtonType getByPosition(int i) {
    ButtonType[] values = values();
    for (ButtonType buttonType : values) {
        if (buttonType.position == i) {
            return buttonType;
        }
    }
    return null;
}

/**
 * Left and right sides swap, for both feeds and pumps, while BOTH, PUMP_BOTH, BOTTLE and SOLID map
 * to themselves. Other types return null. A null argument throws NullPointerException, because
 * switching on a null enum does.
 */
public static ButtonType getTypeByLastType(ButtonType buttonType) {
    switch (buttonType) {
        case LEFT:
            return RIGHT;
        case RIGHT:
            return LEFT;
        case BOTH:
            return BOTH;
        case PUMP_LEFT:
            return PUMP_RIGHT;
        case PUMP_RIGHT:
            return PUMP_LEFT;
        case PUMP_BOTH:
            return PUMP_BOTH;
        case BOTTLE:
            return BOTTLE;
        case SOLID:
            return SOLID;
        default:
            return null;
    }
}

/**
 * Accepts exactly the eight constants that fixedButtonTypes lists; a change to one of the two
 * needs the same change to the other.
 */
public static boolean isDefaultType(@NonNull ButtonType buttonType) {
    return buttonType == BOTH || buttonType == LEFT || buttonType == RIGHT || buttonType == PUMP_BOTH || buttonType == PUMP_LEFT || buttonType == PUMP_RIGHT || buttonType == BOTTLE || buttonType == SOLID;
}

/**
 * Membership is decided by RecordType.PUMP's list, not by the PUMP_ prefix, so this check always
 * agrees with pumpValues.
 */
public static boolean isPump(ButtonType buttonType) {
    return RecordType.PUMP.buttonTypes.contains(buttonType);
}

/**
 * Like feedValues, this builds a new array on each call, filled from RecordType.PUMP.buttonTypes.
 */
public static ButtonType[] pumpValues() {
    return RecordType.PUMP.buttonTypes.toArray(new ButtonType[0]);
}
}
