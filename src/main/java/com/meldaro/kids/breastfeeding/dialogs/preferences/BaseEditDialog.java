/*
 * Base for preference dialogs built from a subclass layout with a save button and a cancel button.
 * Subclasses supply the layout, the save listener and the theme manager. onViewCreated wires both
 * buttons and, when the current theme supports colourized pages, tints their text with the colour
 * passed to setColor.
 */
package com.meldaro.kids.breastfeeding.dialogs.preferences;

import app.callbacks.DelegatingClickListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.components.BaseDialog;
import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;

public abstract class BaseEditDialog extends BaseDialog {

    /**
     * Stays 0 unless setColor runs before onViewCreated, and it is read only there, so a later
     * call does not recolour buttons already shown.
     */
    private int color;

    // Called by DelegatingClickListener when the cancel button is clicked.
    public static void dispatchCancelClick(BaseEditDialog dialog, View view) {
        dialog.onCancelClicked(view);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getDialogFragmentLayout(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout from getDialogFragmentLayout must contain button_save and button_cancel, or
        // the setOnClickListener calls below fail on null.
        Button okButton = view.findViewById(R.id.button_save);
        okButton.setOnClickListener(getSaveListener());
        Button cancelButton = view.findViewById(R.id.button_cancel);
        // Code 20 makes DelegatingClickListener route the click back to dispatchCancelClick, which
        // only dismisses, so nothing is saved.
        cancelButton.setOnClickListener(new DelegatingClickListener(this, 20));
        // The subclass must have its manager ready at this point; both subclasses shown inject it
        // before they call this method.
        BreastFeedingThemeManager manager = breastFeedingThemeManager();
        if (manager.currentThemeIsSupportColorizedPages()) {
            okButton.setTextColor(color);
            cancelButton.setTextColor(color);
        }
    }

    public abstract int getDialogFragmentLayout();

    @NonNull
    public abstract View.OnClickListener getSaveListener();

    private void onCancelClicked(View v) {
        dismiss();
    }

    @NonNull
    public abstract BreastFeedingThemeManager breastFeedingThemeManager();

    public void setColor(int color) {
        this.color = color;
    }

}
