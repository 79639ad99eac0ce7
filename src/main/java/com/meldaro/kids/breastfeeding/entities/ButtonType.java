package com.meldaro.kids.breastfeeding.entities;

import androidx.annotation.NonNull;

import com.meldaro.kids.breastfeeding.entities.enums.RecordType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The constructor takes its arguments in parameter-list order, which differs from the order of the
 * field declarations. position is the key that getByPosition looks up.
 */
public enum ButtonType {
BOTH(-1, -1, -1, -1, -1, -1, -1, 2131363885, 2131231525, 2131231958, 2131952138, -1, -1, -1, -1),
LEFT(0, 2131362447, 2131952145, 2131362449, 2131231568, 2131231567, 2131231570, 2131363885, 2131231528, 2131231958, 2131952144, 2131231572, 2131231569, 2131231572, 2131231571),
BOTTLE(1, 2131362446, -1, -1, 2131231562, 2131231561, 2131231564, 2131363886, 2131231526, 2131231955, 2131952140, 2131231527, 2131231563, 2131231566, 2131231565),
RIGHT(2, 2131362450, 2131952150, 2131362452, 2131231574, 2131231573, 2131231576, 2131363887, 2131231529, 2131231964, 2131952149, 2131231578, 2131231575, 2131231578, 2131231577),
SOLID(3, 2131362453, -1, -1, -1, 2131231579, -1, 2131363886, 2131231530, -1, 2131952151, 2131231531, -1, 2131231580, -1),
PUMP_LEFT(4, 2131363395, -1, -1, 2131231591, 2131231590, 2131231593, 2131363885, 2131231539, 2131231962, 2131952147, 2131231595, 2131231592, 2131231595, 2131231594),
PUMP_BOTH(5, 2131363393, -1, -1, 2131231583, 2131231581, 2131231586, 2131363885, 2131231537, 2131231961, 2131952146, 2131231589, 2131231585, 2131231589, 2131231588),
PUMP_RIGHT(6, 2131363397, -1, -1, 2131231597, 2131231596, 2131231599, 2131363887, 2131231540, 2131231963, 2131952148, 2131231601, 2131231598, 2131231601, 2131231600),
SLEEP(7, 2131361871, -1, -1, 2131231559, 2131231558, 2131231560, 2131363887, 2131231523, 2131231965, -1, -1, -1, -1, -1),
MEASURE(8, 2131361871, -1, -1, -1, 2131231557, -1, -1, 2131231557, -1, -1, -1, -1, -1, -1),
DIAPER(9, 2131361871, -1, -1, -1, 2131231555, -1, -1, 2131231555, -1, -1, -1, -1, -1, -1),
COMMENT(10, 2131361871, -1, -1, -1, 2131231554, -1, -1, 2131231554, -1, -1, -1, -1, -1, -1),
PILLSTER_FEATURING(11, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1),
CUSTOM_TIMER(12, 2131231965, -1, -1, 2131231965, 2131231965, 2131231965, 2131231965, 2131231965, 2131231965, -1, -1, -1, -1, -1),
CUSTOM_VALUE(13, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1),
CUSTOM_TEXT(14, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1);
public final int downId;
public final int downIdWidget;
public final int feedId;
public final int iconId;
public final int iconIdWidget;
public final int id;
public final int letterId;
public final int letterTextId;
public final int notificationIconId;
public final int position;
public final int stopId;
public final int stopIdWidget;
public final int titleId;
public final int upId;
public final int upIdWidget;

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
 * Returns a new array built from RecordType.FEED's button list, so writing into it leaves that
 * list unchanged.
 */
public static ButtonType[] feedValues() {
    return RecordType.FEED.buttonTypes.toArray(new ButtonType[0]);
}

/**
 * Builds a new mutable list on every call, so a caller that adds or removes entries does not
 * affect other callers.
 */
public static List<ButtonType> fixedButtonTypes() {
    return new ArrayList<>(Arrays.asList(new ButtonType[]{BOTH, LEFT, BOTTLE, RIGHT, SOLID, PUMP_LEFT, PUMP_BOTH, PUMP_RIGHT}));
}

/**
 * Pump types come first, then breast types. BOTTLE and SOLID are left out.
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
        // Record types with no buttons, such as PILLSTER, get an empty array, never null, as
        // @NonNull promises.
        default:
            return new ButtonType[0];
    }
}

/**
 * Linear scan over all constants. A position no constant has, such as 15, gives null.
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
 * Swaps sides: LEFT gives RIGHT and PUMP_LEFT gives PUMP_RIGHT. BOTH, PUMP_BOTH, BOTTLE and SOLID
 * map to themselves, and every other type gives null.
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
 * Covers the same eight types as fixedButtonTypes, so keep the two in step when a built-in type is
 * added.
 */
public static boolean isDefaultType(@NonNull ButtonType buttonType) {
    return buttonType == BOTH || buttonType == LEFT || buttonType == RIGHT || buttonType == PUMP_BOTH || buttonType == PUMP_LEFT || buttonType == PUMP_RIGHT || buttonType == BOTTLE || buttonType == SOLID;
}

public static boolean isPump(ButtonType buttonType) {
    return RecordType.PUMP.buttonTypes.contains(buttonType);
}

public static ButtonType[] pumpValues() {
    return RecordType.PUMP.buttonTypes.toArray(new ButtonType[0]);
}
}
