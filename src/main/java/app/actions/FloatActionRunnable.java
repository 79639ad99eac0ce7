/*
 * Captures a target, an argument, a float and a kind, and makes the call only when run; kind 0
 * goes to TraySettings.runSetFloat with a string key.
 */
package app.actions;

import com.meldaro.kids.breastfeeding.settings.impl.TraySettings;
import com.yandex.mobile.ads.impl.nj0;
import com.yandex.mobile.ads.impl.uh0;

import java.util.HashSet;

public final class FloatActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final float value;
    public final Object arg;

    public FloatActionRunnable(Object target, Object arg, float value, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                TraySettings.runSetFloat((TraySettings) this.target, (String) this.arg, this.value);
                return;
            // Every kind other than 0 lands here, so target must then be a HashSet and arg the
            // helper's type, or the casts throw ClassCastException.
            default:
                uh0.k((HashSet) this.target, (nj0) this.arg, this.value);
                return;
        }
    }
}
