package com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ui;

/**
 * Told whether the e-mail's account may be signed in or up on this device.
 */
public interface RemoteUserCallback {
    /**
     * true lets the login go on. BabySelectionListener only ever passes true.
     */
    void onResult(boolean isVerifiedPassword);
}
