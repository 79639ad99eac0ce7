/*
 * Bottom sheet that lists events in a RecyclerView, with one button opening EditEventItemsActivity
 * and another dismissing the sheet. Fields are injected in onViewCreated before the adapter is
 * built from them. The adapter is rebuilt in onResume too, so the list is recreated after
 * returning from the edit screen. Both buttons use AddEventClickListener, told apart by index: 0
 * for edit, 1 for close.
 */
package com.meldaro.kids.breastfeeding.dialogs.events;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.dialogs.BaseBottomSheet;
import com.meldaro.kids.breastfeeding.dialogs.events.adapter.EventsAdapter;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;

import javax.inject.Inject;

public class AddEventBottomSheet extends BaseBottomSheet {

    private RecyclerView rvEvents;

    @Inject
    DataRepository dataRepository;

    @Inject
    BreastFeedingSettings breastFeedingSettings;

    @Override
    public DataRepository dataRepository() {
        return dataRepository;
    }

    @Override
    public int layoutResId() {
        return R.layout.bottom_sheet_add_event;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onViewCreated runs before onResume, so rvEvents is already set here. On first display
        // the adapter is therefore built twice.
        refreshEventsAdapter();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // This must come before refreshEventsAdapter below, which passes both injected fields into
        // the adapter.
        BreastFeedingApplication.appComponent.inject(this);
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.button_edit).setOnClickListener(sharedListener(true));
        view.findViewById(R.id.button_close).setOnClickListener(sharedListener(false));
        rvEvents = view.findViewById(R.id.rv_events);
        refreshEventsAdapter();
    }

    private View.OnClickListener sharedListener(boolean edit) {
        return edit ? new AddEventClickListener(this, 0) : new AddEventClickListener(this, 1);
    }

    public static void onEditItemsClick(AddEventBottomSheet sheet, View view) {
        sheet.startEditItems(view);
    }

    public static void onCloseClick(AddEventBottomSheet sheet, View view) {
        sheet.closeSheet(view);
    }

    private void startEditItems(View view) {
        startActivity(new Intent(getContext(), EditEventItemsActivity.class));
    }

    private void closeSheet(View view) {
        dismiss();
    }

    private void refreshEventsAdapter() {
        // A fresh adapter is created on each call instead of updating the existing one.
        EventsAdapter adapter = new EventsAdapter(this, dataRepository, breastFeedingSettings);
        rvEvents.setAdapter(adapter);
    }
}
