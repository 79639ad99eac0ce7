/*
 * Runnable that defers one of two static calls on class e, passing the stored e instance and a raw
 * Map. The opcode chosen at construction selects the call.
 */
package app.tasks2;

import java.util.Map;

public final class MapControllerTask implements Runnable {
    public final int opcode;
    public final com.inmobi.ads.controllers.e controller;
    public final Map map;

    public MapControllerTask(com.inmobi.ads.controllers.e controller, Map map, int opcode) {
        this.opcode = opcode;
        this.controller = controller;
        this.map = map;
    }

    @Override
    public final void run() {
        // The task passes the same Map reference it received. Opcode 0 calls q and any other value
        // calls u.
        switch (opcode) {
            case 0:
                com.inmobi.ads.controllers.e.q(controller, map);
                return;
            default:
                com.inmobi.ads.controllers.e.u(controller, map);
                break;
        }
    }
}
