/*
 * Runnable that defers one of three static calls on a stored e instance, with no other argument.
 * The opcode fixed at construction picks the call, so a single class covers all three posted
 * actions.
 */
package app.tasks2;

public final class ControllerStateTask implements Runnable {
    public final int opcode;
    public final com.inmobi.ads.controllers.e controller;

    public ControllerStateTask(com.inmobi.ads.controllers.e controller, int opcode) {
        this.opcode = opcode;
        this.controller = controller;
    }

    @Override
    public final void run() {
        // Opcode 0 calls k and 1 calls l. Every other value falls to m.
        switch (opcode) {
            case 0:
                com.inmobi.ads.controllers.e.k(controller);
                return;
            case 1:
                com.inmobi.ads.controllers.e.l(controller);
                return;
            default:
                com.inmobi.ads.controllers.e.m(controller);
                break;
        }
    }
}
