/*
 * Pairs a target object with a type number so that one Runnable class covers many separate tasks;
 * run casts the target to the class its case expects and hands it to a single method call. The
 * instance keeps no state besides its two final fields, so running it again repeats the same call.
 */
package app.stream;

import android.webkit.WebView;

import com.chartboost.sdk.impl.u1_2;
import com.chartboost.sdk.impl.u7;
import com.chartboost.sdk.impl.w5;
import com.chartboost.sdk.impl.x1;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.inmobi.media.b0_2;
import com.inmobi.media.c1;
import com.inmobi.media.c3_2;
import com.inmobi.media.e8;
import com.inmobi.media.ef;
import com.inmobi.media.g1;
import com.inmobi.media.g_2;
import com.inmobi.media.m1_2;
import com.inmobi.media.m2_2$b$a;
import com.inmobi.media.n0_2;
import com.inmobi.media.n0_2$c;
import com.inmobi.media.qe;
import com.inmobi.media.u0_2;
import com.inmobi.media.u2_2;
import com.inmobi.media.ub;
import com.inmobi.media.v4;
import com.inmobi.media.we;
import com.inmobi.media.y1;
import com.inmobi.unifiedId.InMobiUnifiedIdInterface;
import com.inmobi.unifiedId.InMobiUnifiedIdService;
import com.inmobi.unifiedId.InMobiUserDataModel;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.my.target.common.views.StarsRatingView;
import com.meldaro.kids.breastfeeding.main.header.MainAuthHeader;
import com.meldaro.kids.breastfeeding.main.recents.adapters.RecordsGroupAdapter;

import java.util.List;

// Runs one of several deferred actions on the target, chosen by type.
public final class ActionRunnable implements Runnable {

    /**
     * Its runtime class must match the cast in the case chosen by type, or run throws
     * ClassCastException.
     */
    public final Object target;
    public final int type;

    /**
     * Nothing checks type against target here; a mismatch only shows up when run is called.
     */
    public ActionRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        // Types 0 to 28 each pick one call; any other value, negatives included, reaches the
        // default case.
        switch (type) {
            case 0: SsMediaSource.a((SsMediaSource) target); break;
            case 1: com.inmobi.media.a_2.b((com.inmobi.media.a_2) target); break;
            case 2: b0_2.a((b0_2) target); break;
            // The target is cast to g_2 although the method called belongs to c1.
            case 3: c1.b((g_2) target); break;
            // This case expects a String target rather than an object of the called class.
            case 4: c1.c((String) target); break;
            case 5: c3_2.a((c3_2) target); break;
            case 6: e8.a((e8) target); break;
            case 7: ef.a((ef) target); break;
            case 8: g1.a((g1) target); break;
            case 9: m1_2.a((m1_2) target); break;
            case 10: m2_2$b$a.a((WebView) target); break;
            case 11: n0_2$c.a((n0_2) target); break;
            case 12: qe.a((qe) target); break;
            case 13: u0_2.a((u0_2) target); break;
            case 14: ((u2_2.b) null).a((List) target); break;
            case 15: ub.a((ub) target); break;
            case 16: v4.a((v4) target); break;
            case 17: we.a((we) target); break;
            case 18: y1.a((y1) target); break;
            case 19: InMobiUnifiedIdService.a((InMobiUserDataModel) target); break;
            case 20: InMobiUnifiedIdService.b((InMobiUnifiedIdInterface) target); break;
            case 21: MainAuthHeader.refreshUnsyncedIndicator((MainAuthHeader) target); break;
            case 22: LevelPlayNativeAd.c((LevelPlayNativeAd) target); break;
            // notifyDataSetChanged reports the whole data set as changed, so every bound row is
            // refreshed.
            case 23: ((RecordsGroupAdapter) target).notifyDataSetChanged(); break;
            case 24: StarsRatingView.a((StarsRatingView) target); break;
            case 25: com.chartboost.sdk.impl.a_2.a((com.chartboost.sdk.impl.a_2) target); break;
            // Like case 23, this calls an instance method on the target rather than a static
            // helper.
            case 26: ((u1_2) target).c(); break;
            case 27: u7.a((u7) target); break;
            case 28: w5.a((w5) target); break;
            // Also takes every unlisted type, so a wrong type number runs x1.a instead of failing,
            // then throws if the target is not an x1.
            default: x1.a((x1) target); break;
        }
    }
}
