/*
 * Runs the timed end of the tutorial's last page. A 3000 message swaps in the closing text and
 * queues a 1000 message one second later. The 1000 message then hands control to the hosting
 * TutorialActivity with action 14. Any message is dropped while the page fragment is not added, so
 * a page that has left its activity never touches its views or getActivity().
 */
package com.meldaro.kids.breastfeeding.features.tutorial;

import android.os.Handler;
import android.os.Message;

import com.meldaro.kids.breastfeeding.R;

public final class LastPageHandler extends Handler {
    public final FragmentTutorialLastPage page;

    public LastPageHandler(FragmentTutorialLastPage fragmentTutorialLastPage) {
        this.page = fragmentTutorialLastPage;
    }

    // 3000 shows the final message and schedules 1000, which finishes the tutorial
    @Override // android.os.Handler
    public final void dispatchMessage(Message message) {
        FragmentTutorialLastPage fragmentTutorialLastPage = this.page;
        if (fragmentTutorialLastPage.isAdded()) {
            int what = message.what;
            if (what != 1000) {
                if (what == 3000) {
                    fragmentTutorialLastPage.tvMessage.setText(fragmentTutorialLastPage.getContext().getString(R.string.tutorial_go));
                    fragmentTutorialLastPage.handler.sendEmptyMessageDelayed(1000, 1000L);
                    return;
                }
                return;
            }
            ((TutorialActivity) fragmentTutorialLastPage.getActivity()).onClickActions(14);
        }
    }
}
