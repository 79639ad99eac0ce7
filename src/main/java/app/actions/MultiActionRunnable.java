/*
 * Defers one of many calls that take a boolean flag until run, choosing the call by kind; each
 * branch casts the stored target and argument to the types its callee needs. Kind 3 is the only
 * branch with its own logic: it checks the calling uid, records a preference, picks a
 * notification-manager helper by the flag, and completes the captured task on every path. Kind 9
 * and any unknown kind fall to the default branch.
 */
package app.actions;

import common.DatePickerListener;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Binder;
import android.util.Log;

import com.applovin.impl.X2_2;
import com.applovin.impl.gc;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRequestListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.inmobi.media.f8;
import com.inmobi.media.l5;
import com.inmobi.media.m2_2;
import com.ironsource.ik;
import com.ironsource.sdk.controller.v;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.meldaro.kids.breastfeeding.features.history.HistoryActivity;
import com.meldaro.kids.breastfeeding.settings.impl.TraySettings;

import io.appmetrica.analytics.impl.Kb;
import io.appmetrica.analytics.locationapi.internal.LocationControllerObserver;

import java.util.List;

public final class MultiActionRunnable implements Runnable {
    /**
     * Chooses the branch in run; values 0 to 8 have their own case and every other value takes the
     * default branch.
     */
    public final int kind;
    public final Object target;
    public final boolean flag;
    public final Object arg;

    /**
     * The three constructors taking an int kind store identical fields and differ only in
     * parameter order.
     */
    public MultiActionRunnable(Object target, Object arg, boolean flag, int i) {
        this.kind = i;
        this.target = target;
        this.arg = arg;
        this.flag = flag;
    }

    public MultiActionRunnable(Object target, boolean flag, Object arg, int i) {
        this.kind = i;
        this.target = target;
        this.flag = flag;
        this.arg = arg;
    }

    /**
     * Fixes kind at 9, which no case names, so run sends the string, flag and target to the
     * default branch's helper.
     */
    public MultiActionRunnable(String str, boolean flag, l5 target) {
        this.kind = 9;
        this.arg = str;
        this.flag = flag;
        this.target = target;
    }

    public MultiActionRunnable(boolean flag, Object target, Object arg, int i) {
        this.kind = i;
        this.flag = flag;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                TraySettings.runSetBoolean((TraySettings) this.target, (String) this.arg, this.flag);
                return;
            case 1:
                gc.o(this.flag, (MaxAdRequestListener) this.target, (String) this.arg);
                return;
            case 2:
                gc.h(this.flag, (MaxAdRevenueListener) this.target, (MaxAd) this.arg);
                return;
            case 3:
                Context context = (Context) this.target;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.arg;
                try {
                    // Binder.getCallingUid returns this process's uid outside an incoming binder
                    // call, so this only rejects work run during an IPC from another uid; the task
                    // is still completed with null.
                    if (Binder.getCallingUid() != context.getApplicationInfo().uid) {
                        Log.e("FirebaseMessaging", "error configuring notification delegate for package " + context.getPackageName());
                        taskCompletionSource.trySetResult(null);
                        return;
                    }
                    SharedPreferences.Editor edit = DatePickerListener.getPreferences(context).edit();
                    edit.putBoolean("proxy_notification_initialized", true);
                    edit.apply();
                    NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
                    if (this.flag) {
                        X2_2.o(notificationManager);
                    } else if ("com.google.android.gms".equals(notificationManager.getNotificationDelegate())) {
                        X2_2.D(notificationManager);
                    }
                    taskCompletionSource.trySetResult(null);
                    return;
                } catch (Throwable th) {
                    taskCompletionSource.trySetResult(null);
                    throw th;
                }
            case 4:
                ik.q((ik) this.target, this.flag, (LevelPlayAdInfo) this.arg);
                return;
            case 5:
                v.r_2.b((v.r_2) this.target, this.flag, (String) this.arg);
                return;
            case 6:
                HistoryActivity.invokeDoRefresh((HistoryActivity) this.target, (List) this.arg, this.flag);
                return;
            case 7:
                Kb.a((Kb) this.target, (LocationControllerObserver) this.arg, this.flag);
                return;
            case 8:
                f8.c_2.a((f8.c_2) this.target, (f8) this.arg, this.flag);
                return;
            // Kind 9 from the String, flag and l5 constructor and every unlisted kind arrive here,
            // so arg must be a String and target an l5.
            default:
                m2_2.c((String) this.arg, this.flag, (l5) this.target);
                return;
        }
    }
}
