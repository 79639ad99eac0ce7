/*
 * Turns ConnectivityManager network events into RequirementsCallbackTask runs posted to the
 * watcher's handler. A type 0 task asks for a full requirements check, and type 1 rechecks only
 * unmet network requirements. Either runs only while the watcher's networkCallback is non-null.
 */
package requirements;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.google.android.exoplayer2.scheduler.RequirementsWatcher;

/** A reusable network callback. */
public final class RequirementsNetworkCallback extends ConnectivityManager.NetworkCallback {

    public final RequirementsWatcher watcher;

    // Initialized on first use.
    public boolean initialized;
    /**
     * Validated flag from the previous onCapabilitiesChanged; it is compared only once initialized
     * is true.
     */
    public boolean lastHasCapability;

    public RequirementsNetworkCallback(RequirementsWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public final void onAvailable(Network network) {
        watcher.handler.post(new RequirementsCallbackTask(this, 0));
    }

    @Override
    public final void onBlockedStatusChanged(
            Network network, boolean blocked) {
        if (!blocked) {
            // Becoming unblocked posts only a recheck of unmet network requirements; becoming
            // blocked posts nothing.
            watcher.handler.post(new RequirementsCallbackTask(this, 1));
        }
    }

    @Override
    public final void onCapabilitiesChanged(
            Network network, NetworkCapabilities networkCapabilities) {
        // Example: validated false, then true, posts type 0 on the change; a repeated true posts
        // type 1; a repeated false posts nothing.
        boolean hasCapability = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        if (!initialized || lastHasCapability != hasCapability) {
            // The initial callback, or a change in the validated status.
            initialized = true;
            lastHasCapability = hasCapability;
            watcher.handler.post(new RequirementsCallbackTask(this, 0));
        } else if (hasCapability) {
            // The network is still validated.
            watcher.handler.post(new RequirementsCallbackTask(this, 1));
        }
    }

    @Override
    public final void onLost(Network network) {
        watcher.handler.post(new RequirementsCallbackTask(this, 0));
    }

}
