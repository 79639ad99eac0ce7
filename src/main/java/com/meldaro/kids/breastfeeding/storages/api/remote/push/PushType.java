package com.meldaro.kids.breastfeeding.storages.api.remote.push;

import com.meldaro.kids.breastfeeding.R;

/**
 * Types for remote notifications.
 */
public enum PushType {

    /**
     * Push about new invite.
     */
    INVITE(R.string.gcm_message_title);

    /**
     * String resource used as the notification title.
     */
    public final int titleResId;

    PushType(int titleResId) {
        this.titleResId = titleResId;
    }
}
