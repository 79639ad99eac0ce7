/*
 * Handles every delivered signal by doing nothing, so signals routed here have no effect.
 */
package app.signals;

import sun.misc.Signal;
import sun.misc.SignalHandler;

public final class SignalHandlerStub implements SignalHandler {
    @Override
    public void handle(Signal signal) {
    }
}
