/*
 * Turns feed broadcasts into calls on the IFeedServiceListener methods that subclasses implement.
 * onReceive accepts three intent shapes: a serialized list of BroadcastItem, a single
 * BroadcastItem, or a bare stop flag with a source and baby id. Any other intent is only logged.
 */
package com.meldaro.kids.breastfeeding.components.feeds;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.components.interfaces.IFeedServiceListener;
import com.meldaro.kids.breastfeeding.entities.BroadcastItem;
import com.meldaro.kids.breastfeeding.entities.ButtonType;
import com.meldaro.kids.breastfeeding.support.config.Logger;

import java.util.List;

public abstract class FeedBroadcastReceiver extends BroadcastReceiver implements IFeedServiceListener {

    /**
     * The expected action comes from the broadcast_update_action string resource. It is compared
     * case-insensitively and only in the single-item and bare-stop branches; the list branch does
     * not check the action.
     */
    public String broadcastAction(@NonNull Context context) {
        return context.getString(R.string.broadcast_update_action);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // For each item in the list, a paused item goes to pauseFeeding, an item in an intent that
        // has a "stop" extra goes to stopFeeding, and any other item goes to update. For "stop"
        // only its presence counts, not its value.
        if(intent.hasExtra("extra_list_broadcast_items")) {
            List<BroadcastItem> list = (List<BroadcastItem>)intent.getSerializableExtra("extra_list_broadcast_items");
            if(list != null) {
                for (BroadcastItem item : list) {
                    ButtonType source = item.source;
                    int activityTypeId = item.activityTypeId;
                    int babyId = item.babyId;
                    String duration = item.counter;
                    boolean isPaused = item.isPaused;

                    // An item without a source is logged and skipped, and the rest of the list is
                    // still handled.
                    if(source == null){
                        Logger.logError("Something wrong, source is null!!! Investigate the issue");
                        continue;
                    }

                    if(isPaused){
                        pauseFeeding(activityTypeId, source, context, duration, babyId);
                    } else if(intent.hasExtra("stop")) {
                        stopFeeding(activityTypeId, source, context, babyId);
                    } else {
                        update(activityTypeId, source, duration, context, babyId);
                    }
                }
            }
        } else if (intent.hasExtra("extra_list_broadcast_item")) {
            BroadcastItem item = (BroadcastItem)intent.getSerializableExtra("extra_list_broadcast_item");
            if(intent.getAction().equalsIgnoreCase(broadcastAction(context))) {
                stopFeeding(item.activityTypeId, item.source, context, item.babyId);
            }
        } else if (intent.getAction().equalsIgnoreCase(broadcastAction(context))
                && intent.getBooleanExtra("stop", false)) {
            // No activity type arrives in this shape, so -1 is passed. A missing baby id also
            // becomes -1, and a missing source arrives as null.
            stopFeeding(-1, (ButtonType)intent.getSerializableExtra("extra_source"), context, intent.getIntExtra("extra_baby_id", -1));
        } else {
            Logger.logError("Something's wrong!!! Investigate the issue");
        }
    }

}
