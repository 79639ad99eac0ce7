/*
 * Drives the once-per-second tick of TimeService. Each message scans every stored timer. Timers
 * past their limit have their notification cancelled. The others are added to a broadcast list and
 * have their notification refreshed when it is missing or stale. The handler then broadcasts the
 * list, posts its next tick and lets the service stop itself.
 */
package com.meldaro.kids.breastfeeding.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.BroadcastItem;
import com.meldaro.kids.breastfeeding.entities.ButtonType;
import com.meldaro.kids.breastfeeding.entities.db.ServiceData;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;

import java.util.ArrayList;

public final class TimeServiceHandler extends Handler {
    public final TimeService timeService;

    @Override
    public final void dispatchMessage(Message message) {
        Intent intent = new Intent();
        intent.setAction(this.timeService.getString(R.string.broadcast_id_update_service_result));
        ArrayList arrayList = new ArrayList();
        for (ServiceData serviceData : this.timeService.dataRepository.getServiceData()) {
            TimeService timeService = this.timeService;
            long calculateDuration = timeService.calculateDuration(serviceData);
            // A timer exactly at its limit counts as expired, and it is left out of the broadcast
            // list.
            if (calculateDuration >= timeService.getLimit(serviceData)) {
                this.timeService.cancelNotificationByLimit(serviceData, TimeServiceAction.NONE);
            } else {
                arrayList.add(new BroadcastItem(ButtonType.getByPosition(serviceData.sourcePosition), serviceData.activityTypeId, serviceData.babyId, this.timeService.getTimeFormatted(calculateDuration), serviceData.isPaused.booleanValue()));
                NotificationItem notificationItem = this.timeService.getNotificationItem(serviceData);
                // With no tracked item, the notification is rebuilt but nothing records its minute
                // yet.
                if (notificationItem == null) {
                    this.timeService.updateNotification(serviceData, false);
                } else if (notificationItem.needForceUpdate || calculateDuration / 60 > notificationItem.digit) {
                    // Refresh the notification only when a new minute has started or an update is forced
                    this.timeService.updateNotification(serviceData, false);
                    // digit is updated after the refresh. For example, a duration of 125 gives
                    // 125/60 = 2; if digit was 1, the notification is refreshed and digit becomes
                    // 2, so durations 126 to 179 skip it.
                    notificationItem.digit = (int) (calculateDuration / 60);
                    notificationItem.needForceUpdate = false;
                }
            }
        }
        // The list is broadcast even when empty, which lets receivers clear buttons whose timers
        // ended.
        intent.putExtra("extra_list_broadcast_items", arrayList);
        AppUtils.sendImplicitBroadcastForUpdateButtons(this.timeService, intent);
        // The next tick is posted before stopServiceIfNeeded, so the loop keeps scheduling itself
        // until something removes the pending message.
        sendEmptyMessageDelayed(42, 1000L);
        this.timeService.stopServiceIfNeeded();
    }

    public TimeServiceHandler(TimeService timeService, Looper looper) {
        super(looper);
        this.timeService = timeService;
    }
}
