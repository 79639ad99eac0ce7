/*
 * Holder for the row whose button opens the add-widget sheet. A click passes the version gate only
 * if the app is the full or unlocked version, or the repository holds fewer than five widgets.
 * When the gate passes, it shows an AddWidgetBottomSheet wired to the adapter's change listener,
 * so a chosen widget ends up in the adapter list. Otherwise it opens the full-version screen.
 */
package com.meldaro.kids.breastfeeding.main.widgets.types.app;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.meldaro.kids.breastfeeding.BreastFeedingActivity;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.main.widgets.data.support.add.AddWidgetBottomSheet;
import com.meldaro.kids.breastfeeding.main.widgets.data.support.config.WidgetChangeListener;
import com.meldaro.kids.breastfeeding.main.widgets.types.BaseMainWidgetsHolder;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;

public class AddComponentWidgetHolder extends BaseMainWidgetsHolder {

    private final WidgetChangeListener addWidgetListener;
    private final DataRepository dataRepository;
    private final BreastFeedingSettings breastFeedingSettings;

    public AddComponentWidgetHolder(@NonNull View itemView, @Nullable BreastFeedingActivity activity,
                                    @NonNull WidgetChangeListener addWidgetListener,
                                    @NonNull DataRepository dataRepository,
                                    @NonNull BreastFeedingSettings breastFeedingSettings) {
        super(itemView, activity);
        this.addWidgetListener = addWidgetListener;
        this.dataRepository = dataRepository;
        this.breastFeedingSettings = breastFeedingSettings;
        initAddButton(itemView);
    }

    private void initAddButton(@NonNull View itemView) {
        itemView.findViewById(R.id.buttonAdd).setOnClickListener(this::showAddWidgetSheet);
    }

    private void showAddWidgetSheet(View v) {
        // With a locked version and five stored widgets, 5 is not below 5 and the full-version
        // screen opens; with four, the sheet is shown.
        if (AppUtils.isFullOrUnlockedVersion(breastFeedingSettings) || dataRepository.getWidgetsCount() < 5) {
            final AddWidgetBottomSheet addWidgetBottomSheet = new AddWidgetBottomSheet();
            addWidgetBottomSheet.setAddMainWidgetListener(addWidgetListener);
            // Needs the activity given at construction to be non-null; the adapter always passes
            // one.
            FragmentManager fm = getActivity().getSupportFragmentManager();
            addWidgetBottomSheet.show(fm, "dialog_fragment");
        } else {
            getActivity().mainNavigator().showFullVersionActivity("add_widget");
        }
    }
}
