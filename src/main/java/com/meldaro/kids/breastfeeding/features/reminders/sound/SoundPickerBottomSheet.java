/*
 * Bottom sheet that lists reminder sounds for EditReminderActivity, which must be its host because
 * getActivity() is cast to it. onViewCreated seeds a SoundPickerAdapter with the activity's
 * current sound and passes itself as the adapter's ActionsCustomSound. A custom pick therefore
 * goes to the activity's file explorer, and checkSoundFile(true) then marks CUSTOM. When the view
 * is destroyed, the final selection goes back to the activity and the preview player is released.
 */
package com.meldaro.kids.breastfeeding.features.reminders.sound;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.dialogs.BaseBottomSheet;
import com.meldaro.kids.breastfeeding.features.reminders.activities.EditReminderActivity;
import com.meldaro.kids.breastfeeding.storages.DataRepository;

import javax.inject.Inject;

public class SoundPickerBottomSheet extends BaseBottomSheet implements ActionsCustomSound {

    @Inject
    DataRepository dataRepository;

    private RecyclerView soundTypes;
    private SoundPickerAdapter soundPickerAdapter;
    private EditReminderActivity editReminderActivity;

    @Override
    public int layoutResId() {
        return R.layout.bottom_sheet_sound_picker;
    }

    @Override
    public DataRepository dataRepository() {
        return dataRepository;
    }

    @Override
    public void checkSoundFile(boolean soundSelected){
        // False keeps whatever was selected before the custom pick.
        if (soundSelected) {
            soundPickerAdapter.selectCustomSoundType();
        }
    }

    @Override
    public void onDestroyView() {
        // Reports before super.onDestroyView; the adapter fetched next is the same
        // soundPickerAdapter.
        editReminderActivity.soundSelected(soundPickerAdapter.getSelectedSoundType());
        SoundPickerAdapter sps = (SoundPickerAdapter) soundTypes.getAdapter();
        sps.releasePlayer();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Injection comes before super.onViewCreated, so dataRepository() is already set during
        // any base-class setup.
        BreastFeedingApplication.appComponent.inject(this);
        super.onViewCreated(view, savedInstanceState);
        editReminderActivity = (EditReminderActivity) getActivity();
        soundPickerAdapter = new SoundPickerAdapter(
                editReminderActivity.selectedSoundType(),
                this);
        soundTypes = view.findViewById(R.id.recycler_select_sounds);
        soundTypes.setAdapter(soundPickerAdapter);
    }

    @Override
    public void openSoundSelector() {
        editReminderActivity.openFileExplorer();
    }
}
