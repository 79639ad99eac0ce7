/*
 * Holds one row of the activity-type editor plus the context, data repository, settings and
 * selection target that click handling and its own methods use. trackChange reports an on or off
 * change to analytics under a label for the type. toggleType may refresh one other adapter item,
 * then flips the row's visibility checkbox and passes the new state to the target.
 */
package app.edit.activitytype;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.components.edit.BaseEditHolderWithImageIcon;
import com.meldaro.kids.breastfeeding.edit.activitytypes.adapter.ActivityTypeSelectTarget;
import com.meldaro.kids.breastfeeding.entities.db.ActivityType;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.support.config.Logger;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;

import java.util.List;

public final class ActivityTypeEditHolder
extends BaseEditHolderWithImageIcon {
    public final ActivityTypeSelectTarget target;
    public final RadioButton radioButton;
    public final Context context;
    public final DataRepository dataRepository;
    public final BreastFeedingSettings settings;

    public ActivityTypeEditHolder(
            View view,
            DataRepository dataRepository,
            BreastFeedingSettings breastFeedingSettings,
            ActivityTypeSelectTarget activityTypeSelectTarget) {
        super(view);
        this.context = view.getContext();
        this.dataRepository = dataRepository;
        this.settings = breastFeedingSettings;
        this.target = activityTypeSelectTarget;
        this.radioButton = view.findViewById(R.id.radioButton);
    }

    /**
     * Default types get a fixed label by id, 1 to 11, and other types use their record type's
     * string in lower case. For example, default id 7 switched off sends action
     * "activity_type_off" with label "bath". A default type with any other id logs an error and
     * leaves the label null, so nothing is tracked.
     */
    public final void trackChange(ActivityType activityType, boolean bl) {
        String string;
        String string2 = bl ? "activity_type_on" : "activity_type_off";
        if (activityType.isDefault) {
            switch (activityType.id) {
                default: {
                    string = null;
                    Logger.logError("No such @activityTypeId! Nothing to return");
                    break;
                }
                case 11: {
                    string = "play";
                    break;
                }
                case 10: {
                    string = "massage";
                    break;
                }
                case 9: {
                    string = "potty";
                    break;
                }
                case 8: {
                    string = "tummy";
                    break;
                }
                case 7: {
                    string = "bath";
                    break;
                }
                case 6: {
                    string = "walk";
                    break;
                }
                case 5: {
                    string = "pillster";
                    break;
                }
                case 4: {
                    string = "comments";
                    break;
                }
                case 3: {
                    string = "measures";
                    break;
                }
                case 2: {
                    string = "diapers";
                    break;
                }
                case 1: {
                    string = "sleep";
                }
            }
        } else {
            // The label follows RecordType's toString, so for a constant printed by its name, such
            // as CUSTOM_TIMER, it would be "custom_timer".
            string = activityType.recordType.toString().toLowerCase();
        }
        if (string != null) {
            boolean bl2 = this.settings.isAnalyticsEnabled();
            AppUtils.track(this.context, "edit_activity_type", string2, string, bl2);
        }
    }

    /**
     * When the list holds exactly n items, one adapter position is refreshed. It is the position
     * of the first element returned by filtering with mode 0, which passes anything not equal to
     * the toggled type. With list [A, B], n = 2 and A toggled, B's position is notified. If no
     * element passes, get(0) throws.
     */
    public final void toggleType(ActivityType activityType, List list, int n) {
        Object object;
        int cond = list.size() == n ? 1 : 0;
        if (cond != 0) {
            object = com.meldaro.library.common.utils.AppUtils.filter(list, new ActivityTypePredicate(
                    0,
                    activityType
            )).get(0);
            this.target.adapter().notifyItemChanged(((ActivityType)object).position);
        }
        CompoundButton checkBox = this.cbVisible;
        // The checkbox is inverted before it is read again, so the target receives the new state
        // rather than the old one.
        checkBox.setChecked(!checkBox.isChecked());
        this.target.onCheckedChange(activityType, this.cbVisible.isChecked());
    }
}
