/*
 * Runnable that defers one of two TapjoyConnectCore operations on a stored instance: selector 0
 * calls the static TapjoyConnectCore.b(core), and any other value calls
 * core.completeConnectCall().
 */
package support.tasks;

import com.tapjoy.TapjoyConnectCore;

public final class TapjoyConnectRunnable implements Runnable {
    public final int callId;
    public final TapjoyConnectCore core;

    public TapjoyConnectRunnable(TapjoyConnectCore core, int callId) {
        this.callId = callId;
        this.core = core;
    }

    @Override
    public void run() {
        switch (callId) {
            case 0: TapjoyConnectCore.b(core); return;
            default: core.completeConnectCall(); return;
        }
    }
}
