/*
 * Maps one main-screen widget to an ORMLite table row holding its position, its type and a
 * free-form parameters string. Parameters groups the key names used inside that string, and
 * getAnalyticsLabel turns the type into a fixed label.
 */
package com.meldaro.kids.breastfeeding.main.widgets.data;

import androidx.annotation.NonNull;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.meldaro.kids.breastfeeding.entities.db.IdEntity;

@DatabaseTable(tableName = MainWidget.TABLE_MAIN_WIDGET)
public class MainWidget extends IdEntity {

    public final static String TABLE_MAIN_WIDGET = "main_widgets";

    public static final String COLUMN_WIDGET_POSITION = "widget_position";
    public static final String COLUMN_WIDGET_TYPE = "widget_type";
    public static final String COLUMN_WIDGET_COLOR = "widget_color";
    public final static String COLUMN_WIDGET_PARAMETERS = "parameters";

    public interface Parameters {

        //Filters
        String MAIN_FILTERS = "main_filters";
        String RECORD_TYPES = "record_types";
        String DATE_RANGE = "date_range";
        //Events
        String EVENTS_LIMIT = "events_limit";
        String JSON_OBJECT_RECORD = "json_object_record";
        String JSON_OBJECT_ACTIVITY_ID = "json_object_activity_id";
        String JSON_OBJECT_FILTER = "json_object_filter";

    }

    @Deprecated
    @DatabaseField(columnName = COLUMN_WIDGET_COLOR)
    public String colorInHex = "";
    @DatabaseField(columnName = COLUMN_WIDGET_POSITION)
    public int position;
    /**
     * ENUM_STRING stores the constant's name. Renaming a MainWidgetTypes constant therefore stops
     * existing rows from mapping back to it.
     */
    @DatabaseField(columnName = COLUMN_WIDGET_TYPE, dataType = DataType.ENUM_STRING)
    public MainWidgetTypes widgetType;
    @DatabaseField(columnName = COLUMN_WIDGET_PARAMETERS)
    public String parameters = "";

    public MainWidget(@NonNull MainWidgetTypes widgetType) {
        this.widgetType = widgetType;
    }

    /**
     * ORMLite needs a no-argument constructor to build objects for rows read from the table.
     */
    public MainWidget() {
    }

    @NonNull
    public String getAnalyticsLabel() {
        // Types without a case here, the events controller and add-new, fall through to the empty
        // string.
        switch (widgetType) {
            case WIDGET_LAST_EVENTS:
                return "main_widget_last_events";
            case WIDGET_HISTORY:
                return "main_widget_history";
            case WIDGET_STATISTICS:
                return "main_widget_statistics";
        }
        return "";
    }

}
