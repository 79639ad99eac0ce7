/*
 * Routes a toggle on the tutorial setup page to one of three static handlers of
 * FragmentTutorialSetup, chosen by the kind fixed at construction, passing the fragment, the
 * button and its new checked state.
 */
package com.meldaro.kids.breastfeeding.features.tutorial;

import android.widget.CompoundButton;

public final class SetupCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final FragmentTutorialSetup setup;

    public SetupCheckedListener(FragmentTutorialSetup fragmentTutorialSetup, int kind) {
        this.kind = kind;
        this.setup = fragmentTutorialSetup;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Kind 0 goes to pumpings and 1 to feedings; any other value, not only 2, goes to
        // activities.
        switch (this.kind) {
            case 0:
                FragmentTutorialSetup.onPumpingsCheckChanged(this.setup, compoundButton, isChecked);
                break;
            case 1:
                FragmentTutorialSetup.onFeedingsCheckChanged(this.setup, compoundButton, isChecked);
                break;
            default:
                FragmentTutorialSetup.onActivitiesCheckChanged(this.setup, compoundButton, isChecked);
                break;
        }
    }
}
