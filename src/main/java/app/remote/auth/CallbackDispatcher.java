package app.remote.auth;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.core.os.CancellationSignal;
import androidx.transition.FragmentTransitionSupport;
import androidx.transition.Transition;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.k_2;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewManager;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;
import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;
import com.my.target.b;
import com.my.target.common.models.ImageData;
import com.my.target.l_2;
import com.my.target.la;
import com.my.target.m_2;
import com.my.target.o2_2;
import com.my.target.q_2;
import com.my.target.s5;
import com.my.target.y0_2;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.SignUpCallback;
import com.meldaro.kids.breastfeeding.BreastFeedingActivity;
import com.meldaro.kids.breastfeeding.features.iap.IAPManager;
import com.meldaro.kids.breastfeeding.features.iap.IPurchaseUpdated;
import com.meldaro.kids.breastfeeding.remoteconfig.impl.BreastfeedingRemoteConfigImpl;
import com.meldaro.kids.breastfeeding.storages.api.local.backup.create.BackupCallback;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.targets.AuthResult;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.targets.AuthTarget;
import com.meldaro.kids.breastfeeding.storages.impl.local.ormlite.backup.OrmLiteBackupProvider;
import com.meldaro.kids.breastfeeding.storages.impl.remote.parse.ParseServerUserManager;
import com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ParseServerAuth;
import com.meldaro.kids.breastfeeding.support.config.Logger;
import com.yandex.mobile.ads.common.InitializationListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

// Shared callback; mode picks the target where one interface method serves several callers.
public final class CallbackDispatcher implements SignUpCallback, SynchronizationGuard.CriticalSection, CancellationSignal.OnCancelListener, k_2, SuccessContinuation, Continuation, OnSuccessListener, l_2.b, o2_2.b, la.a_2, SkuDetailsResponseListener, OnCompleteListener, InitializationListener {

    /**
     * The meaning of owner, first and second depends on which interface method is called and,
     * where shared, on mode.
     */
    public final Object owner;
    public final Object first;
    public final Object second;
    public final int mode;

    public CallbackDispatcher(Object owner, Object first, Object second, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    /**
     * Here owner must hold a WeakReference, first an ImageData and second an o2_2.b.
     */
    @Override
    public final void a(boolean success) {
        ImageData image = (ImageData) first;
        o2_2.a((WeakReference) owner, image, (o2_2.b) second, success);
    }

    @Override
    public final Object then(Task task) {
        // Mode 6 routes to FirebaseRemoteConfig; every other mode goes to
        // ConfigRealtimeHttpClient.
        switch (mode) {
            case 6: {
                return FirebaseRemoteConfig.h(((FirebaseRemoteConfig) owner), (Task) first, (Task) second, task);
            }

            default: {
                return ConfigRealtimeHttpClient.b(((ConfigRealtimeHttpClient) owner), (Task) first, (Task) second, task);
            }
        }
    }

    /**
     * Sign-up result: owner is the LogInStatusHandler, first the ParseUser that signed up and
     * second the AuthTarget.
     */
    @Override
    public final void done(ParseException e) {
        ParseServerAuth server = ((LogInStatusHandler) owner).server;
        AuthTarget target = (AuthTarget) second;
        // A null exception means sign-up succeeded, so the user is stored locally and auth is
        // marked the same way a log-in is.
        if (e == null) {
            ParseUser user = (ParseUser) first;
            server.saveUserLocally(user.getObjectId(), user.getEmail(), user.getBytes("photo"));
            target.onAuthComplete(AuthResult.SUCCESS);

            final ParseServerUserManager manager = ParseServerUserManager.INSTANCE;
            manager.setAuth(true);
        } else {
            Logger.logError(e);
            AuthResult result = server.authResultFor(e);
            target.onAuthComplete(result);
        }
    }

    @Override
    public final Task then(Object o) {
        com.google.firebase.messaging.q_2 entry = (com.google.firebase.messaging.q_2) second;
        String s = (String) o;
        return FirebaseMessaging.b(((FirebaseMessaging) owner), (String) first, entry, s);
    }

    @Override
    public final void a(String s) {
        b source = (b) first;
        y0_2 handler = (y0_2) owner;
        Context context = (Context) second;
        handler.a(source, context, s);
    }

    @Override
    public final void a(q_2 section, m_2 error) {
        l_2 aLoadListener = (l_2) owner;
        s5 params = (s5) first;
        aLoadListener.a(params, (Context) second, section, error);
    }

    @Override
    public final Object apply_2(Object o) {
        // Mode 3 reads rows from a Cursor; any other mode writes through an SQLiteDatabase.
        switch (mode) {
            case 3: {
                Cursor cursor = (Cursor) o;
                ArrayList list = (ArrayList) first;
                TransportContext context = (TransportContext) second;
                return SQLiteEventStore.v(((SQLiteEventStore) owner), list, context, cursor);
            }

            default: {
                SQLiteDatabase database = (SQLiteDatabase) o;
                EventInternal internal = (EventInternal) first;
                TransportContext context = (TransportContext) second;
                return SQLiteEventStore.o(((SQLiteEventStore) owner), internal, context, database);
            }
        }
    }

    @Override
    public final void onInitializationCompleted() {
        ads.InterstitialHolder holder = (ads.InterstitialHolder) owner;

        // The activity is held weakly, so a collected activity ends the call without touching
        // holder.
        Activity activity = (Activity) ((WeakReference<?>) first).get();
        if (activity == null) {
            return;
        }

        // A finishing activity leaves initStatusComplete unset.
        if (!activity.isFinishing()) {
            holder.initStatusComplete = true;
            if (holder.adProvideVideoAd) {
                Activity act = (Activity) second;
                // The video ad step is posted to the UI thread because this listener may run
                // elsewhere.
                act.runOnUiThread(new com.vungle.ads.internal.load.a_2(holder, act, 11));
            }
        }
    }

    @Override
    public final Object execute() {
        return DefaultScheduler.a(((DefaultScheduler) owner), ((TransportContext) first), ((EventInternal) second));
    }

    @Override
    public final void onComplete(Task task) {
        // Mode 13 launches the store review; every other mode is treated as a backup completion.
        if (mode == 13) {
            ReviewManager manager = (ReviewManager) first;
            BreastFeedingActivity activity = (BreastFeedingActivity) second;
            BreastfeedingRemoteConfigImpl.launchStoreReview(((BreastfeedingRemoteConfigImpl) owner), manager, activity, task);
            return;
        }

        BackupCallback callback = (BackupCallback) first;
        Task backupTask = (Task) second;
        OrmLiteBackupProvider.onBackupTaskComplete(((OrmLiteBackupProvider) owner), callback, backupTask, task);
    }

    @Override
    public final void onCancel() {
        FragmentTransitionSupport.a(((Runnable) owner), (Transition) first, ((Runnable) second));
    }

    @Override
    public final void onSkuDetailsResponse(BillingResult billingResult, List list) {
        IAPManager.deliverDetails(((IAPManager) owner), (IPurchaseUpdated) first, (String) second, billingResult, list);
    }

    @Override
    public final void onSuccess(Object o) {
        ConfigContainer container = (ConfigContainer) o;
        RolloutsStateSubscriptionsHandler.a(((RolloutsStateSubscriptionsHandler) owner), (Task) first, (RolloutsStateSubscriber) second, container);
    }
}
