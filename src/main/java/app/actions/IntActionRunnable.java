package app.actions;

import android.util.Pair;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.profileinstaller.DeviceProfileWriter;

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.f0_2;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.V_2;
import com.inmobi.media.p1;
import com.inmobi.media.ub;
import com.meldaro.kids.breastfeeding.BreastFeedingActivity;
import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.features.reminders.activities.EditReminderActivity;
import com.meldaro.kids.breastfeeding.settings.impl.TraySettings;
import com.meldaro.kids.breastfeeding.support.utils.UIUtils;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutionException;

/**
 * Runnable carrying one int, which each case uses as a value, index or view id.
 */
public final class IntActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int index;
    public final Object arg;

    public IntActionRunnable(Object target, int index, Object arg, int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                TraySettings.runSetInt((TraySettings) this.target, (String) this.arg, this.index);
                return;
            case 1:
                DeviceProfileWriter.a((DeviceProfileWriter) this.target, this.index, this.arg);
                return;
            case 2:
                MaxAdPlacer.b((MaxAdPlacer) this.target, this.index, (Collection) this.arg);
                return;
            case 3:
                f0_2 owner = (f0_2) this.target;
                Pair pair = (Pair) this.arg;
                owner.c.h.onDrmSessionAcquired(((Integer) pair.first).intValue(), (MediaSource.MediaPeriodId) pair.second, this.index);
                return;
            case 4:
                DrmSessionEventListener.EventDispatcher.d((DrmSessionEventListener.EventDispatcher) this.target, (DrmSessionEventListener) this.arg, this.index);
                return;
            case 5:
                ListenerSet.a((CopyOnWriteArraySet) this.target, this.index, (ListenerSet.Event) this.arg);
                return;
            case 6:
                // Handles completion of the input future at position i of an aggregate future.
                ListenableFuture listenableFuture = (ListenableFuture) this.arg;
                int i = this.index;
                V_2 aggregate = (V_2) this.target;
                aggregate.getClass();
                try {
                    // A cancelled input cancels the aggregate without interrupting, after clearing
                    // field g.
                    if (listenableFuture.isCancelled()) {
                        aggregate.g = null;
                        aggregate.cancel(false);
                        return;
                    }
                    try {
                        // Passes the result to b at index i. An ExecutionException is unwrapped to
                        // its cause before being passed to e; any other throwable is passed as is.
                        aggregate.b(i, Futures.getDone(listenableFuture));
                        return;
                    } catch (ExecutionException e) {
                        aggregate.e(e.getCause());
                        return;
                    } catch (Throwable th) {
                        aggregate.e(th);
                        return;
                    }
                } finally {
                    // Runs on every path, including the cancelled and failed ones.
                    aggregate.c(null);
                }
            case 7:
                com.monetization.ads.exo.drm.f_2.a_2.b((com.monetization.ads.exo.drm.f_2.a_2) this.target, (com.monetization.ads.exo.drm.f_2) this.arg, this.index);
                return;
            case 8:
                BreastFeedingActivity.selectBaby((BreastFeedingActivity) this.target, (Baby) this.arg, this.index);
                return;
            case 9:
                // Show the layout for the checked option, then validate it.
                com.meldaro.kids.breastfeeding.features.reminders.activities.ReminderLayoutHelper helper = (com.meldaro.kids.breastfeeding.features.reminders.activities.ReminderLayoutHelper) this.target;
                helper.getClass();
                FrameLayout frameLayout = (FrameLayout) this.arg;
                frameLayout.removeAllViews();
                int i2 = this.index;
                EditReminderActivity editReminderActivity = helper.activity;
                LayoutInflater layoutInflater = helper.inflater;
                // Only these two option ids inflate a layout and run a check; any other id leaves
                // the frame empty but still expanded.
                if (i2 == 2131362378) {
                    layoutInflater.inflate(2131558942, frameLayout, true);
                    editReminderActivity.checkEventDays();
                } else if (i2 == 2131362381) {
                    layoutInflater.inflate(2131558943, frameLayout, true);
                    editReminderActivity.checkPeriod();
                }
                UIUtils.expand(frameLayout);
                return;
            default:
                p1.a((p1) this.target, (ub) this.arg, this.index);
                return;
        }
    }

    /**
     * Same fields as the other constructor with arg and index swapped in the parameter list.
     */
    public IntActionRunnable(Object target, Object arg, int index, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
        this.index = index;
    }
}
