/*
 * Closes a registration by forwarding to one of three static methods named a, chosen by the type
 * code. Each receives the stored target and extra objects, cast to the types that method takes.
 * Both objects must match the chosen case, or close throws ClassCastException.
 */
package app.callbacks;

import android.view.View;

import com.yandex.div.core.Disposable;
import com.yandex.div.core.view2.SightActionIsEnabledObserver;
import com.yandex.div.core.view2.errors.ErrorCollector;
import com.yandex.div.core.view2.errors.ErrorModel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DelegatingDisposable implements Disposable {
    public final int type;
    public final Object target;
    public final Object extra;

    public DelegatingDisposable(final Object target, final Object extra, final int type) {
        this.type = type;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void close() {
        switch (type) {
            case 0:
                ErrorCollector.a((ErrorCollector) target, (Function2) extra);
                break;

            case 1:
                ErrorModel.a((ErrorModel) target, (Function1) extra);
                break;

            // Any type other than 0 or 1 lands here, not only 2.
            default:
                SightActionIsEnabledObserver.a((SightActionIsEnabledObserver) target, (View) extra);
                break;
        }
    }
}
