/*
 * Forwards device-state broadcasts to a RequirementsWatcher, which re-evaluates its full set of
 * requirements for each new intent.
 */
package requirements;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.exoplayer2.scheduler.RequirementsWatcher;

/** A receiver for device state broadcasts. */
public final class RequirementsBroadcastReceiver extends BroadcastReceiver {

    public final RequirementsWatcher watcher;

    public RequirementsBroadcastReceiver(RequirementsWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Skips the sticky intent replayed at registration, since it reports existing state rather
        // than a change.
        if (!isInitialStickyBroadcast()) {
            watcher.checkRequirements();
        }
    }

}
