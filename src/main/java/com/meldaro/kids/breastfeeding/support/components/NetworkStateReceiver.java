package com.meldaro.kids.breastfeeding.support.components;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.library.common.utils.WebUtils;

/**
 * Registered by the application for connectivity changes; passes the new online state on, and the
 * application tells its network listeners when it changed.
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs for every connectivity broadcast. The application decides whether the state really
        // changed.
        BreastFeedingApplication.setIsOnline(WebUtils.isOnline(context));
    }
}
