/*
 * Runnable that posts one of two static calls on a stored d instance together with an AdMetaInfo.
 * This lets the call run on another thread or later, and the opcode set at construction selects
 * which call.
 */
package app.tasks2;

import com.inmobi.ads.AdMetaInfo;

public final class AdMetaTask implements Runnable {
    public final int opcode;
    public final com.inmobi.ads.controllers.d controller;
    public final AdMetaInfo adMetaInfo;

    public AdMetaTask(com.inmobi.ads.controllers.d controller, AdMetaInfo adMetaInfo, int opcode) {
        this.opcode = opcode;
        this.controller = controller;
        this.adMetaInfo = adMetaInfo;
    }

    @Override
    public final void run() {
        // Opcode 0 calls C. Any other value calls A, both with the same instance and AdMetaInfo.
        switch (opcode) {
            case 0:
                com.inmobi.ads.controllers.d.C(controller, adMetaInfo);
                return;
            default:
                com.inmobi.ads.controllers.d.A(controller, adMetaInfo);
                break;
        }
    }
}
