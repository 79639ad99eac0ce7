/*
 * Wraps one of two EditBabyActivity click dispatchers, chosen once at construction, so one
 * listener class can serve both the auth controls and the invite controls.
 */
package com.meldaro.kids.breastfeeding.features.babies;

import android.view.View;

public final class EditBabyClickListener implements View.OnClickListener {

    public final EditBabyActivity activity;

    /**
     * A position of 0 routes clicks to onAuthClick. Every other value routes them to
     * onInviteClick.
     */
    public EditBabyClickListener(EditBabyActivity activity, int position) {
        switch (position) {
            // Reached for any value but 0, so 1 or -1 both pick the invite dispatcher.
            default: {
                onClick = view -> EditBabyActivity.dispatchInviteClick(activity, view);
                break;
            }
            case 0: {
                onClick = view -> EditBabyActivity.dispatchAuthClick(activity, view);
                break;
            }
        }
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        onClick.onClick(v);
    }

    private final View.OnClickListener onClick;
}
