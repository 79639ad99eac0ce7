/*
 * Adapts one object to three callback interfaces: purchase-query and consume responses go to
 * static BillingManager methods, and invite completion is routed by kind to either a baby list row
 * or the edit screen. Each callback casts target, so the creator must pair kind with a matching
 * target type, or a ClassCastException is thrown when the callback fires.
 */
package com.my.target.nativeads;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.meldaro.kids.breastfeeding.features.babies.BabiesAdapter;
import com.meldaro.kids.breastfeeding.features.babies.BabyViewHolder;
import com.meldaro.kids.breastfeeding.features.babies.EditBabyActivity;
import com.meldaro.kids.breastfeeding.features.iap.BillingManager;
import com.meldaro.kids.breastfeeding.storages.api.remote.invites.RemoteDataSourceInvites;

import java.util.List;

/**
 * Shared callback object: {@code kind} selects which behaviour a callback runs,
 * and every callback forwards to {@code target}.
 */
public final class ActionDispatcher implements
        RemoteDataSourceInvites.RemoteInviteActionTarget,
        PurchasesResponseListener,
        ConsumeResponseListener {

    public final Object target;
    /**
     * Only complete reads kind: 19 selects the list-row branch, and any other value selects the
     * edit-screen branch.
     */
    public final int kind;

    public ActionDispatcher(Object target, int kind) {
        this.kind = kind;

        this.target = target;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List purchases) {
        // The billing callbacks ignore kind, so an instance handed to the purchases query needs a
        // SubscriptionsListener target whatever its kind.
        final BillingManager.SubscriptionsListener listener = (BillingManager.SubscriptionsListener) target;

        BillingManager.deliverSubscriptions(listener, billingResult, purchases);
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        // An instance passed as a consume listener needs a BillingManager target, again regardless
        // of kind.
        final BillingManager billingManager = (BillingManager) target;

        BillingManager.onConsumeResult(billingManager, billingResult, purchaseToken);
    }

    @Override
    public void complete(Object result) {
        final List users;
        final boolean delete;
        switch (kind) {
            case 19:
                final BabyViewHolder holder = (BabyViewHolder) target;
                // The result must be a non-null Boolean, because unboxing null throws
                // NullPointerException.
                delete = (boolean) ((Boolean) result);

                final BabiesAdapter babiesAdapter = holder.adapter;
                if (delete) {
                    final int position = holder.getAdapterPosition();
                    // A holder no longer bound to a row gives RecyclerView.NO_POSITION (-1), and
                    // removing that index would throw IndexOutOfBoundsException, so it is skipped.
                    if (position != -1) {
                        // The backing list shrinks before notifyItemRemoved runs, so the adapter's
                        // item count already reflects the removal when it is notified.
                        babiesAdapter.babies.remove(position);
                        babiesAdapter.notifyItemRemoved(position);
                    }
                } else {
                    babiesAdapter.listener.inviteDeclined(false);
                }

                break;
            default:
                // Every kind other than 19 lands here and must carry an EditBabyActivity
                // target with a List result.
                final EditBabyActivity babyActivity = (EditBabyActivity) target;
                users = (List) result;

                EditBabyActivity.dispatchInvitesLoaded(
                        babyActivity,
                        users);

                break;
        }
    }
}
