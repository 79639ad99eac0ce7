/*
 * Bottom sheet with four option rows for picking a custom value. onCreate reads the activity type
 * id from the fragment arguments, and onViewCreated injects the fields and gives each row a click
 * listener carrying its own option key. Rows differ only in the key passed to their listener.
 */
package com.meldaro.kids.breastfeeding.dialogs;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;

import javax.inject.Inject;

public class CustomValueBottomSheet extends BaseBottomSheet {

    @Inject
    DataRepository dataRepository;
    @Inject
    BreastFeedingSettings breastFeedingSettings;

    /**
     * Set in onCreate from the arguments; it is 0 when the key is absent, because Bundle.getInt
     * defaults to 0.
     */
    int activityTypeId;

    @Override
    public DataRepository dataRepository() {
        return dataRepository;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must not be null, so the sheet has to be created with an arguments bundle
        // before it is shown.
        activityTypeId = getArguments().getInt("custom_value_activity_type");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        BreastFeedingApplication.appComponent.inject(this);
        super.onViewCreated(view, savedInstanceState);

        // The keys do not follow container order: the second container gets option_three and the
        // third gets option_two. The sheet itself is passed as both of the first two listener
        // arguments.
        view.findViewById(R.id.first_option_container).setOnClickListener(new CustomValueClickListener(this, this, "pot_activity_type_option_one"));
        view.findViewById(R.id.second_option_container).setOnClickListener(new CustomValueClickListener(this, this, "pot_activity_type_option_three"));
        view.findViewById(R.id.third_option_container).setOnClickListener(new CustomValueClickListener(this, this, "pot_activity_type_option_two"));
        view.findViewById(R.id.fourth_option_container).setOnClickListener(new CustomValueClickListener(this, this, "pot_activity_type_option_four"));
    }

    @Override
    public int layoutResId() {
        return R.layout.fragment_custom_value;
    }

}
