/*
 * Runnable that defers one of three static calls on a stored d instance, chosen by an opcode fixed
 * when the task is built. Each call takes only that instance.
 */
package app.tasks2;

public final class DisplayControllerTask implements Runnable {
    public final int opcode;
    public final com.inmobi.ads.controllers.d controller;

    public DisplayControllerTask(com.inmobi.ads.controllers.d controller, int opcode) {
        this.opcode = opcode;
        this.controller = controller;
    }

    @Override
    public final void run() {
        // Opcode 0 calls y and 1 calls B. Every other value calls z.
        switch (opcode) {
            case 0:
                com.inmobi.ads.controllers.d.y(controller);
                return;
            case 1:
                com.inmobi.ads.controllers.d.B(controller);
                return;
            default:
                com.inmobi.ads.controllers.d.z(controller);
                break;
        }
    }
}
