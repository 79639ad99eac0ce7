/*
 * Runnable that defers one of two static calls on a_2$k, passing a stored a_2 instance and a
 * WeakReference. The opcode set at construction selects the call.
 */
package app.tasks2;

import com.inmobi.ads.controllers.a_2$k;

import java.lang.ref.WeakReference;

public final class WeakControllerTask implements Runnable {
    public final int opcode;
    public final com.inmobi.ads.controllers.a_2 controller;
    public final WeakReference reference;

    public WeakControllerTask(com.inmobi.ads.controllers.a_2 controller, WeakReference reference, int opcode) {
        this.opcode = opcode;
        this.controller = controller;
        this.reference = reference;
    }

    @Override
    public final void run() {
        // The task never dereferences the WeakReference itself; it hands it on as received. Opcode
        // 0 calls a and any other value calls b.
        switch (opcode) {
            case 0:
                a_2$k.a(controller, reference);
                break;
            default:
                a_2$k.b(controller, reference);
                break;
        }
    }
}
