/*
 * Screen for editing event items. After injection it sets up a toolbar with an up button and a
 * title, and fills a RecyclerView with an EventsAdapter built with its flag set to true. It then
 * attaches an ItemTouchHelper driven by EventTouch, which wraps that same adapter. The injected
 * settings and theme manager are exposed to the base activity through the two accessor overrides.
 */
package com.meldaro.kids.breastfeeding.dialogs.events;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.components.TrackableActivity;
import com.meldaro.kids.breastfeeding.components.edit.BaseEditAdapter;
import com.meldaro.kids.breastfeeding.components.edit.BaseEditHolderWithTextIcon;
import com.meldaro.kids.breastfeeding.dialogs.events.adapter.EventTouch;
import com.meldaro.kids.breastfeeding.dialogs.events.adapter.EventsAdapter;
import com.meldaro.kids.breastfeeding.entities.db.EventItem;
import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;

import javax.inject.Inject;

public class EditEventItemsActivity extends TrackableActivity {

    @Inject
    DataRepository dataRepository;

    @Inject
    BreastFeedingSettings breastFeedingSettings;

    @Inject
    BreastFeedingThemeManager breastFeedingThemeManager;

    @Override
    public String getScreenName() {
        // Fixed name this screen reports through the TrackableActivity contract.
        return "Event items";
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
        return R.layout.activity_edit_event_items;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection comes before super.onCreate, so breastFeedingSettings() and
        // breastFeedingThemeManager() return set objects if the base class reads them during its
        // own onCreate.
        BreastFeedingApplication.appComponent.inject(this);
        super.onCreate(savedInstanceState);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar has just installed the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.edit_event_items_title);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        BaseEditAdapter<BaseEditHolderWithTextIcon, EventItem> adapter = new EventsAdapter(true, this, dataRepository);
        recyclerView.setAdapter(adapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(new EventTouch(adapter));
        // The adapter is given the same helper instance that is then attached to the list, so both
        // refer to one touch handler.
        adapter.setTouchHelper(touchHelper);
        touchHelper.attachToRecyclerView(recyclerView);
    }
}
