/*
 * Writes one exported event as one spreadsheet row. The public method first resets the shared
 * per-row text fields to "-". It then dispatches on the entity's runtime type to a filler that
 * sets only the fields that kind of event uses. It formats the start date and time and turns
 * leftover "-" or null values into empty strings. Last, it writes the ten values into the columns
 * listed by Excel.DataIndexes.standardRowAsArray. One instance can be reused for many rows because
 * all per-row state lives in the fields it resets.
 */
package com.meldaro.kids.breastfeeding.features.statistics.excel.statistics.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.ButtonType;
import com.meldaro.kids.breastfeeding.entities.SolidFoodTypeEnum;
import com.meldaro.kids.breastfeeding.entities.db.BaseEntity;
import com.meldaro.kids.breastfeeding.entities.db.Comment;
import com.meldaro.kids.breastfeeding.entities.db.CustomTimer;
import com.meldaro.kids.breastfeeding.entities.db.CustomValue;
import com.meldaro.kids.breastfeeding.entities.db.Diaper;
import com.meldaro.kids.breastfeeding.entities.db.Feed;
import com.meldaro.kids.breastfeeding.entities.db.Measure;
import com.meldaro.kids.breastfeeding.entities.db.Sleep;
import com.meldaro.kids.breastfeeding.entities.enums.FeedUnit;
import com.meldaro.kids.breastfeeding.entities.enums.Reaction;
import com.meldaro.kids.breastfeeding.features.statistics.excel.params.Excel;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.support.utils.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;

public class ExcelStatisticsEntityParser {

    private final Context context;
    private final DataRepository dataRepository;
    private final BreastFeedingSettings breastFeedingSettings;

    /**
     * Scratch values for the row being built, written by the fillRowsFor* methods and read back by
     * addDataToRows; they are not safe to share between concurrent rows.
     */
    private String event;
    private String groupType;
    private String details;
    private String finishTime;
    private String duration;
    private String metrics;
    private String comment;
    private String specialMarks;

    public ExcelStatisticsEntityParser(@NonNull Context context,
                                       @NonNull DataRepository dataRepository,
                                       @NonNull BreastFeedingSettings breastFeedingSettings) {
        this.context = context;
        this.dataRepository = dataRepository;
        this.breastFeedingSettings = breastFeedingSettings;
    }

    /**
     * Entities of a type the dispatcher does not recognise add no cells at all, so the given row
     * stays empty rather than being partly filled.
     */
    public void addDataToRows(@NonNull WritableSheet sheet, @NonNull BaseEntity data, int row) throws WriteException {
        // Reused per row: every text field is set back to "-" so a value from the previous entity
        // cannot leak into this row.
        resetAllCommonFields();

        if (!fillRowsForEvent(data)) return;

        String date = DateUtils.getDateAsStringToExcel(data.start);
        String startTime = DateUtils.timeFormat(context, data.start);

        // The order here is the column order, and it matches the title row written by
        // ExcelStatisticsHeaderConfigurator: date, event, group, details, start, finish, duration,
        // metrics, comment, special marks.
        String[] dataRow = new String[10];
        int i = 0;
        dataRow[i++] = date;
        dataRow[i++] = event;
        dataRow[i++] = groupType;
        dataRow[i++] = details;
        dataRow[i++] = startTime;
        dataRow[i++] = finishTime;
        dataRow[i++] = duration;
        dataRow[i++] = metrics;
        dataRow[i++] = comment;
        dataRow[i++] = specialMarks;

        // Any value equal to "-" in any case is blanked, so a user comment that is just "-" also
        // exports as an empty cell.
        for (int d = 0; d < dataRow.length; d++) {
            if (dataRow[d] == null || dataRow[d].equalsIgnoreCase("-")) dataRow[d] = "";
        }

        // Each value i goes to column standardRowAsArray[i], so that array must have no more than
        // ten entries, or dataRow is read past its end.
        for (int dataIndex = 0; dataIndex < Excel.DataIndexes.standardRowAsArray.length; dataIndex++) {
            sheet.addCell(new Label(Excel.DataIndexes.standardRowAsArray[dataIndex], row, dataRow[dataIndex]));
        }
    }

    /**
     * Returns true only when one of the seven known entity types matched and its fields were
     * filled.
     */
    private boolean fillRowsForEvent(@NonNull BaseEntity data) {
        if (data instanceof Feed) fillRowsForFeed((Feed) data);
        else if (data instanceof Measure) fillRowsForMeasure((Measure) data);
        else if (data instanceof Sleep) fillRowsForSleep((Sleep) data);
        else if (data instanceof Diaper) fillRowsForDiapers((Diaper) data);
        else if (data instanceof Comment) fillRowsForComment((Comment) data);
        else if (data instanceof CustomTimer) fillRowsForCustomTimer((CustomTimer) data);
        else if (data instanceof CustomValue) fillRowsForCustomValue((CustomValue) data);
        else return false;

        return true;
    }

    private void fillRowsForComment(Comment data) {
        event = context.getString(R.string.comment);
        comment = getComment(data.reaction, data.comment);
    }

    private void fillRowsForDiapers(@NonNull Diaper data) {
        event = context.getString(R.string.diaper);
        groupType = data.getTypeAsString(context);
        comment = getComment(data.reaction, data.comment);
    }

    private void fillRowsForSleep(@NonNull Sleep data) {
        event = context.getString(R.string.sleep);
        duration = DateUtils.formatHoursAndMinutes(context, data.duration);
        finishTime = getFinishString(data.start, data.duration);
        comment = getComment(data.reaction, data.comment);
    }

    private void fillRowsForMeasure(@NonNull Measure data) {
        event = context.getString(R.string.tab_measures);
        // Any measure type other than WEIGHT is labelled as height.
        groupType = context.getString(data.measureType == Measure.MeasureType.WEIGHT ? R.string.weight : R.string.height);
        metrics = String.valueOf(data.value);
        comment = getComment(data.reaction, data.comment);
    }

    private void fillRowsForFeed(@NonNull Feed feed) {
        ButtonType type = ButtonType.getByPosition(feed.type);
        // Breast feeds show the app name as the event and the side as the group. Bottle and solid
        // feeds add food types, details and special marks. Pump feeds show which breast was
        // pumped.
        switch (type) {
            case LEFT:
            case RIGHT:
            case BOTH:
                event = context.getString(R.string.app_name);
                groupType = context.getString(type.titleId);
                finishTime = getFinishString(feed.start, (int) feed.duration);
                break;
            case BOTTLE:
                event = context.getString(type.titleId);
                groupType = getConvertedDataFromFeedTypesList(feed);
                details = feed.details;
                specialMarks = feed.specialMarks;
                finishTime = getFinishString(feed.start, (int) feed.duration);
                break;
            // Solid feeds set no finish time, so that column keeps "-" and ends up blank.
            case SOLID:
                event = context.getString(type.titleId);
                groupType = getConvertedDataFromFeedTypesList(feed);
                details = feed.details;
                specialMarks = feed.specialMarks;
                break;
            case PUMP_LEFT:
                event = context.getString(R.string.pump);
                groupType = context.getString(R.string.left_breast);
                finishTime = getFinishString(feed.start, (int) feed.duration);
                break;
            case PUMP_RIGHT:
                event = context.getString(R.string.pump);
                groupType = context.getString(R.string.right_breast);
                finishTime = getFinishString(feed.start, (int) feed.duration);
                break;
            case PUMP_BOTH:
                event = context.getString(R.string.pump);
                groupType = context.getString(R.string.both_breasts);
                finishTime = getFinishString(feed.start, (int) feed.duration);
                break;
        }

        // These lines run for every feed type and overwrite anything the switch set for comment,
        // duration or metrics.
        comment = getComment(feed.reaction, feed.comment);
        duration = DateUtils.formatHoursAndMinutes(context, feed.duration);
        metrics = feed.getFormattedVolume(false);
        // The unit is chosen from the ounce setting and the feed's weight flag and appended after
        // a space. An empty volume therefore still leaves the unit text in the cell.
        metrics += " " + FeedUnit.getUnit(context, breastFeedingSettings.inOz(), feed.isWeightUnits);
    }

    private void fillRowsForCustomTimer(@NonNull CustomTimer data) {
        // The event name is the name of the user-defined activity type, looked up in the
        // repository by id.
        event = dataRepository.getActivityTypeById(data.activityTypeId).getName(context);
        duration = DateUtils.formatHoursAndMinutes(context, data.duration);
        finishTime = getFinishString(data.start, data.duration);
        comment = getComment(data.reaction, data.comment);
    }

    private void fillRowsForCustomValue(@NonNull CustomValue data) {
        event = dataRepository.getActivityTypeById(data.activityTypeId).getName(context);
        groupType = CustomValue.parseValue(context, data.value);
        comment = getComment(data.reaction, data.comment);
    }

    private String getConvertedDataFromFeedTypesList(@NonNull Feed feed) {
        // A feed whose id is -1 gets an empty label without any repository lookup.
        if (context == null || feed.id == -1) return "";

        List<SolidFoodTypeEnum> types = dataRepository.getSolidFoodTypesForFeed(feed);

        if (types.isEmpty()) {
            return "";
        }

        if (types.size() == 1) {
            return types.get(0).getTitle(context);
        }

        // Joins two or more titles with ", ", for example two types A and B give "A, B".
        StringBuilder acc = new StringBuilder();

        for (int i = 0; i < types.size(); i++) {
            acc.append(types.get(i).getTitle(context));
            if (i < types.size() - 1) {
                acc.append(", ");
            }
        }
        return acc.toString();
    }

    private String getFinishString(Date startTime, int sec) {
        // A zero duration means no finish time, which gives an empty string rather than the start
        // time.
        if (sec == 0) {
            return "";
        }

        // The finish time is the start plus the duration in seconds: a start of 10:15:00 with 1800
        // seconds gives 10:45, formatted for the device locale.
        Calendar cal = Calendar.getInstance();
        cal.setTime(startTime);
        cal.add(Calendar.SECOND, sec);
        return DateUtils.timeFormat(context, cal.getTime());
    }

    private String getComment(Reaction reaction, String comment) {
        StringBuilder builder = new StringBuilder();

        // Negative and neutral reactions get their own emoticon prefix. Any other reaction value
        // falls through to the default one.
        if (reaction != null) {
            switch (reaction) {
                case NEGATIVE:
                    builder.append("(:() ");
                    break;
                case NEUTRAL:
                    builder.append("(:|) ");
                    break;
                default:
                    builder.append("(:)) ");
                    break;
            }
        }

        // With neither a reaction nor a comment this returns "", which replaces the "-" set by the
        // reset.
        if (comment != null) {
            builder.append(comment);
        }

        return builder.toString();
    }

    private void resetAllCommonFields() {
        event = "-";
        groupType = "-";
        details = "-";
        finishTime = "-";
        duration = "-";
        metrics = "-";
        comment = "-";
        specialMarks = "-";
    }
}
