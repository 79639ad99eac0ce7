/*
 * Runnable that defers one of two static calls on class e, handing over the stored e instance and
 * an InMobiAdRequestStatus. It lets the call run later on another thread, with the opcode choosing
 * which call.
 */
package app.tasks2;

import com.inmobi.ads.InMobiAdRequestStatus;

public final class RequestStatusTask implements Runnable {
    public final int opcode;
    public final com.inmobi.ads.controllers.e controller;
    public final InMobiAdRequestStatus status;

    public RequestStatusTask(com.inmobi.ads.controllers.e controller, InMobiAdRequestStatus status, int opcode) {
        this.opcode = opcode;
        this.controller = controller;
        this.status = status;
    }

    @Override
    public final void run() {
        // Opcode 0 calls t. Every other opcode calls p, both with the same instance and status.
        switch (opcode) {
            case 0:
                com.inmobi.ads.controllers.e.t(controller, status);
                return;
            default:
                com.inmobi.ads.controllers.e.p(controller, status);
                break;
        }
    }
}
