/*
 * Fills one row of a history list from a stored record, or from a group of feeds shown as one row.
 * bind loads the entity that a Record points to through DataRepository by its recordType and hides
 * the row when the entity fails the search query. Otherwise it gathers icon, letter, type,
 * details, volume, comment, reaction and special marks into locals and hands them to small
 * setters, each of which shows or hides its own view. bindGroup does the same for a list of Feed
 * objects, with up to three stacked icons, a combined time range and a summed duration. bind and
 * bindGroup start with reset, which hides every optional view, so a setter only has to reveal what
 * it has. Two pieces of state are shared: the static drawable cache used by every holder, and
 * nowInMillis, which is the reference point for the "time since" interval.
 */
package com.meldaro.kids.breastfeeding.main.holders;

import CollectionHelpers.ListAccessor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.components.DateDuration;
import com.meldaro.kids.breastfeeding.edit.EditCustomTextActivity;
import com.meldaro.kids.breastfeeding.edit.editentry.EditCustomTimerActivity;
import com.meldaro.kids.breastfeeding.edit.editentry.EditCustomValueActivity;
import com.meldaro.kids.breastfeeding.edit.editentry.EditDiaperActivity;
import com.meldaro.kids.breastfeeding.edit.editentry.EditFeedActivity;
import com.meldaro.kids.breastfeeding.edit.editentry.EditMeasureActivity;
import com.meldaro.kids.breastfeeding.edit.editentry.EditNoteActivity;
import com.meldaro.kids.breastfeeding.edit.editentry.EditSleepActivity;
import com.meldaro.kids.breastfeeding.entities.ButtonType;
import com.meldaro.kids.breastfeeding.entities.SolidFoodTypeEnum;
import com.meldaro.kids.breastfeeding.entities.db.ActivityType;
import com.meldaro.kids.breastfeeding.entities.db.BaseEntity;
import com.meldaro.kids.breastfeeding.entities.db.Comment;
import com.meldaro.kids.breastfeeding.entities.db.CustomText;
import com.meldaro.kids.breastfeeding.entities.db.CustomTimer;
import com.meldaro.kids.breastfeeding.entities.db.CustomValue;
import com.meldaro.kids.breastfeeding.entities.db.Diaper;
import com.meldaro.kids.breastfeeding.entities.db.Feed;
import com.meldaro.kids.breastfeeding.entities.db.Measure;
import com.meldaro.kids.breastfeeding.entities.db.Record;
import com.meldaro.kids.breastfeeding.entities.db.Sleep;
import com.meldaro.kids.breastfeeding.entities.enums.Reaction;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteDataSourceAuth;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteUser;
import com.meldaro.kids.breastfeeding.support.components.FlowLayout;
import com.meldaro.kids.breastfeeding.support.ui.CircleImageView;
import com.meldaro.kids.breastfeeding.support.utils.DateUtils;
import com.meldaro.kids.breastfeeding.support.utils.EntityUtils;
import com.meldaro.kids.breastfeeding.support.utils.UIUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import breastfeeding.ui.ItemClickListener;

/**
 * Caches its child views at construction, so binding a row only changes text, visibility,
 * drawables and listeners and never searches the layout again.
 */
public class HistoryRecordHolder extends BaseHolder {

    // Drawables sized to the text line height, keyed by resource id
    public static final SparseArray<Drawable> IMAGES_CACHE = new SparseArray<>();

    public final View separatorBig;
    public final View separatorWhite;
    /**
     * bind and setFeedInfo always hide this avatar; only setLastEditor gives it content.
     */
    public final CircleImageView ivLastEditor;

    private final View separatorSmall;
    private final TextView tvDates;
    private final TextView tvDuration;
    private final TextView tvType;
    private final TextView tvDetails;
    private final TextView tvVolume;
    private final TextView tvComment;
    private final TextView tvSpecialMarks;
    private final TextView tvIntervalRecent;
    private final TextView tvInterval;
    private final TextView ivIcon;
    private final TextView ivIconAdditionalFirst;
    private final TextView ivIconAdditionalSecond;
    private final FlowLayout flowLayout;
    private final DataRepository dataRepository;
    private final BreastFeedingSettings breastFeedingSettings;
    private final RemoteDataSourceAuth remoteDataSourceAuth;
    private final BreastFeedingThemeManager breastFeedingThemeManager;
    /**
     * The "now" that setRecentInterval measures from. In this class it is assigned only in the
     * constructor, so recent intervals are relative to when the holder was created, not to when it
     * is bound.
     */
    private long nowInMillis;

    /**
     * Looks up every child by id once. The inflated layout must contain all of these ids,
     * otherwise the field is null and the first setter that touches it throws.
     */
    public HistoryRecordHolder(@NonNull View itemView,
                               @NonNull DataRepository dataRepository,
                               @NonNull BreastFeedingSettings breastFeedingSettings,
                               @NonNull RemoteDataSourceAuth remoteDataSourceAuth,
                               @NonNull BreastFeedingThemeManager breastFeedingThemeManager,
                               long nowInMillis) {
        super(itemView);
        this.dataRepository = dataRepository;
        this.breastFeedingSettings = breastFeedingSettings;
        this.remoteDataSourceAuth = remoteDataSourceAuth;
        this.breastFeedingThemeManager = breastFeedingThemeManager;
        this.nowInMillis = nowInMillis;
        tvDates = itemView.findViewById(R.id.tv_feeding_dates);
        tvDuration = itemView.findViewById(R.id.tv_feeding_duration);
        tvType = itemView.findViewById(R.id.tv_feeding_type);
        tvDetails = itemView.findViewById(R.id.tv_feeding_type_details);
        tvVolume = itemView.findViewById(R.id.tv_feeding_volume);
        tvComment = itemView.findViewById(R.id.tv_feeding_comment);
        tvSpecialMarks = itemView.findViewById(R.id.tv_feeding_special_marks);
        tvIntervalRecent = itemView.findViewById(R.id.tv_interval_recent);
        tvInterval = itemView.findViewById(R.id.tv_interval);
        ivIcon = itemView.findViewById(R.id.iv_icon);
        ivIconAdditionalFirst = itemView.findViewById(R.id.iv_icon_additional_first);
        ivIconAdditionalSecond = itemView.findViewById(R.id.iv_icon_additional_second);
        ivLastEditor = itemView.findViewById(R.id.cv_last_editor_avatar);
        separatorBig = itemView.findViewById(R.id.feed_separator_big);
        separatorSmall = itemView.findViewById(R.id.feed_separator_small);
        separatorWhite = itemView.findViewById(R.id.feed_separator_white);
        flowLayout = itemView.findViewById(R.id.fl_top_icons);
    }

    /**
     * Public static entry point to the editor navigation, so code without a holder instance can
     * open the same edit screens.
     */
    public static void openEditor(final RecordType type,
                                  final Context context,
                                  final int entityId,
                                  final int activityTypeId,
                                  final View sharedElement) {
        startEditorActivity(type, context, entityId, activityTypeId, sharedElement);
    }

    /**
     * Resolves the activity type's icon by its drawable name at runtime. Android returns 0 when no
     * drawable has that name, and setIcon treats 0 the same as -1, leaving the icon without a
     * background.
     */
    private int getIconForCustom(@NonNull Context context,
                                 @NonNull ActivityType activityType) {
        return context.getResources().getIdentifier(
                activityType.iconName, "drawable", context.getPackageName());
    }

    /**
     * Maps the feed's stored position to its list icon through ButtonType. Any button type not
     * listed returns -1, which setIcon treats as "no icon".
     */
    private int getIconForFeed(@NonNull Feed feed) {
        ButtonType type = ButtonType.getByPosition(feed.type);
        switch (type) {
            case LEFT:
                return R.drawable.ic_record_feed_left;
            case RIGHT:
                return R.drawable.ic_record_feed_right;
            case BOTH:
                return R.drawable.ic_record_feed_both;
            case SOLID:
                return R.drawable.ic_record_solid;
            case BOTTLE:
                return R.drawable.ic_record_bottle;
            case PUMP_LEFT:
                return R.drawable.ic_record_pump_left;
            case PUMP_RIGHT:
                return R.drawable.ic_record_pump_right;
            case PUMP_BOTH:
                return R.drawable.ic_record_pump_both;
            default:
                return -1;
        }
    }

    /**
     * Returns a drawable whose bounds are 80% of tvDates' line height, rounded to the nearest
     * pixel. For example, a 50 px line gives a 40 px square. Explicit bounds are needed because
     * the setters use setCompoundDrawables, which draws with the drawable's own bounds rather than
     * its intrinsic size.
     */
    private Drawable getResizedDrawable(@NonNull Context context, int drawableId) {
        Drawable icon = IMAGES_CACHE.get(drawableId);
        if (icon == null) {
            int size = (int) Math.round(tvDates.getLineHeight() * 0.8);
            icon = ContextCompat.getDrawable(context, drawableId);
            // Bounds are set once, before caching. Later callers reuse this size even if their own
            // text line height differs.
            icon.setBounds(0, 0, size, size);
            IMAGES_CACHE.put(drawableId, icon);
        }
        return IMAGES_CACHE.get(drawableId);
    }

    /**
     * Maps the stored option key in CustomValue.value to a list drawable. An unknown key returns
     * -1, and setVolume then hides the volume line for that record.
     */
    private int getVolumeResForCustomValue(CustomValue customValue) {
        switch (customValue.value) {
            case "pot_activity_type_option_four":
                return R.drawable.mixed_diaper_list;
            case "pot_activity_type_option_three":
                return R.drawable.dirty_diaper_list;
            case "pot_activity_type_option_one":
                return R.drawable.pot_option_one_list;
            case "pot_activity_type_option_two":
                return R.drawable.wet_diaper_list;
            default:
                return -1;
        }
    }

    /**
     * Converts the button to its record type so the interval setting is read from one place.
     */
    private boolean isIntervalFromEnd(@NonNull ButtonType buttonType) {
        RecordType recordType = RecordType.getTypeForButton(buttonType);
        return isIntervalFromEnd(recordType);
    }

    /**
     * Chooses the edit screen for a record type and starts it for a result. A type with no case
     * returns without navigating. The context must be an Activity, because it is cast to call
     * startActivityForResult, and the result comes back to that Activity with request code 104.
     */
    private static void startEditorActivity(final RecordType type, final Context context,
                                            final int entityId, final int activityTypeId,
                                            final View sharedElement) {
        final Class activityClass;
        switch (type) {
            case PUMP:
            case FEED:
                activityClass = EditFeedActivity.class;
                break;
            case SLEEP:
                activityClass = EditSleepActivity.class;
                break;
            case DIAPER:
                activityClass = EditDiaperActivity.class;
                break;
            case MEASURE:
                activityClass = EditMeasureActivity.class;
                break;
            case COMMENT:
                activityClass = EditNoteActivity.class;
                break;
            case CUSTOM_TIMER:
                activityClass = EditCustomTimerActivity.class;
                break;
            case CUSTOM_VALUE:
                activityClass = EditCustomValueActivity.class;
                break;
            default:
                return;
        }
        Intent intent = new Intent(context, activityClass);
        intent.putExtra("entity_id", entityId);
        // Only the custom editors also receive the activity type id. The others need only the
        // entity id.
        if (activityClass.equals(EditCustomTimerActivity.class) ||
                activityClass.equals(EditCustomValueActivity.class) ||
                activityClass.equals(EditCustomTextActivity.class)) {
            intent.putExtra("intent_extra_activity_type", activityTypeId);
        }
        ((Activity) context).startActivityForResult(intent, 104);
    }

    /**
     * Only the three breast sides have a letter. Every other type returns null, and setIcon shows
     * that as an empty label.
     */
    @Nullable
    private String letterForButtonType(@NonNull Context context,
                                       @NonNull ButtonType type) {
        int res = -1;
        switch (type) {
            case LEFT:
                res = R.string.feed_type_left;
                break;
            case RIGHT:
                res = R.string.feed_type_right;
                break;
            case BOTH:
                res = R.string.feed_type_both;
                break;
        }
        return res == -1 ? null : context.getString(res);
    }

    /**
     * Shows the comment line when the comment is non-null and either has text or comes with a
     * reaction. An empty comment with a reaction shows only the reaction icon. A null comment
     * hides the line even if there is a reaction.
     */
    private void setComment(@NonNull Context context,
                            @Nullable String comment,
                            @Nullable Reaction reaction) {
        if (comment != null && !(comment.equalsIgnoreCase("") && reaction == null)) {
            if (tvComment.getVisibility() != View.VISIBLE) {
                tvComment.setVisibility(View.VISIBLE);
            }
            UIUtils.setTextForTextView(tvComment, comment);
            int reactionRes;
            int reactionColorRes;
            // Without a reaction the generic comment icon is used and no tint is applied. With a
            // reaction, its own icon is tinted with the color attribute the reaction supplies.
            if (reaction == null) {
                reactionRes = R.drawable.ic_history_comment;
                reactionColorRes = -1;
            } else {
                reactionRes = reaction.iconRes;
                reactionColorRes = reaction.getColorForReaction();
            }
            Drawable icon = getResizedDrawable(context, reactionRes);
            if (reactionColorRes != -1) {
                icon.setColorFilter(UIUtils.colorFromAttrs(context, reactionColorRes),
                        PorterDuff.Mode.SRC_IN);
            }
            // In right-to-left layouts the icon goes in the right compound slot, so it stays at
            // the start of the text.
            if (UIUtils.isRtl(itemView)) {
                tvComment.setCompoundDrawables(null, null, icon, null);
            } else {
                tvComment.setCompoundDrawables(icon, null, null, null);
            }
        } else {
            if (tvComment.getVisibility() != View.GONE) {
                tvComment.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows either the start time alone or "start - end", where end is the start plus
     * secondsDuration in seconds, computed with a Calendar in the device time zone. For example, a
     * start of 10:00 with 1800 seconds gives "10:00 - 10:30", in the format DateUtils produces.
     */
    private void setDates(@NonNull Date startTime, int secondsDuration, boolean showOnlyStartTime) {
        if (tvDates.getVisibility() != View.VISIBLE) {
            tvDates.setVisibility(View.VISIBLE);
        }
        String datesText;
        if (showOnlyStartTime) {
            datesText = DateUtils.timeFormat(itemView.getContext(), startTime);
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(startTime);
            calendar.add(Calendar.SECOND, secondsDuration);
            datesText = ListAccessor.join(
                    DateUtils.timeFormat(itemView.getContext(), startTime),
                    " - ",
                    DateUtils.timeFormat(itemView.getContext(), calendar.getTime())
            );
        }
        UIUtils.setTextForTextView(tvDates, datesText);
    }

    /**
     * Null or empty details hide the line instead of showing a blank row.
     */
    private void setDetails(String details) {
        if (details != null && !details.equalsIgnoreCase("")) {
            if (tvDetails.getVisibility() != View.VISIBLE) {
                tvDetails.setVisibility(View.VISIBLE);
            }
            UIUtils.setTextForTextView(tvDetails, details);
        } else {
            if (tvDetails.getVisibility() != View.GONE) {
                tvDetails.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A duration of 0 hides the line. Any other value, in seconds, is formatted as hours, minutes
     * and seconds and shown next to the duration icon.
     */
    private void setDuration(@NonNull Context context, int duration) {
        if (duration == 0) {
            if (tvDuration.getVisibility() != View.GONE) {
                tvDuration.setVisibility(View.GONE);
            }
        } else {
            if (tvDuration.getVisibility() != View.VISIBLE) {
                tvDuration.setVisibility(View.VISIBLE);
            }
            String durationText = DateUtils.formatHoursWithMinutesAndSeconds(context, duration);
            UIUtils.setTextForTextView(tvDuration, durationText);
            Drawable icon = getResizedDrawable(context, R.drawable.ic_history_duration);
            if (UIUtils.isRtl(itemView)) {
                tvDuration.setCompoundDrawables(null, null, icon, null);
            } else {
                tvDuration.setCompoundDrawables(icon, null, null, null);
            }
        }
    }

    /**
     * Builds the group range from lastFeed's start to firstFeed's start plus its duration. The
     * list is read as oldest at the end and newest at index 0. For example, if feeds[0] starts at
     * 11:00 with 900 seconds and the last feed starts at 9:30, the text is "9:30 - 11:15". When
     * both ends format to the same text, a single time is shown.
     */
    private void setGroupDates(Feed lastFeed, Feed firstFeed) {
        tvDates.setVisibility(View.VISIBLE);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(firstFeed.start);
        calendar.add(Calendar.SECOND, (int) firstFeed.duration);
        String startTimeString = DateUtils.timeFormat(itemView.getContext(), lastFeed.start);
        String endTimeString = DateUtils.timeFormat(itemView.getContext(), calendar.getTime());
        if (startTimeString.equalsIgnoreCase(endTimeString)) {
            UIUtils.setTextForTextView(tvDates, startTimeString);
        } else {
            UIUtils.setTextForTextView(tvDates, startTimeString + " - " + endTimeString);
        }
    }

    /**
     * Shows the summed duration of the whole group as soon as one feed has a non-zero duration,
     * and returns right after, so the total is computed once. If every feed has zero duration, the
     * line is hidden.
     */
    private void setGroupDuration(@NonNull List<Feed> feeds) {
        for (Feed feed : feeds) {
            if (feed.duration != 0L) {
                tvDuration.setVisibility(View.VISIBLE);
                String durationString = DateUtils.formatHoursWithMinutesAndSeconds(
                        itemView.getContext(), EntityUtils.getTotalDuration(feeds));
                UIUtils.setTextForTextView(tvDuration, durationString);
                Drawable icon = getResizedDrawable(itemView.getContext(), R.drawable.ic_history_duration);
                if (UIUtils.isRtl(itemView)) {
                    tvDuration.setCompoundDrawables(null, null, icon, null);
                } else {
                    tvDuration.setCompoundDrawables(icon, null, null, null);
                }
                return;
            }
        }
        tvDuration.setVisibility(View.GONE);
    }

    /**
     * Fills up to three icon slots for a group. With more than three feeds, it shows the feed from
     * the end, a "more" placeholder, and feeds[0]. With exactly three, it shows all three from end
     * to start. With two, it shows the end feed and feeds[0]. With one, the main icon is only made
     * visible and keeps whatever background and text it already had.
     */
    public static void setGroupIcons(@NonNull List<Feed> feeds,
                                     @NonNull TextView ivIcon,
                                     @NonNull TextView ivIconAdditionalFirst,
                                     @NonNull TextView ivIconAdditionalSecond) {
        if (feeds.size() > 3) {
            Feed lastFeed = (Feed) ListAccessor.getFromEnd(1, feeds);
            ButtonType buttonType = ButtonType.getByPosition(lastFeed.type);
            if (ivIcon.getVisibility() != View.VISIBLE) {
                ivIcon.setVisibility(View.VISIBLE);
            }
            ivIcon.setBackgroundResource(buttonType.iconId);
            setTextForButtonType(ivIcon, buttonType);

            if (ivIconAdditionalFirst.getVisibility() != View.VISIBLE) {
                ivIconAdditionalFirst.setVisibility(View.VISIBLE);
            }
            // The placeholder has no letter, so any text left from an earlier bind is cleared.
            ivIconAdditionalFirst.setBackgroundResource(R.drawable.ic_record_group_more);
            UIUtils.setTextForTextView(ivIconAdditionalFirst, "");

            Feed firstFeed = feeds.get(0);
            buttonType = ButtonType.getByPosition(firstFeed.type);
            if (ivIconAdditionalSecond.getVisibility() != View.VISIBLE) {
                ivIconAdditionalSecond.setVisibility(View.VISIBLE);
            }
            ivIconAdditionalSecond.setBackgroundResource(buttonType.iconId);
            setTextForButtonType(ivIconAdditionalSecond, buttonType);
        } else if (feeds.size() == 3) {
            Feed lastFeed = feeds.get(2);
            ButtonType buttonType = ButtonType.getByPosition(lastFeed.type);
            if (ivIcon.getVisibility() != View.VISIBLE) {
                ivIcon.setVisibility(View.VISIBLE);
            }
            ivIcon.setBackgroundResource(buttonType.iconId);
            setTextForButtonType(ivIcon, buttonType);

            Feed secondFeed = feeds.get(1);
            buttonType = ButtonType.getByPosition(secondFeed.type);
            if (ivIconAdditionalFirst.getVisibility() != View.VISIBLE) {
                ivIconAdditionalFirst.setVisibility(View.VISIBLE);
            }
            ivIconAdditionalFirst.setBackgroundResource(buttonType.iconId);
            setTextForButtonType(ivIconAdditionalFirst, buttonType);

            Feed firstFeed = feeds.get(0);
            buttonType = ButtonType.getByPosition(firstFeed.type);
            if (ivIconAdditionalSecond.getVisibility() != View.VISIBLE) {
                ivIconAdditionalSecond.setVisibility(View.VISIBLE);
            }
            ivIconAdditionalSecond.setBackgroundResource(buttonType.iconId);
            setTextForButtonType(ivIconAdditionalSecond, buttonType);
        } else {
            Feed lastFeed = (Feed) ListAccessor.getFromEnd(1, feeds);
            ButtonType buttonType = ButtonType.getByPosition(lastFeed.type);
            if (ivIcon.getVisibility() != View.VISIBLE) {
                ivIcon.setVisibility(View.VISIBLE);
            }
            if (feeds.size() > 1) {
                ivIcon.setBackgroundResource(buttonType.iconId);
                setTextForButtonType(ivIcon, buttonType);

                Feed firstFeed = feeds.get(0);
                buttonType = ButtonType.getByPosition(firstFeed.type);
                if (ivIconAdditionalFirst.getVisibility() != View.VISIBLE) {
                    ivIconAdditionalFirst.setVisibility(View.VISIBLE);
                }
                ivIconAdditionalFirst.setBackgroundResource(buttonType.iconId);
                setTextForButtonType(ivIconAdditionalFirst, buttonType);
            }
        }
    }

    /**
     * First sets the interval to the previous feed. Then it shows the "since now" interval only
     * when this group contains the reference feed from dateDuration.feeds. That reference is the
     * last element when intervals are measured from the end and the first element otherwise. It is
     * compared by id with the group's first or last feed, chosen by the same setting.
     */
    private void setGroupInterval(@NonNull Feed firstFeed, @NonNull List<Feed> feedsGroup,
                                  @NonNull List<Feed> allFeeds, @NonNull DateDuration
                                          dateDuration) {
        setFeedInterval(firstFeed.start, allFeeds);
        ButtonType type = ButtonType.getByPosition(firstFeed.type);
        if (!dateDuration.feeds.isEmpty()) {
            int feedNumberInList;
            if (isIntervalFromEnd(type)) {
                feedNumberInList = dateDuration.feeds.size() - 1;
            } else {
                feedNumberInList = 0;
            }
            Feed lastFeedForGroup = dateDuration.feeds.get(feedNumberInList);
            Feed compareToFeed;
            if (isIntervalFromEnd(type)) {
                compareToFeed = feedsGroup.get(0);
            } else {
                compareToFeed = feedsGroup.get(feedsGroup.size() - 1);
            }
            if (compareToFeed.id == lastFeedForGroup.id) {
                setRecentFeedInterval(lastFeedForGroup);
            } else {
                // Another group holds the reference feed, so this group shows no recent interval.
                tvIntervalRecent.setVisibility(View.GONE);
            }
        } else {
            tvIntervalRecent.setVisibility(View.GONE);
        }
    }

    /**
     * Groups use only the small separator. reset has already hidden the big and white ones.
     */
    private void setGroupSeparators() {
        separatorSmall.setVisibility(View.VISIBLE);
    }

    /**
     * The letter is always written, even as an empty string, so a letter from an earlier bind
     * cannot remain. backgroundColorRes is passed on to UIUtils.roundedDrawable, and -1 means "use
     * the drawable unchanged". bind passes the color returned by the activity type here.
     */
    private void setIcon(@NonNull Context context,
                         @Nullable String letter,
                         int iconRes,
                         int backgroundColorRes) {
        if (ivIcon.getVisibility() != View.VISIBLE) {
            ivIcon.setVisibility(View.VISIBLE);
        }
        String label = letter == null ? "" : letter;
        UIUtils.setNormalTextForFeedLetter(ivIcon, label);
        // Both -1 (the class's own "no icon" value) and 0 (a failed name lookup) mean no icon, so
        // the background is cleared.
        if (iconRes == -1 || iconRes == 0) {
            if (ivIcon.getBackground() != null) {
                ivIcon.setBackground(null);
            }
        } else {
            Drawable icon = ContextCompat.getDrawable(context, iconRes);
            if (backgroundColorRes != -1) {
                // A plain ColorDrawable that already has the requested color is left as it is. Any
                // other drawable is wrapped again in a rounded, colored drawable on every bind.
                if (icon instanceof ColorDrawable) {
                    if (((ColorDrawable) icon).getColor() != backgroundColorRes) {
                        ivIcon.setBackground(UIUtils.roundedDrawable(context, icon, backgroundColorRes));
                    }
                } else {
                    ivIcon.setBackground(UIUtils.roundedDrawable(context, icon, backgroundColorRes));
                }
            } else {
                ivIcon.setBackground(icon);
            }
        }
    }

    /**
     * Icon for a feed shown inside a group. Breast and pump sides share one large letter, colored
     * per side, and the background is removed. Bottle and solid use their in-group drawables, and
     * their text is cleared. Any other type leaves the holder's icon untouched apart from making
     * it visible.
     */
    private void setInGroupIcon(@NonNull HistoryRecordHolder holder, @NonNull Feed feed) {
        final Context context = holder.itemView.getContext();
        int iconResId = -1;
        final ButtonType buttonType = ButtonType.getByPosition(feed.type);
        if (buttonType == ButtonType.BOTH || buttonType == ButtonType.PUMP_BOTH) {
            String label = context.getString(R.string.feed_type_both);
            UIUtils.setLargeTextForFeedLetter(holder.ivIcon, label);
            holder.ivIcon.setTextColor(UIUtils.colorFromAttrs(context, R.attr.historyLetterColorBoth));
            holder.ivIcon.setBackground(null);
        } else if (buttonType == ButtonType.LEFT || buttonType == ButtonType.PUMP_LEFT) {
            String label = context.getString(R.string.feed_type_left);
            UIUtils.setLargeTextForFeedLetter(holder.ivIcon, label);
            holder.ivIcon.setTextColor(UIUtils.colorFromAttrs(context, R.attr.historyLetterColorLeft));
            holder.ivIcon.setBackground(null);
        } else if (buttonType == ButtonType.RIGHT || buttonType == ButtonType.PUMP_RIGHT) {
            String label = context.getString(R.string.feed_type_right);
            UIUtils.setLargeTextForFeedLetter(holder.ivIcon, label);
            holder.ivIcon.setTextColor(UIUtils.colorFromAttrs(context, R.attr.historyLetterColorRight));
            holder.ivIcon.setBackground(null);
        } else if (buttonType == ButtonType.BOTTLE) {
            iconResId = R.drawable.ic_record_bottle_in_group;
        } else if (buttonType == ButtonType.SOLID) {
            iconResId = R.drawable.ic_record_solid_in_group;
        }
        // Only bottle and solid set iconResId. The side letters above already handled their own
        // text and background.
        if (iconResId != -1) {
            holder.ivIcon.setBackgroundResource(iconResId);
            UIUtils.setTextForTextView(holder.ivIcon, "");
        }
        ivIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the gap between this record's start and the previous one. If intervals run from the
     * end, the previous record's duration, in seconds, is also subtracted. The result is clamped
     * at zero. For example, a start of 12:00 against a previous feed at 9:00 lasting 1800 seconds
     * gives 2.5 h from the end or 3 h from the start. If either date is null, the view is left as
     * it was, which is hidden after reset.
     */
    private void setInterval(@NonNull RecordType recordType, @NonNull TextView textView,
                             @Nullable Date startDate, @Nullable Date lastDate,
                             long duration) {
        if (startDate != null && lastDate != null) {
            Context context = itemView.getContext();
            // duration is a long, so 1000 * duration is computed in long arithmetic. The max(0,
            // ...) turns overlapping records into a zero interval instead of a negative one.
            long intervalMillis = Math.max(0, startDate.getTime() - (isIntervalFromEnd(recordType) ? 1000 * duration : 0) - lastDate.getTime());
            if (textView.getVisibility() != View.VISIBLE) {
                textView.setVisibility(View.VISIBLE);
            }
            String intervalString = DateUtils.formatIntervalFromMillis(context, intervalMillis);
            UIUtils.setTextForTextView(textView, intervalString);
        }
    }

    /**
     * Finds the neighbouring record of the same type for the current baby and shows the interval
     * between them. Only sleep and custom timers pass that record's duration, so for every other
     * type the from-end setting subtracts nothing here.
     */
    private void setIntervals(@NonNull Record record, @NonNull DateDuration dateDuration) {
        final RecordType type = record.recordType;
        final Record lastRecord = dataRepository.getNextRecordOfTheSameType(record,
                breastFeedingSettings.getCurrentBabyId());
        if (lastRecord != null) {
            long duration = 0;
            if (type == RecordType.SLEEP || type == RecordType.CUSTOM_TIMER) {
                duration = lastRecord.duration;
            }
            setInterval(type, tvInterval, record.date, lastRecord.date, duration);
        }
        // The "since now" interval is shown only on the record whose date equals dateDuration.date
        // to the millisecond. Every other row hides it.
        if (record.date.getTime() == dateDuration.date.getTime()) {
            setRecentInterval(type, record.date, record.duration);
        } else {
            if (tvIntervalRecent.getVisibility() != View.GONE) {
                tvIntervalRecent.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Pump records get the regular record background. Sleep, measure, diaper, note and custom
     * records get the event background. Feeds and anything else get 0, a transparent color.
     */
    private void setItemBackgroundColor(@NonNull RecordType recordType, @NonNull Context context) {
        int backgroundColor = 0;
        if (recordType == RecordType.PUMP) {
            backgroundColor = UIUtils.colorFromAttrs(context, R.attr.history_record_bg);
        } else if (recordType == RecordType.SLEEP || recordType == RecordType.MEASURE
                || recordType == RecordType.DIAPER || recordType == RecordType.COMMENT
                || recordType == RecordType.CUSTOM_TIMER || recordType == RecordType.CUSTOM_VALUE
                || recordType == RecordType.CUSTOM_TEXT) {
            backgroundColor = UIUtils.colorFromAttrs(context, R.attr.history_record_bg_event);
        }
        // The background is changed only when the theme supports colorized pages. Otherwise the
        // layout's own background is kept.
        if (breastFeedingThemeManager.currentThemeIsSupportColorizedPages()) {
            Drawable backgroundDrawable = itemView.getBackground();
            // The cast requires the row background to be null or a ColorDrawable. Any other
            // drawable would throw a ClassCastException here. A matching color is not set again.
            if (backgroundDrawable == null || ((ColorDrawable) backgroundDrawable).getColor() != backgroundColor) {
                itemView.setBackgroundColor(backgroundColor);
            }
        }
    }

    /**
     * Replaces any earlier click listener with one bound to this record's entity, activity type
     * and record type.
     */
    private void setOnItemViewClick(@NonNull Context context, @NonNull RecordType recordType,
                                    int entityId, int activityTypeId) {
        itemView.setOnClickListener(new ItemClickListener(entityId, activityTypeId, 1,
                recordType, context));
    }

    /**
     * Time from the record's start to nowInMillis. When intervals run from the end, the duration,
     * in seconds, is also subtracted. For example, a sleep that started 3 h before nowInMillis and
     * lasted 3600 seconds shows 2 h from the end and 3 h from the start.
     */
    private void setRecentInterval(@NonNull RecordType recordType, @NonNull Date startDate,
                                   long duration) {
        Context context = itemView.getContext();
        long intervalMillis = nowInMillis - startDate.getTime() - (isIntervalFromEnd
                (recordType) ? 1000 * duration : 0);
        if (tvIntervalRecent.getVisibility() != View.VISIBLE) {
            tvIntervalRecent.setVisibility(View.VISIBLE);
        }
        String intervalString = DateUtils.formatIntervalFromMillis(context, intervalMillis);
        UIUtils.setTextForTextView(tvIntervalRecent, intervalString);

        // setFeedInterval marks an empty group with INVISIBLE. Once a recent interval is shown,
        // that placeholder is collapsed to GONE so it no longer takes space.
        if (tvInterval.getVisibility() == View.INVISIBLE) {
            tvInterval.setVisibility(View.GONE);
        }
    }

    /**
     * Null or empty marks hide the line. Otherwise the text is recolored from the theme attribute
     * on every bind and the marks icon is placed at the start side.
     */
    private void setSpecialMarks(@NonNull Context context, @Nullable String specialMarks) {
        if (specialMarks != null && !specialMarks.equalsIgnoreCase("")) {
            if (tvSpecialMarks.getVisibility() != View.VISIBLE) {
                tvSpecialMarks.setVisibility(View.VISIBLE);
            }
            UIUtils.setTextForTextView(tvSpecialMarks, specialMarks);
            tvSpecialMarks.setTextColor(UIUtils.colorFromAttrs(context, R.attr.specialMarksTextColor));
            Drawable icon = getResizedDrawable(context, R.drawable.ic_special_marks);
            if (UIUtils.isRtl(itemView)) {
                tvSpecialMarks.setCompoundDrawables(null, null, icon, null);
            } else {
                tvSpecialMarks.setCompoundDrawables(icon, null, null, null);
            }
        } else {
            if (tvSpecialMarks.getVisibility() != View.GONE) {
                tvSpecialMarks.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Static so setGroupIcons, which is also static, can use it. Types other than the three sides
     * get an empty string, which clears any letter left from a previous bind.
     */
    private static void setTextForButtonType(@NonNull TextView textView,
                                             @NonNull ButtonType buttonType) {
        String text = "";
        Context context = textView.getContext();
        switch (buttonType) {
            case RIGHT:
                text = context.getString(R.string.feed_type_right);
                break;
            case LEFT:
                text = context.getString(R.string.feed_type_left);
                break;
            case BOTH:
                text = context.getString(R.string.feed_type_both);
                break;
        }
        UIUtils.setNormalTextForFeedLetter(textView, text);
    }

    /**
     * Both a text and an icon are required. An empty type or an icon of -1 hides the line. For
     * feeds this happens whenever no solid food types are stored.
     */
    private void setType(@NonNull Context context,
                         @NonNull String typeValue,
                         int iconRes) {
        if (typeValue.equalsIgnoreCase("") || iconRes == -1) {
            if (tvType.getVisibility() != View.GONE) {
                tvType.setVisibility(View.GONE);
            }
        } else {
            if (tvType.getVisibility() != View.VISIBLE) {
                tvType.setVisibility(View.VISIBLE);
            }
            UIUtils.setTextForTextView(tvType, typeValue);
            Drawable icon = getResizedDrawable(context, iconRes);
            if (UIUtils.isRtl(itemView)) {
                tvType.setCompoundDrawables(null, null, icon, null);
            } else {
                tvType.setCompoundDrawables(icon, null, null, null);
            }
        }
    }

    /**
     * Both a text and an icon are required. For example, a custom value with an unknown option key
     * has an icon of -1 and is hidden even if its text is not empty.
     */
    private void setVolume(@NonNull Context context,
                           @NonNull String volume,
                           int iconRes) {
        if (volume.equalsIgnoreCase("") || iconRes == -1) {
            if (tvVolume.getVisibility() != View.GONE) {
                tvVolume.setVisibility(View.GONE);
            }
        } else {
            if (tvVolume.getVisibility() != View.VISIBLE) {
                tvVolume.setVisibility(View.VISIBLE);
            }
            UIUtils.setTextForTextView(tvVolume, volume);
            Drawable icon = getResizedDrawable(context, iconRes);
            // The tint is applied to the shared cached drawable, so every view that shows this
            // resource id uses the same secondary tint color.
            icon.setColorFilter(UIUtils.colorFromAttrs(context, R.attr.secondaryTintColor),
                    PorterDuff.Mode.SRC_IN);
            if (UIUtils.isRtl(itemView)) {
                tvVolume.setCompoundDrawables(null, null, icon, null);
            } else {
                tvVolume.setCompoundDrawables(icon, null, null, null);
            }
        }
    }

    /**
     * An empty query accepts everything. Otherwise the query is lowercased and each entity type is
     * checked as a case-insensitive substring against its own fields. For example, "Carrot"
     * matches a bottle or solid feed whose details are "carrot puree". Entity types not listed are
     * rejected.
     */
    private boolean validatedByFilter(@NonNull Context context,
                                      @NonNull Object entity,
                                      @NonNull String filterQuery) {
        if (filterQuery.equals("")) {
            return true;
        }
        filterQuery = filterQuery.toLowerCase();
        if (entity instanceof Feed) {
            Feed feed = (Feed) entity;
            ButtonType type = ButtonType.getByPosition(feed.type);
            // Only bottle and solid feeds can match a query, against details, comment or special
            // marks. These three fields are dereferenced without null checks, so they must be
            // non-null. Breast and pump feeds never match a non-empty query.
            if (type == ButtonType.SOLID || type == ButtonType.BOTTLE) {
                if (!feed.details.toLowerCase().contains(filterQuery) &&
                        !feed.comment.toLowerCase().contains(filterQuery) &&
                        !feed.specialMarks.toLowerCase().contains(filterQuery)) {
                    return false;
                }
            } else {
                return false;
            }

        } else if (entity instanceof Sleep) {
            Sleep sleep = (Sleep) entity;
            if (sleep.comment == null || !sleep.comment.toLowerCase().contains(filterQuery)) {
                return false;
            }

        } else if (entity instanceof Diaper) {
            Diaper diaper = (Diaper) entity;
            // Diapers also match on their localized type text, so searching for a diaper kind
            // finds records without a comment.
            if ((diaper.comment == null || !diaper.comment.toLowerCase().contains(filterQuery)) &&
                    !diaper.getTypeAsString(context).toLowerCase().contains(filterQuery)) {
                return false;
            }

        } else if (entity instanceof Measure) {
            Measure measure = (Measure) entity;
            if (measure.comment == null || !measure.comment.toLowerCase().contains(filterQuery)) {
                return false;
            }

        } else if (entity instanceof Comment) {
            Comment comment = (Comment) entity;
            if (comment.comment == null || !comment.comment.toLowerCase().contains(filterQuery)) {
                return false;
            }

        } else if (entity instanceof CustomTimer) {
            CustomTimer customTimer = (CustomTimer) entity;
            if (customTimer.comment == null || !customTimer.comment.toLowerCase().contains(filterQuery)) {
                return false;
            }

        } else if (entity instanceof CustomText) {
            CustomText customText = (CustomText) entity;
            if (customText.comment == null || !customText.comment.toLowerCase().contains(filterQuery)) {
                return false;
            }

        } else if (entity instanceof CustomValue) {
            CustomValue customValue = (CustomValue) entity;
            // Custom values also match on the localized text of their stored option.
            if ((customValue.comment == null || !customValue.comment.toLowerCase().contains(filterQuery)) &&
                    !customValue.getTypeAsString(context, customValue.value).toLowerCase().contains(filterQuery)) {
                return false;
            }

        } else {
            return false;
        }
        return true;
    }

    /**
     * Renders one stored record. The order matters: reset clears the previous record's state, the
     * entity is loaded, the filter decides visibility, and only then are the fields filled in. A
     * record type without a case below leaves baseEntity null, and the row stays in its reset
     * state.
     */
    public void bind(@NonNull Context context, @NonNull Record baseRecord
            , @NonNull DateDuration dateDuration, @NonNull String query) {
        reset();

        // externalId is the id of the entity in its own table, not the id of the record.
        final int entityId = baseRecord.externalId;
        BaseEntity baseEntity = null;
        switch (baseRecord.recordType) {
            case PUMP:
            case FEED:
                baseEntity = dataRepository.getFeedById(entityId);
                break;
            case SLEEP:
                baseEntity = dataRepository.getSleepById(entityId);
                break;
            case DIAPER:
                baseEntity = dataRepository.getDiaperById(entityId);
                break;
            case MEASURE:
                baseEntity = dataRepository.getMeasureById(entityId);
                break;
            case COMMENT:
                baseEntity = dataRepository.getCommentById(entityId);
                break;
            case CUSTOM_TIMER:
                baseEntity = dataRepository.getCustomTimerById(entityId);
                break;
            case CUSTOM_VALUE:
                baseEntity = dataRepository.getCustomValueById(entityId);
                break;
        }

        if (baseEntity != null) {

            LinearLayout.LayoutParams layoutParams = null;
            if (itemView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                layoutParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
            }
            // A filtered-out row is hidden and also collapsed to 0x0 LinearLayout params so it
            // takes no space. The params are replaced only when the width is not already zero, and
            // only when the current params are LinearLayout params.
            if (!validatedByFilter(context, baseEntity, query)) {
                itemView.setVisibility(View.GONE);
                if (layoutParams != null && layoutParams.width != 0) {
                    itemView.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
                }
                return;
            } else {
                itemView.setVisibility(View.VISIBLE);
                // A visible row gets full-width, wrap-content params back, but only if the current
                // width is not already MATCH_PARENT.
                if (layoutParams != null && layoutParams.width != LinearLayout.LayoutParams
                        .MATCH_PARENT) {
                    itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                            .MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                }
            }
            // Defaults mean "nothing to show": -1 means no icon, and an empty string or null makes
            // its setter hide the line. Each branch below overrides only the fields its entity
            // has.
            int iconRes = -1;
            int iconColor = -1;
            String letter = null;
            String type = "";
            String details = "";
            String volume = "";
            String comment = "";
            String specialMarks = "";
            Reaction reaction = null;
            boolean showOnlyStartTime = false;
            int typeIconRes = -1;
            int volumeIconRes = -1;
            if (baseEntity instanceof Feed) {
                Feed feed = (Feed) baseEntity;

                ButtonType buttonType = ButtonType.getByPosition(feed.type);
                letter = letterForButtonType(context, buttonType);

                iconRes = getIconForFeed(feed);
                // Bottle and solid feeds list their food types joined by ", ", for example "Apple,
                // Carrot". Two or more types use the "multiple" icon, and a single type uses its
                // own image. Only these feeds get details and special marks.
                if (buttonType == ButtonType.SOLID || buttonType == ButtonType.BOTTLE) {
                    List<SolidFoodTypeEnum> list = dataRepository.getSolidFoodTypesForFeed(feed);
                    if (!list.isEmpty()) {
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int i = 0; i < list.size(); i++) {
                            SolidFoodTypeEnum sft = list.get(i);
                            stringBuilder.append(context.getString(sft.titleRes));
                            if (i < list.size() - 1) {
                                stringBuilder.append(", ");
                            }
                        }
                        type = stringBuilder.toString();

                        if (list.size() > 1) {
                            typeIconRes = R.drawable.ic_solid_food_multiple;
                        } else {
                            typeIconRes = list.get(0).imageRes;
                        }
                    }
                    details = feed.details;
                    specialMarks = feed.specialMarks;

                }
                // A feed without duration shows only its start time. Volume is formatted in ounces
                // or the other unit, depending on the setting.
                showOnlyStartTime = feed.duration == 0;
                volume = feed.getFormattedVolumeWithLabelForHistory(context, breastFeedingSettings
                        .inOz());
                volumeIconRes = R.drawable.ic_history_volume;

                comment = feed.comment;
                reaction = feed.reaction;
                iconColor = -1;
            } else if (baseEntity instanceof Sleep) {
                Sleep sleep = (Sleep) baseEntity;
                iconRes = R.drawable.ic_record_sleep;
                comment = sleep.comment;
                reaction = sleep.reaction;
            } else if (baseEntity instanceof Diaper) {
                Diaper diaper = (Diaper) baseEntity;
                iconRes = R.drawable.ic_record_diaper;
                // Diapers, measures, notes, custom texts and custom values are single moments, so
                // only their start time is shown.
                showOnlyStartTime = true;
                comment = diaper.comment;
                volume = diaper.getTypeAsString(context);
                volumeIconRes = diaper.diaperType.getNewImageId();
                reaction = diaper.reaction;
            } else if (baseEntity instanceof Measure) {
                Measure measure = (Measure) baseEntity;
                iconRes = R.drawable.ic_record_measure;
                showOnlyStartTime = true;
                volume = measure.formattedValue();
                volumeIconRes = measure.measureType.imageId;
                comment = measure.comment;
                reaction = measure.reaction;
            } else if (baseEntity instanceof Comment) {
                Comment comm = (Comment) baseEntity;
                iconRes = R.drawable.ic_record_comment;
                showOnlyStartTime = true;
                comment = comm.comment;
                reaction = comm.reaction;
            } else if (baseEntity instanceof CustomTimer) {
                CustomTimer customTimer = (CustomTimer) baseEntity;
                ActivityType activityType = dataRepository.getActivityTypeById(customTimer.activityTypeId);
                // Custom records take their icon by drawable name and their tint from the activity
                // type. The activity type returned by the repository is dereferenced directly, so
                // it must exist.
                iconRes = getIconForCustom(context, activityType);
                iconColor = activityType.getColor(context);
                comment = customTimer.comment;
                reaction = customTimer.reaction;
            } else if (baseEntity instanceof CustomText) {
                CustomText customText = (CustomText) baseEntity;
                ActivityType activityType = dataRepository.getActivityTypeById(customText.activityTypeId);
                iconRes = getIconForCustom(context, activityType);
                iconColor = activityType.getColor(context);
                showOnlyStartTime = true;
                comment = customText.comment;
                reaction = customText.reaction;
            } else if (baseEntity instanceof CustomValue) {
                CustomValue customValue = (CustomValue) baseEntity;
                ActivityType activityType = dataRepository.getActivityTypeById(customValue.activityTypeId);
                iconRes = getIconForCustom(context, activityType);
                iconColor = activityType.getColor(context);
                showOnlyStartTime = true;
                volume = customValue.getTypeAsString(context, customValue.value);
                volumeIconRes = getVolumeResForCustomValue(customValue);
                comment = customValue.comment;
                reaction = customValue.reaction;
            }

            // Each setter sets its own visibility. Lines left empty or with an icon of -1 above
            // end up hidden.
            setIcon(context, letter, iconRes, iconColor);
            setDates(baseRecord.date, (int) baseRecord.duration, showOnlyStartTime);
            setDuration(context, (int) baseRecord.duration);
            setType(context, type, typeIconRes);
            setDetails(details);
            setVolume(context, volume, volumeIconRes);
            setComment(context, comment, reaction);
            setSpecialMarks(context, specialMarks);
            if (baseRecord.lastEditor != null) {
                breastFeedingSettings.hasSharedBabies();
            }
            // In this method the last-editor avatar is always hidden.
            if (ivLastEditor.getVisibility() != View.GONE) {
                ivLastEditor.setVisibility(View.GONE);
            }
            // Record types that are shown in groups skip the per-record intervals here. Their
            // intervals come from bindGroup.
            if (!EntityUtils.shouldGroup(baseRecord.recordType)) {
                setIntervals(baseRecord, dateDuration);
            }
            setItemBackgroundColor(baseRecord.recordType, context);
            // -1 means the record has no activity type. The editor adds that extra only for custom
            // records.
            int activityTypeId = baseRecord.activityType != null ? baseRecord.activityType.id : -1;
            setOnItemViewClick(context, baseRecord.recordType, baseRecord.externalId, activityTypeId);
            flowLayout.setRtl(UIUtils.isRtl(itemView));

            // Single records use the big separator. Groups use the small one instead.
            if (separatorBig.getVisibility() != View.VISIBLE) {
                separatorBig.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Renders several feeds as one row. The list must not be empty, because both ends are read
     * directly. Clicks are removed and the row is made not clickable, so a tap does not open an
     * editor for one of the feeds.
     */
    public void bindGroup(@NonNull List<Feed> feeds, @NonNull List<Feed> allFeeds,
                          @NonNull DateDuration dateDuration) {
        itemView.setOnClickListener(null);
        itemView.setClickable(false);
        reset();
        Feed lastFeed = feeds.get(feeds.size() - 1);
        Feed firstFeed = feeds.get(0);

        setGroupIcons(feeds, ivIcon, ivIconAdditionalFirst, ivIconAdditionalSecond);

        setGroupDates(lastFeed, firstFeed);

        setGroupDuration(feeds);

        // Passes the feed at the end of the list, the earliest one, as the start point for the
        // interval to the previous feed.
        setGroupInterval(lastFeed, feeds, allFeeds, dateDuration);

        setGroupSeparators();

        flowLayout.setRtl(UIUtils.isRtl(itemView));

        // Pump and feed groups get different backgrounds depending on the feed at the end of the
        // list.
        setItemBackgroundColor(lastFeed.isPump ? RecordType.PUMP : RecordType.FEED,
                itemView.getContext());

    }

    /**
     * Returns the row to a blank state before each bind. The main icon and the dates become
     * INVISIBLE, so they keep their space and the row does not jump. Every other optional view
     * becomes GONE. The visibility checks skip calls that would change nothing. The row's own
     * visibility and the last-editor avatar are not touched here.
     */
    public void reset() {
        if (ivIcon.getVisibility() != View.INVISIBLE) {
            ivIcon.setVisibility(View.INVISIBLE);
        }
        if (tvDates.getVisibility() != View.INVISIBLE) {
            tvDates.setVisibility(View.INVISIBLE);
        }
        View[] viewsForReset = new View[]{
                ivIconAdditionalFirst,
                ivIconAdditionalSecond,
                tvDuration,
                tvType,
                tvDetails,
                tvVolume,
                tvComment,
                tvSpecialMarks,
                tvIntervalRecent,
                tvInterval,
                separatorBig,
                separatorSmall,
                separatorWhite
        };
        for (View view : viewsForReset) {
            if (view.getVisibility() != View.GONE) {
                view.setVisibility(View.GONE);
            }
        }
        // Clears the click listener so a row reused without a new listener cannot open the
        // previous record's editor.
        itemView.setOnClickListener(null);
    }

    /**
     * Fills the row with a single feed, either standalone or as a line inside a group (inGroup).
     * Unlike bind, it does not call reset, it always replaces the layout params, and it always
     * uses the feed background and click type, even for pumping.
     */
    public void setFeedInfo(@NonNull HistoryRecordHolder holder, @NonNull Feed feed,
                            @NonNull Context context, boolean inGroup, @NonNull String query) {
        // Rows that fail the filter are hidden and collapsed to 0x0, the same as in bind.
        if (!validatedByFilter(context, feed, query)) {
            holder.itemView.setVisibility(View.GONE);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        int iconRes = getIconForFeed(feed);
        ButtonType buttonType = ButtonType.getByPosition(feed.type);
        String type = "";
        int typeIconRes = -1;
        String details = "";
        String specialMarks = "";
        // Builds the type text and icon for bottle and solid feeds in the same way as bind.
        if (buttonType == ButtonType.SOLID || buttonType == ButtonType.BOTTLE) {
            List<SolidFoodTypeEnum> list = dataRepository.getSolidFoodTypesForFeed(feed);
            if (!list.isEmpty()) {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < list.size(); i++) {
                    SolidFoodTypeEnum sft = list.get(i);
                    stringBuilder.append(context.getString(sft.titleRes));
                    if (i < list.size() - 1) {
                        stringBuilder.append(", ");
                    }
                }
                type = stringBuilder.toString();

                if (list.size() > 1) {
                    typeIconRes = R.drawable.ic_solid_food_multiple;
                } else {
                    typeIconRes = list.get(0).imageRes;
                }
            }
            details = feed.details;
            specialMarks = feed.specialMarks;
        }
        String volume = feed.getFormattedVolumeWithLabelForHistory(context, breastFeedingSettings
                .inOz());
        String comment = feed.comment;
        // Standalone feeds show the side letter on the regular icon. Grouped feeds use the larger,
        // colored letter or the in-group drawable.
        if (!inGroup) {
            setIcon(context, letterForButtonType(context, buttonType), iconRes, -1);
        } else {
            setInGroupIcon(holder, feed);
        }
        int duration = (int) feed.duration;
        // A zero duration shows only the start time and hides the duration line.
        setDates(feed.start, duration, duration == 0);
        setDuration(context, duration);
        setType(context, type, typeIconRes);
        setDetails(details);
        setVolume(context, volume, R.drawable.ic_history_volume);
        setComment(context, comment, feed.reaction);
        setSpecialMarks(context, specialMarks);
        if (ivLastEditor.getVisibility() != View.GONE) {
            ivLastEditor.setVisibility(View.GONE);
        }
        setItemBackgroundColor(RecordType.FEED, context);
        setOnItemViewClick(context, RecordType.FEED, feed.id, -1);
    }

    /**
     * Reads the "measure from end" setting for each type. Custom timers share the sleep setting.
     * Every other type measures from the start.
     */
    private boolean isIntervalFromEnd(@NonNull RecordType recordType) {
        switch (recordType) {
            case FEED:
                return breastFeedingSettings.getIntervalsBetweenFeedingsEnd();
            case PUMP:
                return breastFeedingSettings.getIntervalsBetweenPumpingsEnd();
            case SLEEP:
            case CUSTOM_TIMER:
                return breastFeedingSettings.getIntervalsBetweenSleepsEnd();
        }
        return false;
    }

    /**
     * Shows the interval from startDate to a neighbouring feed. If group is not empty, it uses
     * group[0] when intervals run from the end and the feed from the end of the list otherwise.
     * That feed's duration is subtracted only in the from-end case. The interval type is taken
     * from group[0]'s button type.
     */
    public void setFeedInterval(@NonNull Date startDate, @NonNull List<Feed> group) {
        if (!group.isEmpty()) {
            Feed first = group.get(0);
            ButtonType type = ButtonType.getByPosition(first.type);
            Feed lastFeedForEntity;
            if (isIntervalFromEnd(type)) {
                lastFeedForEntity = group.get(0);
            } else {
                lastFeedForEntity = (Feed) ListAccessor.getFromEnd(1, group);
            }
            setInterval(RecordType.getTypeForButton(type), tvInterval, startDate, lastFeedForEntity
                    .start, lastFeedForEntity.duration);
        } else {
            // With no neighbour, the interval line keeps its space but shows nothing.
            // setRecentInterval may later collapse it.
            tvInterval.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows the editor's avatar bitmap. The image is set again only when the current drawable does
     * not already hold an equal bitmap. Without a bitmap, the first character of the email is used
     * as a placeholder, so the email must be non-empty. A null user gets the default avatar.
     */
    public void setLastEditor(@Nullable RemoteUser remoteUser) {
        if (remoteUser != null) {
            Bitmap bitmap = remoteUser.image();
            if (bitmap != null) {
                Bitmap oldBitmap = null;
                if (ivLastEditor.getDrawable() instanceof RoundedBitmapDrawable) {
                    oldBitmap = ((RoundedBitmapDrawable) ivLastEditor.getDrawable()).getBitmap();
                }
                if (oldBitmap == null || !oldBitmap.equals(bitmap)) {
                    ivLastEditor.setImageBitmap(bitmap);
                }
            } else {
                ivLastEditor.setPlaceholder(remoteUser.email().substring(0, 1));
            }
        } else {
            ivLastEditor.setImageResource(R.drawable.ic_default_avatar);
        }
    }

    /**
     * Measures "since now" for one feed, using the pump or feed interval setting chosen from the
     * feed's button type.
     */
    public void setRecentFeedInterval(Feed feed) {
        setRecentInterval(RecordType.getTypeForButton(ButtonType.getByPosition(feed.type)),
                feed.start, feed.duration);
    }
}
