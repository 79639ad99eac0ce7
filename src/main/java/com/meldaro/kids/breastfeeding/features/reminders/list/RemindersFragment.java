/*
 * Screen listing the current baby's reminders, sorted by record type id. Dependencies are injected
 * in onAttach, and the recycler view is found in onViewCreated. onViewCreated, onResume and
 * babySelected each set a new RemindersAdapter, so changes saved in EditReminderActivity appear
 * when the screen resumes. The action bar title joins the current baby's name with the reminder
 * title, and back pops the host activity to its top.
 */
package com.meldaro.kids.breastfeeding.features.reminders.list;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.BreastFeedingActivity;
import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.components.BaseFragment;
import com.meldaro.kids.breastfeeding.components.interfaces.IAnimate;
import com.meldaro.kids.breastfeeding.components.interfaces.IBackable;
import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.entities.db.Reminder;
import com.meldaro.kids.breastfeeding.features.babies.IBabySelectedListener;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class RemindersFragment extends BaseFragment implements IBabySelectedListener, IBackable, IAnimate {

    private RecyclerView recyclerView;

    @Inject
    DataRepository dataRepository;
    @Inject
    BreastFeedingSettings breastFeedingSettings;

    /**
     * Ascending by recordType.id. Collections.sort is stable, so reminders of the same type keep
     * the order the repository returned.
     */
    public static int compareByRecordType(Reminder item1, Reminder item2) {

        return Integer.compare(item1.recordType.id, item2.recordType.id);
    }

    private List<Reminder> getSortedRemindersForCurrentBaby() {

        // Copied into a new list so the sort does not reorder the list the repository returned.
        List<Reminder> reminders = new ArrayList<>(dataRepository.getRemindersForBabyId(breastFeedingSettings.getCurrentBabyId()));

        Collections.sort(reminders, RemindersFragment::compareByRecordType);
        return reminders;
    }

    /**
     * The host activity must be a BreastFeedingActivity, or the cast throws. Always returns true.
     */
    private boolean save() {

        ((BreastFeedingActivity) getActivity()).popToTop(false);

        return true;
    }

    @Override
    public void babySelected(Baby selectedBaby) {

        // recyclerView stays null until onViewCreated, so a selection before then only updates the
        // title. The cast on the next line needs an AppCompatActivity host with an action bar.
        if (recyclerView != null) {
            final List<Reminder> reminders = getSortedRemindersForCurrentBaby();
            recyclerView.setItemViewCacheSize(reminders.size());
            recyclerView.setAdapter(new RemindersAdapter(getContext(), dataRepository.getRemindersForBabyId(selectedBaby.id), dataRepository, breastFeedingSettings));
        }
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getTitle());
    }

    @Override
    public void back() {

        save();
    }

    @NonNull
    @Override
    public BreastFeedingSettings breastFeedingSettings() {

        return breastFeedingSettings;
    }

    @Override
    public String getScreenName() {

        return "Reminders";
    }

    @Override
    public String getTitle() {

        // Reads the current baby id from the settings on every call, so the title follows
        // whichever baby the settings hold at that moment.
        return dataRepository.getBabyNameById(breastFeedingSettings.getCurrentBabyId()) + " " + getString(R.string.reminder_title);
    }

    @Override
    public void onAttach(@NonNull Context context) {

        // Injection runs first, so dataRepository and breastFeedingSettings are set before
        // onViewCreated and onResume read them.
        BreastFeedingApplication.appComponent.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();

        List<Reminder> reminders = getSortedRemindersForCurrentBaby();
        // A fresh adapter on each resume reloads the reminders from the repository, picking up
        // edits saved while another screen was shown.
        recyclerView.setItemViewCacheSize(reminders.size());
        recyclerView.setAdapter(new RemindersAdapter(getContext(), reminders, dataRepository, breastFeedingSettings));
    }

    @Override
    public int getLayoutRes() {

        return R.layout.fragment_reminders;
    }

    @Override
    public int getNavigationId() {

        return -1;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        List<Reminder> reminders = getSortedRemindersForCurrentBaby();
        recyclerView = view.findViewById(R.id.reminders_recycler_view);
        // The item view cache is set to the number of reminders, so every row can stay cached off
        // screen.
        recyclerView.setItemViewCacheSize(reminders.size());
        recyclerView.setAdapter(new RemindersAdapter(getContext(), reminders, dataRepository, breastFeedingSettings));
    }
}
