/*
 * Handles a click on one row of the activity-type editor. It bundles the row's type, holder, two
 * lists and request code into a toggle action. It then either runs that action at once, or passes
 * it with the matching custom service data to a listener behind an alert dialog.
 */
package app.edit.activitytype;

import android.view.View;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.dialogs.BabySelectListener;
import com.meldaro.kids.breastfeeding.entities.db.ActivityType;
import com.meldaro.kids.breastfeeding.entities.db.ServiceData;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;

import java.util.List;

public final class ActivityTypeClickHandler
implements View.OnClickListener {
    public final ActivityTypeEditHolder holder;
    public final ActivityType activityType;
    public final List sourceList;
    public final List targetList;
    public final int requestCode;

    /**
     * The request code comes first here, unlike the field order; all five values go unchanged into
     * a new toggle action on every click.
     */
    public ActivityTypeClickHandler(int n, ActivityType activityType, ActivityTypeEditHolder activityTypeEditHolder, List list, List list2) {
        this.holder = activityTypeEditHolder;
        this.activityType = activityType;
        this.sourceList = list;
        this.targetList = list2;
        this.requestCode = n;
    }

    public final void onClick(View view) {
        ActivityTypeEditHolder activityTypeEditHolder = this.holder;
        ToggleActivityTypeAction toggleAction = new ToggleActivityTypeAction(
                this.requestCode,
                this.activityType,
                activityTypeEditHolder,
                this.sourceList,
                this.targetList
        );

        // Queried on each click rather than cached, so the choice below reflects the repository's
        // data for this type's id at that moment.
        List<ServiceData> customServiceDataList = activityTypeEditHolder.dataRepository.getCustomServiceDataList(
                this.activityType.id
        );

        // Run directly unless the type is used in custom service data; then ask first.
        if (customServiceDataList.isEmpty()) {
            toggleAction.run();
        } else {
            // The action is not run on this branch; it is handed to the listener together with the
            // service data found above.
            BabySelectListener babySelectListener = new BabySelectListener(
                    activityTypeEditHolder,
                    customServiceDataList,
                    toggleAction
            );
            AppUtils.showAlertDialog(
                    activityTypeEditHolder.context,
                    R.string.activity_type_timer_running_title,
                    R.string.activity_type_timer_running_message,
                    R.string.activity_type_timer_running_confirm,
                    babySelectListener,
                    false
            );
        }
    }
}
