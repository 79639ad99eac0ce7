/*
 * Wraps one of two form-state changes of the login screen as a Runnable, so it can be passed on
 * and run later; run() only forwards to the activity's static disable-with-progress or
 * enable-without-progress helper.
 */
package com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ui;

public final class LoginActionRunnable implements Runnable {

    public final RemoteLoginActivity activity;
    // 0 disables the form, any other value enables it again
    public final int id;

    public LoginActionRunnable(RemoteLoginActivity activity, int id) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (id) {
            case 0: {
                RemoteLoginActivity.disableFormAndShowProgress(activity);
                break;
            }
            // Every id other than 0 ends up here, so 1, -1 or any other number all re-enable the
            // form.
            default: {
                RemoteLoginActivity.enableFormAndHideProgress(activity);
                break;
            }
        }
    }
}
