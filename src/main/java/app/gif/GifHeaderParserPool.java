/*
 * Holds released GifHeaderParser instances in a queue for reuse.
 */
package app.gif;

import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.bumptech.glide.util.Util;

import java.util.Queue;

public final class GifHeaderParserPool {

    public final Queue pool;

    public GifHeaderParserPool() {
        pool = Util.createQueue(0);
    }

    /**
     * Synchronized so concurrent releases share the queue one at a time; each parser is cleared
     * before storing.
     */
    public final synchronized void release(GifHeaderParser gifHeaderParser) {
        gifHeaderParser.clear();
        pool.offer(gifHeaderParser);
    }
}
