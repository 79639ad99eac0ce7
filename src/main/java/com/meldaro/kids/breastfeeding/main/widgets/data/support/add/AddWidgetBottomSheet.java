/*
 * Bottom sheet offering three widget types, last events, history and statistics, each behind its
 * own button. Tapping a button opens a WidgetConfiguratorDialog in creation mode for that type and
 * closes the sheet. The listener passed to setAddMainWidgetListener is forwarded to that dialog.
 * When the theme supports colorized pages, each button's drawables are tinted with the color of
 * the current tab from settings.
 */
package com.meldaro.kids.breastfeeding.main.widgets.data.support.add;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.dialogs.BaseBottomSheet;
import com.meldaro.kids.breastfeeding.entities.WidgetHolderType;
import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.main.widgets.data.support.config.WidgetChangeListener;
import com.meldaro.kids.breastfeeding.main.widgets.data.support.config.WidgetConfiguratorDialog;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.support.utils.UIUtils;

import javax.inject.Inject;

public class AddWidgetBottomSheet extends BaseBottomSheet {

    @Inject DataRepository dataRepository;
    @Inject BreastFeedingSettings breastFeedingSettings;
    @Inject BreastFeedingThemeManager breastFeedingThemeManager;

    private WidgetChangeListener addMainWidgetListener;

    @Override
    public int layoutResId() {
        return R.layout.bottom_sheet_add_widget;
    }

    @Override
    public DataRepository dataRepository() {
        return dataRepository;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Fields are injected before anything else here, so the theme manager and settings used by
        // the button setup below are already set.
        BreastFeedingApplication.appComponent.inject(this);
        super.onViewCreated(view, savedInstanceState);
        addClickListenerToWidgetTypeButton(view, WidgetHolderType.LAST_EVENTS);
        addClickListenerToWidgetTypeButton(view, WidgetHolderType.HISTORY);
        addClickListenerToWidgetTypeButton(view, WidgetHolderType.STATISTICS);
    }

    @SuppressLint("UseCompatTextViewDrawableApis")
    private void addClickListenerToWidgetTypeButton(@NonNull View view, @NonNull final WidgetHolderType type) {
        // The button id comes from the type itself, so each of the three types needs a matching
        // view in bottom_sheet_add_widget or button is null here.
        TextView button = view.findViewById(type.buttonResId);
        button.setOnClickListener(v -> addNewMainWidget(type));
        if (breastFeedingThemeManager.currentThemeIsSupportColorizedPages()){
            button.setCompoundDrawableTintList(ColorStateList.valueOf(
                    UIUtils.getCurrentPageColor(getContext(), breastFeedingSettings.getTab())));
        }
    }

    // -------------
    // Data
    // -------------

    private void addNewMainWidget(@NonNull WidgetHolderType type) {
        // The configurator is shown while this sheet is still attached, because showing it goes
        // through getActivity(). Only then is the sheet dismissed, with state loss allowed.
        showWidgetConfiguratorDialog(type);
        dismissAllowingStateLoss();
    }

    private void showWidgetConfiguratorDialog(@NonNull WidgetHolderType type) {
        Bundle bundle = new Bundle();
        bundle.putString("widget_param_widget_type", type.toString());
        // a new widget has no position yet
        bundle.putInt("widget_param_widget_position", -1);
        // Together with position -1, false marks the dialog as adding a widget rather than editing
        // one.
        bundle.putBoolean("widget_param_widget_is_edit", false);

        WidgetConfiguratorDialog dialog = new WidgetConfiguratorDialog();
        dialog.setArguments(bundle);
        // The field is still null if setAddMainWidgetListener was never called, so set it before a
        // button can be tapped.
        dialog.addWidgetListener(addMainWidgetListener);
        dialog.show(getActivity().getSupportFragmentManager(), "dialog_fragment");
    }

    // -------------
    // Setters
    // -------------

    public void setAddMainWidgetListener(@NonNull WidgetChangeListener addMainWidgetListener) {
        this.addMainWidgetListener = addMainWidgetListener;
    }
}
