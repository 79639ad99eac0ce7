/*
 * Dispatches clicks on the tutorial start screen to FragmentTutorialStart's static handlers,
 * picking start, login, join or skip by the kind fixed at construction, so one class serves
 * several buttons.
 */
package com.meldaro.kids.breastfeeding.features.tutorial;

import android.view.View;

public final class StartClickListener implements View.OnClickListener {
    public final int kind;
    public final FragmentTutorialStart start;

    public StartClickListener(FragmentTutorialStart fragmentTutorialStart, int kind) {
        this.kind = kind;
        this.start = fragmentTutorialStart;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Any kind above 2 falls through to the skip handler.
        switch (this.kind) {
            case 0:
                FragmentTutorialStart.onStartClick(this.start, view);
                break;
            case 1:
                FragmentTutorialStart.onLoginClick(this.start, view);
                break;
            case 2:
                FragmentTutorialStart.onJoinClick(this.start, view);
                break;
            default:
                FragmentTutorialStart.onSkipClick(this.start, view);
                break;
        }
    }
}
