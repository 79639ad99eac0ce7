/*
 * Holds an HTTP Call and, when cancelled, passes it to one of two SvgDivImageLoader helpers chosen
 * by kind.
 */
package app.image.loading;

import com.yandex.div.core.images.LoadReference;
import com.yandex.div.svg.SvgDivImageLoader;

import okhttp3.Call;

public final class CallLoadReference implements LoadReference {
    public final int kind;

    public final Call call;

    public CallLoadReference(Call call, int kind) {
        this.kind = kind;
        this.call = call;
    }

    @Override
    public void cancel() {
        // Kind 0 selects b, and every other value, negative or large, selects d.
        switch (kind) {
            case 0: SvgDivImageLoader.b(call);
            break;
            default:
                SvgDivImageLoader.d(call);
            break;


        }
    }
}
