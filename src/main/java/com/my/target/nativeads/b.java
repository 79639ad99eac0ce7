package com.my.target.nativeads;

import android.widget.EditText;

import androidx.preference.Preference;

import com.meldaro.kids.breastfeeding.features.babies.BabyViewHolder;
import com.meldaro.kids.breastfeeding.features.babies.EditBabyActivity;
import com.meldaro.kids.breastfeeding.features.settings.SettingsFragment;
import com.meldaro.kids.breastfeeding.storages.api.remote.invites.RemoteDataSourceInvites;
import com.meldaro.kids.breastfeeding.storages.api.remote.invites.RemoteInvite;

/**
 * Shared callback object with two slots: {@code kind} selects the behaviour, and {@code target}
 * and {@code extra} hold what that kind casts them to. Kinds 3 (invite accepted), 5 (invite sent)
 * and 8 (settings listener chain) are written from the callers; the callers' kinds 6 (invite
 * deleted) and 13 (login invites check) have no body in the tree and do nothing.
 */
public final class b implements RemoteDataSourceInvites.RemoteInviteActionTarget, Preference.OnPreferenceChangeListener {
    /**
     * Set once in the constructor; only kind decides their types, and nothing checks them until a
     * callback casts them.
     */
    public final Object target;
    public final Object extra;
    public final int kind;

    public b(Object target, Object extra, int kind) {
        this.target = target;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public void complete(Object result) {
        // Any kind other than 3 or 5 ignores the result.
        switch (kind) {
            case 3:
                // The result is the accept outcome; only an accepted invite reaches the listener.
                if ((Boolean) result) {
                    ((BabyViewHolder) target).adapter.listener.inviteAccepted((RemoteInvite) extra);
                }
                break;
            case 5:
                // Here the result is cast to RemoteInvite, not to Boolean as in kind 3; an
                // instance built with the wrong slots fails with ClassCastException.
                EditBabyActivity.dispatchInviteResult((EditBabyActivity) target, (EditText) extra, (RemoteInvite) result);
                break;
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Ignores kind: any instance used as a preference listener must hold a SettingsFragment
        // and the next listener in the chain.
        return SettingsFragment.dispatchChainPreferenceChange((SettingsFragment) target,
                (Preference.OnPreferenceChangeListener) extra, preference, newValue);
    }
}
