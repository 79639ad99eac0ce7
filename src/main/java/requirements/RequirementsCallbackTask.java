package requirements;

/** Posts a requirements check of the given type back to the watcher. */
public final class RequirementsCallbackTask implements Runnable {

    public final int type;
    public final RequirementsNetworkCallback owner;

    public RequirementsCallbackTask(RequirementsNetworkCallback callback, int type) {
        this.type = type;
        this.owner = callback;
    }

    @Override
    public final void run() {
        // Type 0 requests a full requirements check; any other value rechecks only unmet network
        // requirements.
        switch (type) {
            case 0:
                // The task runs later on the handler, so the callback may have been cleared
                // meanwhile; if it is null, the task does nothing.
                if (owner.watcher.networkCallback != null) {
                    // We need to check the full set of requirements. Delegate to the watcher.
                    owner.watcher.checkRequirements();
                }
                break;
            default:
                if (owner.watcher.networkCallback != null) {
                    // Recheck only the network requirements that are not met.
                    owner.watcher.recheckNotMetNetworkRequirements();
                }
                break;
        }
    }

}
