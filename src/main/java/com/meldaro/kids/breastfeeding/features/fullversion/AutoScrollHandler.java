/*
 * Advances the paywall feature carousel: each message smoothly scrolls to the item after the last
 * visible one, or back to item 0 when the last item shows, then reposts itself.
 */
package com.meldaro.kids.breastfeeding.features.fullversion;

import android.os.Handler;
import android.os.Message;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Handler for auto-scrolling of {@link FullVersionActivity2} features list
 */
public final class AutoScrollHandler extends Handler {

	public final FullVersionActivity2 activity;

	public AutoScrollHandler(FullVersionActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		FullVersionActivity2 activity = this.activity;
		LinearLayoutManager layoutManager = (LinearLayoutManager) activity.fullVersionFeatures.getLayoutManager();
		int lastScrolledPosition = layoutManager.findLastVisibleItemPosition();
		if (lastScrolledPosition == (activity.fullVersionFeatures.getAdapter().getItemCount() - 1)) {
			activity.fullVersionFeatures.smoothScrollToPosition(0);
		} else {
			activity.fullVersionFeatures.smoothScrollToPosition(lastScrolledPosition + 1);
		}
		// What 1 matches the activity's HANDLER_MESSAGE, so its removeMessages calls stop this
		// self-repeating loop.
		activity.timer.sendEmptyMessageDelayed(1, 3500L);
	}
}
