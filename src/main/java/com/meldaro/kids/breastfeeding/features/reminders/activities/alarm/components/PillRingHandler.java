package com.meldaro.kids.breastfeeding.features.reminders.activities.alarm.components;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

/**
 * Replays the pill's ring animation on message 144, which startPillAnimation queues every two
 * seconds until stopPillAnimation removes it.
 */
public final class PillRingHandler extends Handler {
    public final AlarmControlView view;

    public PillRingHandler(AlarmControlView view) {
        // Bound to the main looper, so the animation always restarts on the UI thread, whichever
        // thread builds the handler.
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        // Any other message code is ignored.
        if (msg.what == 144) {
            view.startPillAnimation();
        }
    }
}
