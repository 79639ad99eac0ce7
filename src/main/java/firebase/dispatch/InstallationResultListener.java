/*
 * Completes a TaskCompletionSource with the installation ID once a stored entry reaches a settled
 * state, reporting true when it acts.
 */
package firebase.dispatch;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.installations.local.PersistedInstallationEntry;

public final class InstallationResultListener implements EntryResultHandler {
    public final TaskCompletionSource completionSource;

    public InstallationResultListener(TaskCompletionSource taskCompletionSource) {
        this.completionSource = taskCompletionSource;
    }

    @Override // firebase.dispatch.EntryResultHandler
    public final boolean handleFailure(Exception exc) {
        // Failures are ignored: the source stays incomplete and false is returned.
        return false;
    }

    @Override // firebase.dispatch.EntryResultHandler
    public final boolean handleEntry(PersistedInstallationEntry persistedInstallationEntry) {
        // Any of unregistered, registered or errored counts as settled. trySetResult does not
        // throw if the source was already completed.
        if (persistedInstallationEntry.isUnregistered() || persistedInstallationEntry.isRegistered() || persistedInstallationEntry.isErrored()) {
            this.completionSource.trySetResult(persistedInstallationEntry.getFirebaseInstallationId());
            return true;
        }
        return false;
    }
}
