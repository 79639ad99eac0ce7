/*
 * Contract a row holder uses to reach its adapter, the shared list of selected activity types, the
 * recorded positions of checked rows, and the checkbox-change callback.
 */
package com.meldaro.kids.breastfeeding.edit.activitytypes.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.entities.db.ActivityType;

import java.util.List;

public interface ActivityTypeSelectTarget {
    RecyclerView.Adapter adapter();
    List<ActivityType> selectedActivityTypes();
    List<Integer> positions();
    void onCheckedChange(@NonNull ActivityType activityType, boolean isEnabled);
}
