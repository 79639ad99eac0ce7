package com.my.target.nativeads;

import android.content.Context;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.internal.f_2;
import com.my.target.c7;
import com.my.target.common.MyTargetActivity;
import com.my.target.d;
import com.my.target.f7;
import com.my.target.gb;
import com.my.target.l_2;
import com.my.target.m_2;
import com.my.target.nativeads.views.PromoCardRecyclerView;
import com.my.target.o2_2;
import com.my.target.q_2;
import com.my.target.r0_2;
import com.my.target.s4;
import com.my.target.t4;
import com.my.target.u0_2;
import com.my.target.v0_2;
import com.my.target.v6;
import com.my.target.v9;
import com.my.target.w2_2;
import com.my.target.w7;
import com.my.target.x5;
import com.my.target.y9;
import com.my.target.z0_2;
import com.my.target.z5;
import com.my.tracker.obfuscated.p_2;
import com.my.tracker.obfuscated.r_2;
import com.my.tracker.obfuscated.t;
import com.my.tracker.obfuscated.u;
import com.vungle.ads.BannerView;
import com.vungle.ads.internal.ImpressionTracker;
import com.vungle.ads.internal.platform.AndroidPlatform;
import com.meldaro.kids.breastfeeding.features.babies.BabiesListFragment;
import com.meldaro.kids.breastfeeding.features.babies.BabyCaregiverLoadTarget;
import com.meldaro.kids.breastfeeding.features.babies.BabiesAdapter;
import com.meldaro.kids.breastfeeding.features.babies.BabyViewHolder;
import com.meldaro.kids.breastfeeding.features.babies.EditBabyActivity;
import com.meldaro.kids.breastfeeding.features.babies.SharedUsersAdapter;
import com.meldaro.kids.breastfeeding.features.iap.BillingManager;
import com.meldaro.kids.breastfeeding.features.iap.IAPManager;
import com.meldaro.kids.breastfeeding.features.iap.IPurchaseUpdated;
import com.meldaro.kids.breastfeeding.features.reminders.activities.alarm.AlarmActivity;
import com.meldaro.kids.breastfeeding.features.reminders.activities.alarm.components.AlarmControlView;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.BaseRecordFragment;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withouttable.BreastTabFragment;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withtable.BaseTimeBasedFragment;
import com.meldaro.kids.breastfeeding.features.statistics.tabs.UpdatableFragment;
import com.meldaro.kids.breastfeeding.storages.api.remote.invites.RemoteDataSourceInvites;
import com.meldaro.library.common.utils.AppUtils;

import java.util.List;

/**
 * Shared callback object: {@code kind} selects which behaviour a callback runs,
 * and every callback forwards to {@code target}.
 */
public final class ActionDispatcher implements
        l_2.b,
        c7.b,
        r0_2.a_2,
        o2_2.b,
        s4.b,
        d.a_2,
        u0_2.a_2,
        w7.a_2,
        z0_2.a_2,
        gb.d, z5.b.a_2, OnCompleteListener,
        SkuDetailsResponseListener, p_2.c_2, ImpressionTracker.ImpressionListener,
        OnSuccessListener, RemoteDataSourceInvites.RemoteInviteActionTarget,
        SwipeRefreshLayout.OnRefreshListener,
        PurchasesResponseListener,
        ConsumeResponseListener,
        BillingManager.SubscriptionsListener,
        AlarmControlView.AlarmActionListener,
        UpdatableFragment.GraphDataLoaderCompleteTarget,
        IAxisValueFormatter {

    /**
     * Holds whatever object the chosen kind expects; each callback casts it without a check, so
     * target and kind must be paired correctly at construction.
     */
    public final Object target;
    /**
     * Read only by methods that switch on it; callbacks without a switch ignore it and always cast
     * target to one fixed type.
     */
    public final int kind;

    public ActionDispatcher(Object target, int kind) {
        this.kind = kind;

        this.target = target;
    }

    @Override
    public void a() {
        // The kind code picks the target's type; a kind with no case here falls to the default
        // branch and is cast to z5, so a wrong pairing fails with ClassCastException only when the
        // callback fires.
        switch (kind) {
            case 11:
                final MyTargetActivity targetActivity = (MyTargetActivity) target;

                targetActivity.finish();
                break;
            case 3:
                final PromoCardRecyclerView card = (PromoCardRecyclerView) target;

                PromoCardRecyclerView.a(card);
                break;
            case 9:
                final w2_2 scrollListener = (w2_2) target;

                scrollListener.h();
                break;
            case 7:
                final v0_2 refreshListener = (v0_2) target;
                refreshListener.a();
                break;
            default:
                final z5 controller = (z5) target;

                z5.g(controller);
                break;
        }
    }

    @Override
    public void b() {
        final s4 viewHolderCallback = (s4) target;

        viewHolderCallback.b();
    }

    @Override
    public void c() {
        final x5.e listener = (x5.e) target;

        listener.a();
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List purchases) {
        final BillingManager.SubscriptionsListener listener = (BillingManager.SubscriptionsListener) target;

        BillingManager.deliverSubscriptions(listener, billingResult, purchases);
    }

    @Override
    public void onReceived(List list) {
        final IPurchaseUpdated purchaseUpdated = (IPurchaseUpdated) target;

        IAPManager.deliverFilteredPurchases(purchaseUpdated, list);
    }

    @Override
    public void onTake() {
        final AlarmActivity alarmActivity = (AlarmActivity) target;

        AlarmActivity.launchApp(alarmActivity);
    }

    @Override
    public void onRefresh() {
        final BabiesListFragment fragment = (BabiesListFragment) target;

        BabiesListFragment.onSwipeRefresh(fragment);
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List list) {
        final t detailsHandler = (t) target;

        t.b(detailsHandler, billingResult, list);
    }

    @Override
    public void loadingCompleted() {
        final BaseRecordFragment fragment = (BaseRecordFragment) target;

        BaseRecordFragment.finishLoading(fragment);
    }

    @Override
    public void onSuccess(Object result) {
        final AndroidPlatform androidPlatform = (AndroidPlatform) target;

        // The Task success value is cast to AppSetIdInfo, so this listener should be registered
        // only on a task that produces that type.
        AndroidPlatform.b(androidPlatform, (AppSetIdInfo) result);
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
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
                // The result must be a non-null Boolean; unboxing null would throw
                // NullPointerException before any list change.
                delete = (boolean) ((Boolean) result);

                final BabiesAdapter babiesAdapter = holder.adapter;
                // True removes this baby's row from the list; false reports a declined invite
                // through the adapter's listener and leaves the list unchanged.
                if (delete) {
                    // The position is read before removal so that the same index is used for both
                    // the list removal and the notification; if the two disagree, the adapter and
                    // its data go out of step.
                    final int position = holder.getAdapterPosition();
                    // A holder no longer bound to a row gives RecyclerView.NO_POSITION (-1), and
                    // removing that index throws IndexOutOfBoundsException.
                    babiesAdapter.items.remove(position);
                    babiesAdapter.notifyItemRemoved(position);
                } else {
                    babiesAdapter.inviteListener.inviteDeclined(false);
                }

                break;
            case 20:
                final BabyCaregiverLoadTarget loadTarget = (BabyCaregiverLoadTarget) target;
                users = (List) result;

                final BabiesAdapter adapter = loadTarget.holder.adapter;

                // Filters the loaded users with an f_2 built with code 26 before they reach the
                // shared-users adapter.
                final List filtered = AppUtils.filter(
                        users,
                        new f_2(26)
                );

                // The new adapter is neither kept nor attached here, so any effect must come from
                // its constructor.
                new SharedUsersAdapter(
                        adapter.activity,
                        filtered);

                break;
            default:
                // Every kind other than 19 and 20 lands here and must carry an EditBabyActivity
                // target with a List result.
                final EditBabyActivity babyActivity = (EditBabyActivity) target;
                users = (List) result;

                EditBabyActivity.onSharedUsersLoaded(
                        babyActivity,
                        users);

                break;
        }
    }

    @Override
    public void onImpression(View view) {
        // Kind 16 routes to a banner; every other kind is treated as a native ad.
        switch (kind) {
            case 16:
                final BannerView bannerView = (BannerView) target;

                BannerView.a(bannerView, view);
                break;
            default:
                final com.vungle.ads.NativeAd nativeAd = (com.vungle.ads.NativeAd) target;

                com.vungle.ads.NativeAd.d(nativeAd, view);
                break;
        }
    }

    @Override
    public void a(boolean enabled) {
        final o2_2 handler = (o2_2) target;

        handler.a(enabled);
    }

    @Override
    public void a(List list) {
        final u receiver = (u) target;

        receiver.b(list);
    }

    @Override
    public void onComplete(Task task) {
        final r_2.c_2 callback = (r_2.c_2) target;

        r_2.b.b(
                callback,
                task);
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Kind 28 gives day labels for the breast tab; every other kind uses the time-based
        // fragment's formatter.
        switch (kind) {
            case 28:
                final BreastTabFragment tabFragment = (BreastTabFragment) target;

                return BreastTabFragment.formatDayLabel(
                        tabFragment,
                        value,
                        axis);
            default:
                final BaseTimeBasedFragment fragment = (BaseTimeBasedFragment) target;
                return BaseTimeBasedFragment.formatTimeLabel(
                        fragment,
                        value,
                        axis);
        }
    }

    @Override
    public void a(q_2 adSection, m_2 adError) {
        // Kinds 0 and 2 expect a v6 section, kind 1 an f7 and the rest a y9; the adSection must
        // match the kind or the cast throws.
        switch (kind) {
            case 0:
                // The kind-0 call is made with the section cast to v6 and the error forwarded
                // unchanged.
                NativeAd.a(
                        (NativeAd) target,
                        (v6) adSection,
                        adError);
                break;
            case 1:
                NativeAppwallAd.a(
                        (NativeAppwallAd) target,
                        (f7) adSection,
                        adError);
                break;
            case 2:
                NativeBannerAd.a(
                        (NativeBannerAd) target,
                        (v6) adSection,
                        adError);
                break;
            default:
                final v9 progressListener = (v9) target;
                progressListener.a((y9) adSection, adError);
                break;
        }
    }

    @Override
    public void a(Context context) {
        final t4 receiver = (t4) target;

        receiver.a(context);
    }
}
