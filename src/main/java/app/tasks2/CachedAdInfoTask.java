/*
 * Runnable that defers one of two c_2 static calls, each given the stored c_2 instance and an
 * AdMetaInfo. The opcode chosen when the task is built decides which call runs.
 */
package app.tasks2;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.controllers.c_2;

public final class CachedAdInfoTask implements Runnable {
    public final int opcode;
    public final c_2 controller;
    public final AdMetaInfo adMetaInfo;

    public CachedAdInfoTask(c_2 controller, AdMetaInfo adMetaInfo, int opcode) {
        this.opcode = opcode;
        this.controller = controller;
        this.adMetaInfo = adMetaInfo;
    }

    @Override
    public final void run() {
        // Opcode 0 calls z. Every other opcode calls y.
        switch (opcode) {
            case 0:
                c_2.z(controller, adMetaInfo);
                break;
            default:
                c_2.y(controller, adMetaInfo);
                break;
        }
    }
}
