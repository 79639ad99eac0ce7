/*
 * Runnable that defers one of two a_2 static calls, each taking the stored a_2 instance and ub
 * payload. The opcode set at construction selects the call, so one class serves both posted
 * actions.
 */
package app.tasks2;

import com.inmobi.media.ub;

public final class AdControllerTask implements Runnable {
    public final int opcode;
    public final com.inmobi.ads.controllers.a_2 controller;
    public final ub payload;

    public AdControllerTask(com.inmobi.ads.controllers.a_2 controller, ub payload, int opcode) {
        this.opcode = opcode;
        this.controller = controller;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Opcode 0 calls b. Any other value calls c with the same two arguments.
        switch (opcode) {
            case 0:
                com.inmobi.ads.controllers.a_2.b(controller, payload);
                break;
            default:
                com.inmobi.ads.controllers.a_2.c(controller, payload);
                break;
        }
    }
}
