/*
 * Runnable that defers one of two DivStateCacheImpl static calls on a given cache and key to
 * whatever thread or executor runs it. The opcode, fixed at construction, chooses which call.
 */
package app.state.tasks;

import com.yandex.div.state.DivStateCacheImpl;

public final class DivStateCacheTask implements Runnable {
    public final int opcode;
    public final DivStateCacheImpl cache;
    public final String key;

    public DivStateCacheTask(DivStateCacheImpl cache, String key, int opcode) {
        this.opcode = opcode;
        this.cache = cache;
        this.key = key;
    }

    @Override
    public final void run() {
        // Opcode 0 calls b. Any other value, not only 1, calls d.
        switch (opcode) {
            case 0:
                DivStateCacheImpl.b(cache, key);
                break;
            default:
                DivStateCacheImpl.d(cache, key);
                break;
        }
    }
}
