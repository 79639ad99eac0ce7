/*
 * Packages one deferred call as a Runnable. The constructor captures a target object, an argument
 * and a long timestamp, and run() hands all three to one of nine static methods, chosen by the
 * kind number. The fields are final and public, so a task can be built in one place, posted, and
 * run later without sharing state with any other task.
 */
package app.actions;

import android.content.Context;

import com.applovin.impl.tb;
import com.applovin.impl.wq;
import com.applovin.impl.yl;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.my.tracker.ads.AdEvent;
import com.my.tracker.miniapps.MiniAppEvent;
import com.my.tracker.obfuscated.p_2;
import com.meldaro.kids.breastfeeding.settings.impl.TraySettings;
import com.yandex.mobile.ads.impl.f72;

public final class SetLongTask implements Runnable {

    /**
     * Selects the branch in run(). The values 0 to 7 each map to one call, and every other value,
     * negatives included, falls to the default branch.
     */
    public final int kind;
    public final Object target;
    public final Object argument;
    public final long timestamp;

    /**
     * Kind comes last here, unlike in the field order. Nothing is type-checked at construction, so
     * a target or argument that does not match its kind fails with ClassCastException only when
     * run() executes.
     */
    public SetLongTask(final Object target, final Object argument, final long timestamp, final int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        final long timestamp = this.timestamp;

        // kind selects which deferred call receives the target, argument and timestamp
        switch (kind) {
            case 0:
                TraySettings.runSetLong((TraySettings) target, (String) argument, timestamp);
                return;
            case 1:
                tb.f((tb) target, (Context) argument, timestamp);
                return;
            case 2:
                wq.a_2.e((wq.a_2) target, argument, timestamp);
                return;
            case 3:
                yl.a((yl) target, (Thread) argument, timestamp);
                return;
            case 4:
                VideoRendererEventListener.EventDispatcher.d((VideoRendererEventListener.EventDispatcher) target, argument, timestamp);
                return;
            case 5:
                p_2.m((p_2) target, (String) argument, timestamp);
                return;
            // Kinds 5, 6 and 7 all expect a p_2 target. They differ only in the argument type
            // (String, MiniAppEvent, AdEvent) and in the static method called.
            case 6:
                p_2.w((p_2) target, (MiniAppEvent) argument, timestamp);
                return;
            case 7:
                p_2.b((p_2) target, (AdEvent) argument, timestamp);
                return;
            // Any kind outside 0 to 7, for example 8 or -1, reaches this call instead of throwing.
            default:
                f72.a_2.f((f72.a_2) target, argument, timestamp);
        }
    }
}
