/*
 * Runnable that defers one of three static calls on a stored a_2 instance, chosen by an opcode
 * fixed at construction. Two of the calls go to the nested a_2$f.
 */
package app.tasks2;

import com.inmobi.ads.controllers.a_2$f;

public final class AdFormTask implements Runnable {
    public final int opcode;
    public final com.inmobi.ads.controllers.a_2 controller;

    public AdFormTask(com.inmobi.ads.controllers.a_2 controller, int opcode) {
        this.opcode = opcode;
        this.controller = controller;
    }

    @Override
    public final void run() {
        // Opcode 0 calls a_2.d and 1 calls a_2$f.b. Every other value calls a_2$f.a. The return
        // and break leave run the same way.
        switch (opcode) {
            case 0:
                com.inmobi.ads.controllers.a_2.d(controller);
                break;
            case 1:
                a_2$f.b(controller);
                return;
            default:
                a_2$f.a(controller);
                break;
        }
    }
}
