/*
 * Catalogs every record kind with a numeric id, title, notification text, icons, entity class,
 * progress flag, main layout and the buttons that create it. Static helpers look a type up by its
 * enum name or by a button, and return fixed orderings that pair types with an extra integer.
 * Where a constant has no resource, -1 is stored, and PILLSTER has no entity class at all.
 */
package com.meldaro.kids.breastfeeding.entities.enums;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.ButtonType;
import com.meldaro.kids.breastfeeding.entities.RecordTypeWithATId;
import com.meldaro.kids.breastfeeding.entities.db.Comment;
import com.meldaro.kids.breastfeeding.entities.db.CustomText;
import com.meldaro.kids.breastfeeding.entities.db.CustomTimer;
import com.meldaro.kids.breastfeeding.entities.db.CustomValue;
import com.meldaro.kids.breastfeeding.entities.db.Diaper;
import com.meldaro.kids.breastfeeding.entities.db.Feed;
import com.meldaro.kids.breastfeeding.entities.db.IdEntity;
import com.meldaro.kids.breastfeeding.entities.db.Measure;
import com.meldaro.kids.breastfeeding.entities.db.Sleep;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum RecordType {
    FEED(1, R.string.statistics_group_feed, R.string.title_add_feeding,
            R.drawable.ic_action_feeding, R.drawable.ic_feeding, Feed.class, true,
            R.layout.view_event_and_timer_feed,
        ButtonType.LEFT, ButtonType.RIGHT, ButtonType.SOLID, ButtonType.BOTTLE, ButtonType.BOTH),

    PUMP(2, R.string.statistics_group_pumping, R.string.title_add_pumping,
            R.drawable.ic_action_pump, R.drawable.ic_pump, Feed.class, true,
            R.layout.view_event_and_timer_pump,
        ButtonType.PUMP_LEFT, ButtonType.PUMP_RIGHT, ButtonType.PUMP_BOTH),

    SLEEP(3, R.string.statistics_group_sleep, R.string.title_add_sleep,
            R.drawable.ic_action_sleep, R.drawable.ic_sleep, Sleep.class, true,
            R.layout.view_event_and_timer,
        ButtonType.SLEEP),

    DIAPER(4, R.string.statistics_group_diaper, R.string.title_add_diaper,
            R.drawable.ic_action_diaper, R.drawable.ic_diapers, Diaper.class, false,
            R.layout.view_event_and_timer,
        ButtonType.DIAPER),

    MEASURE(5, R.string.statistics_group_measures, R.string.title_add_measurement,
            R.drawable.ic_action_measure, R.drawable.ic_measure, Measure.class, false,
            R.layout.view_event_and_timer,
        ButtonType.MEASURE),

    COMMENT(6, R.string.statistics_group_comment, R.string.title_add_comment,
            R.drawable.ic_action_comments, R.drawable.ic_comments, Comment.class, false,
            R.layout.view_event_and_timer,
        ButtonType.COMMENT),

    /**
     * Carries only a title and a button; every other resource is -1 and clazz is null, so code
     * that reads those fields must handle this constant separately.
     */
    PILLSTER(7, R.string.pillster_widget_title, -1,
            -1, -1, null, false,
            -1,
            ButtonType.PILLSTER_FEATURING),

    CUSTOM_TIMER(8, R.string.statistics_group_sleep, R.string.title_add_sleep,
            R.drawable.ic_action_sleep, R.drawable.ic_action_sleep, CustomTimer.class, true,
            R.layout.view_event_and_timer,
        ButtonType.CUSTOM_TIMER),

    /**
     * Has no title, notification text or icons (-1); only the entity class, layout and button are
     * set.
     */
    CUSTOM_VALUE(9, -1, -1,
            -1, -1, CustomValue.class, false,
            R.layout.view_event_and_timer,
        ButtonType.CUSTOM_VALUE),

    CUSTOM_TEXT(10, -1, -1,
            -1, -1, CustomText.class, false,
            R.layout.view_event_and_timer,
            ButtonType.CUSTOM_TEXT)
    ;

    public final int id;
    /**
     * The reference is final, but the contents are added in the constructor from the varargs, in
     * the order they are listed per constant.
     */
    public final List<ButtonType> buttonTypes = new ArrayList<>();
    @StringRes
    public final int notificationTextId;
    @DrawableRes
    public final int statusBarIcon;
    @DrawableRes
    public final int defaultIconId;
    public final boolean hasProgress;
    @LayoutRes
    public final int mainLayoutId;
    public final Class clazz;
    @StringRes
    public final int titleId;

    /**
     * titleId comes before notificationTextId, and statusBarIcon before defaultIconId; FEED, for
     * example, gets ic_action_feeding as its status-bar icon and ic_feeding as its default icon.
     */
    RecordType(int id, @StringRes int titleId, @StringRes int notificationTextId,
               @DrawableRes int statusBarIcon, @DrawableRes int defaultIconId,
               Class<? extends IdEntity> clazz, boolean hasProgress, @LayoutRes int mainLayoutId, ButtonType... buttonTypes) {
        this.id = id;
        this.titleId = titleId;
        this.notificationTextId = notificationTextId;
        this.defaultIconId = defaultIconId;
        this.statusBarIcon = statusBarIcon;
        this.clazz = clazz;
        this.hasProgress = hasProgress;
        this.mainLayoutId = mainLayoutId;
        this.buttonTypes.addAll(Arrays.asList(buttonTypes));
    }

    /**
     * Compares against toString(), which for this enum is the constant name. A null or unknown
     * name returns null rather than throwing as valueOf would.
     */
    public static RecordType getByName(String name) {
        if (name == null) {
            return null;
        }
        for (RecordType type : RecordType.values()) {
            if (type.toString().equals(name)) {
                return type;
            }
        }
        return null;
    }

    /**
     * Pairs each type with an integer, and FEED and PUMP share 0. MEASURE, COMMENT and PILLSTER
     * are left out. Each call builds a new fixed-size list.
     */
    @NonNull
    public static List<RecordTypeWithATId> getRecordTypesForStatistics() {
        return Arrays.asList(
                new RecordTypeWithATId(FEED, 0),
                new RecordTypeWithATId(PUMP, 0),
                new RecordTypeWithATId(SLEEP, 1),
                new RecordTypeWithATId(DIAPER, 2),
                new RecordTypeWithATId(CUSTOM_TIMER, 3),
                new RecordTypeWithATId(CUSTOM_VALUE, 4),
                new RecordTypeWithATId(CUSTOM_TEXT, 5)
        );
    }

    @NonNull
    public static List<RecordType> getRecordTypesWOATIdForStatistics() {
        return Arrays.asList(FEED, PUMP, SLEEP, DIAPER);
    }

    /**
     * Uses a different numbering from getRecordTypesForStatistics: MEASURE takes 3 and COMMENT 4,
     * which shifts the three custom types to 5, 6 and 7. The integers therefore cannot be carried
     * from one list to the other.
     */
    @NonNull
    public static List<RecordTypeWithATId> getRecordTypesWithATId() {
        return Arrays.asList(
                new RecordTypeWithATId(FEED, 0),
                new RecordTypeWithATId(PUMP, 0),
                new RecordTypeWithATId(SLEEP, 1),
                new RecordTypeWithATId(DIAPER, 2),
                new RecordTypeWithATId(MEASURE, 3),
                new RecordTypeWithATId(COMMENT, 4),
                new RecordTypeWithATId(CUSTOM_TIMER, 5),
                new RecordTypeWithATId(CUSTOM_VALUE, 6),
                new RecordTypeWithATId(CUSTOM_TEXT, 7)
        );
    }

    @Nullable
    public static RecordType getTypeForButton(ButtonType buttonType) {
        for (RecordType type : values()) {
            if (type.buttonTypes.contains(buttonType)) {
                return type;
            }
        }
        return null;
    }

    /**
     * Covers every constant except FEED, PUMP and PILLSTER, which are exactly the set
     * isDefaultType accepts, so for a non-null type the two results are opposites; null gives
     * false.
     */
    public static boolean isActivity(RecordType type) {
        return type == SLEEP
                || type == MEASURE
                || type == DIAPER
                || type == COMMENT
                || type == CUSTOM_TEXT
                || type == CUSTOM_TIMER
                || type == CUSTOM_VALUE;
    }

    /**
     * The three custom types form a subset of those for which isActivity returns true.
     */
    public static boolean isCustomActivity(RecordType type) {
        return type == CUSTOM_TIMER
                || type == CUSTOM_VALUE
                || type == CUSTOM_TEXT;
    }

    public static boolean isDefaultType(@NonNull RecordType recordType) {
        return recordType == FEED
                || recordType == PUMP
                || recordType == PILLSTER;
    }
}
