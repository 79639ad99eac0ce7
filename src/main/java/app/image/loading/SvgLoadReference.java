/*
 * Carries no state; cancel only forwards to SvgDivImageLoader.c, which takes no arguments.
 */
package app.image.loading;

import com.yandex.div.core.images.LoadReference;
import com.yandex.div.svg.SvgDivImageLoader;

public final class SvgLoadReference implements LoadReference {
    @Override
    public void cancel() {
        SvgDivImageLoader.c();
    }
}
