/*
 * Runnable that defers one of two static calls on class b, passing the stored b instance and an
 * AdMetaInfo. It packs both arguments so the call can run later on another thread, with the opcode
 * selecting the call.
 */
package app.tasks2;

import com.inmobi.ads.AdMetaInfo;

public final class ControllerAdInfoTask implements Runnable {
    public final int opcode;
    public final com.inmobi.ads.controllers.b controller;
    public final AdMetaInfo adMetaInfo;

    public ControllerAdInfoTask(com.inmobi.ads.controllers.b controller, AdMetaInfo adMetaInfo, int opcode) {
        this.opcode = opcode;
        this.controller = controller;
        this.adMetaInfo = adMetaInfo;
    }

    @Override
    public final void run() {
        // Opcode 0 calls b.b. Any other opcode calls b.a with the same arguments.
        switch (opcode) {
            case 0:
                com.inmobi.ads.controllers.b.b(controller, adMetaInfo);
                break;
            default:
                com.inmobi.ads.controllers.b.a(controller, adMetaInfo);
                break;
        }
    }
}
