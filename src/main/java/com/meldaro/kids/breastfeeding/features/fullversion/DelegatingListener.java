/*
 * Relays billing-manager callbacks; the mode sets what owner and payload hold. Modes 0 and 1 work
 * as a pair. Mode 1 takes a first list and asks the activity's manager for owned subscriptions
 * through a mode 0 listener. That listener appends the subscriptions to the first list and hands
 * the merged list to the listener held as mode 1's payload. Mode 2 does the same merge for
 * OwnedItemsListener, and the other modes finish a full-version purchase made from
 * FullVersionFragment.
 */
package com.meldaro.kids.breastfeeding.features.fullversion;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.meldaro.kids.breastfeeding.BreastFeedingActivity;
import com.meldaro.kids.breastfeeding.IapListener;
import com.meldaro.kids.breastfeeding.features.iap.FullVersionFragment;
import com.meldaro.kids.breastfeeding.features.iap.IIAPManagerListener;
import com.meldaro.kids.breastfeeding.features.iap.ui.IIAPManagerListenerImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DelegatingListener extends IIAPManagerListenerImpl {
    public final int mode;
    public final Object owner;
    public final Object payload;

    public DelegatingListener(Object owner, Object payload, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public void onIAPManagerInitialized() {
        // Only mode 3 changes initialization: it requests details of the single "full_version"
        // in-app product and passes itself as owner of the IapListener. All other modes keep the
        // base behaviour.
        switch (this.mode) {
        case 3:
            ((FullVersionFragment) this.owner).iapManager
                    .getDetails("inapp", Collections.singletonList("full_version"), new IapListener(this, 1));
            return;
        default:
            super.onIAPManagerInitialized();
            return;
        }
    }

    @Override
    public final void onPurchasesUpdated(List result) {
        switch (this.mode) {
        case 0: {
            // Merge the purchases carried by this listener with the new ones and pass them on
            ArrayList merged = new ArrayList<>((List) this.payload);
            merged.addAll(result);
            ((IIAPManagerListener) ((DelegatingListener) this.owner).payload).onPurchasesUpdated(merged);
            return;
        }
        case 1:
            ((FullVersionActivity2) this.owner).iapManager.getOwnedItems("subs", new DelegatingListener(this, result, 0));
            return;
        case 2: {
            ArrayList merged = new ArrayList<>((List) this.payload);
            merged.addAll(result);
            ((IIAPManagerListener) ((OwnedItemsListener) this.owner).extra).onPurchasesUpdated(merged);
            return;
        }
        default: {
            // Result of a completed full-version purchase: the flag is stored. Inside the main
            // activity, the stack is popped and the full version enabled. Otherwise the host
            // activity finishes with -1.
            boolean fromMainActivity = (Context) this.payload instanceof BreastFeedingActivity;
            Fragment fragment = (FullVersionFragment) this.owner;
            ((FullVersionFragment) fragment).breastFeedingSettings().setFullVersion(true);
            if (fromMainActivity) {
                BreastFeedingActivity activity = (BreastFeedingActivity) fragment.getActivity();
                activity.popToTop(false);
                activity.setFullVersion();
            } else {
                fragment.getActivity().setResult(-1);
                fragment.getActivity().finish();
            }
            return;
        }
        }
    }
}
