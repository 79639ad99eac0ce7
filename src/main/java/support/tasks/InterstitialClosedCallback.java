/*
 * Packs many unrelated static, argument-free calls into one Runnable, so any of them can be handed
 * to an executor or handler as a task. The constructor stores a numeric selector, and run() makes
 * exactly one static call chosen by it. Nothing checks that the number is meaningful. Every value
 * outside 0 through 27 falls through to InMobiSdk.b().
 */
package support.tasks;

import com.applovin.impl.yp;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import com.google.firebase.crashlytics.internal.CrashlyticsWorker;
import com.inmobi.media.be;
import com.inmobi.media.m2_2;
import com.inmobi.media.mf;
import com.inmobi.media.n5;
import com.inmobi.media.sb;
import com.inmobi.media.u2_2;
import com.inmobi.media.u3;
import com.inmobi.media.wd;
import com.inmobi.sdk.InMobiSdk;
import com.ironsource.kq;
import com.tapjoy.TapjoyConnectCore;
import com.tapjoy.TapjoyPluginAPI;
import com.tapjoy.g0_2;
import com.vungle.ads.AnalyticsClient;
import com.meldaro.kids.breastfeeding.edit.editentry.BaseEditEntryActivity;

import io.appmetrica.analytics.impl.h0_2;

public final class InterstitialClosedCallback implements Runnable {
    /**
     * Selector fixed at construction, so an instance makes the same call every time it runs.
     */
    public final int callId;

    public InterstitialClosedCallback(int callId) {
        this.callId = callId;
    }

    @Override
    public void run() {
        switch(callId) {
            case 0: TapjoyConnectCore.e(); return;
            case 1: TapjoyConnectCore.f(); return;
            case 2: TapjoyConnectCore.g(); return;
            case 3: TapjoyConnectCore.h(); return;
            case 4: TapjoyConnectCore.i(); return;
            // The only case that passes an argument: a fixed message string to
            // TapjoyConnectCore.c.
            case 5: TapjoyConnectCore.c("Failed to set userID"); return;
            case 6: TapjoyPluginAPI.a(); return;
            case 7: g0_2.a(); return;
            case 8: g0_2.b(); return;
            case 9: yp.c(); return;
            case 10: AlarmManagerSchedulerBroadcastReceiver.a(); return;
            case 11: CrashlyticsWorker.f(); return;
            case 12: kq.g(); return;
            case 13: AnalyticsClient.d(); return;
            case 14: BaseEditEntryActivity.resetEditEventCounter(); return;
            case 15: h0_2.e(); return;
            case 16: be.g(); return;
            case 17: m2_2.a(); return;
            case 18: mf.b(); return;
            case 19: n5.c(); return;
            case 20: sb.a(); return;
            case 21: sb.d(); return;
            case 22: u2_2.a(); return;
            case 23: u3.L(); return;
            case 24: u3.J(); return;
            case 25: u3.N(); return;
            case 26: u3.H(); return;
            case 27: wd.b(); return;
            // Catches every unlisted selector, including negative ones.
            default: InMobiSdk.b(); return;
        }
    }
}
