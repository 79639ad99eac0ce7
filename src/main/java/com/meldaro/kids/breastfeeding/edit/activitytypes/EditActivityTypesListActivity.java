package com.meldaro.kids.breastfeeding.edit.activitytypes;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.components.TrackableActivity;
import com.meldaro.kids.breastfeeding.edit.activitytypes.adapter.ActivityTypesAdapter;
import com.meldaro.kids.breastfeeding.features.solid.CustomActivitiesTouchCallback;
import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.remoteconfig.api.BreastFeedingRemoteConfig;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;

import javax.inject.Inject;

/**
 * Lists every activity type to switch it on or off and drag it into order; each change is saved
 * at once by the adapter.
 */
public class EditActivityTypesListActivity extends TrackableActivity {

    @Inject
    DataRepository dataRepository;

    @Inject
    BreastFeedingSettings breastFeedingSettings;

    @Inject
    BreastFeedingRemoteConfig breastFeedingRemoteConfig;

    @Inject
    BreastFeedingThemeManager breastFeedingThemeManager;

    @Override
    public String getScreenName() {
        return "Activity types";
    }

    @Override
    public BreastFeedingSettings breastFeedingSettings() {
        return breastFeedingSettings;
    }

    @NonNull
    @Override
    public BreastFeedingThemeManager breastFeedingThemeManager() {
        return breastFeedingThemeManager;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_edit_activity_types;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection must come before super.onCreate, because TrackableActivity.onCreate reads the
        // settings and the theme manager.
        BreastFeedingApplication.appComponent.inject(this);
        super.onCreate(savedInstanceState);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.edit_activity_types_title);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        ActivityTypesAdapter adapter = new ActivityTypesAdapter(dataRepository, breastFeedingSettings);
        recyclerView.setAdapter(adapter);
        // The callback works on this adapter. The adapter receives the helper before it is
        // attached.
        ItemTouchHelper touchHelper = new ItemTouchHelper(new CustomActivitiesTouchCallback(adapter));
        adapter.setTouchHelper(touchHelper);
        // Attaching routes the list's touch events to the helper; without it no drag reaches the
        // callback.
        touchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes this screen directly, without going through a parent activity.
        finish();
        return true;
    }
}
