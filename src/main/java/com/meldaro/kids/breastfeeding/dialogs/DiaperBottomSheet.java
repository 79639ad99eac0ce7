/*
 * Shows a bottom sheet for picking a diaper kind: once its dependencies are injected and the base
 * sheet has set up the view, each of the four diaper images gets its own click listener. Each
 * listener carries one Diaper.DiaperType, so the image tapped decides which type is passed on.
 */
package com.meldaro.kids.breastfeeding.dialogs;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.db.Diaper;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;

import javax.inject.Inject;

public class DiaperBottomSheet extends BaseBottomSheet {

    @Inject
    DataRepository dataRepository;

    @Inject
    BreastFeedingSettings breastFeedingSettings;

    /**
     * The layout must contain the four diaper image ids used in onViewCreated; otherwise
     * findViewById returns null and setting the listener throws.
     */
    @Override
    public int layoutResId() {
        return R.layout.fragment_add_diaper;
    }

    @Override
    public DataRepository dataRepository() {
        return dataRepository;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        //init injects
        BreastFeedingApplication.appComponent.inject(this);

        // Injection runs just above, before the base setup, so any use of dataRepository() inside
        // super.onViewCreated gets the injected repository rather than null.
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.clean_diaper_image).setOnClickListener(new DiaperTypeClickListener(this, this, Diaper.DiaperType.CLEAN));
        view.findViewById(R.id.dirty_diaper_image).setOnClickListener(new DiaperTypeClickListener(this, this, Diaper.DiaperType.DIRTY));
        view.findViewById(R.id.wet_diaper_image).setOnClickListener(new DiaperTypeClickListener(this, this, Diaper.DiaperType.WET));
        view.findViewById(R.id.mixed_diaper_image).setOnClickListener(new DiaperTypeClickListener(this, this, Diaper.DiaperType.MIXED));
    }
}
