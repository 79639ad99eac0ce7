/*
 * Callback contract for a stored installation entry or a failure, each reporting a boolean.
 */
package firebase.dispatch;

import com.google.firebase.installations.local.PersistedInstallationEntry;

public interface EntryResultHandler {
    boolean handleFailure(Exception exc);

    boolean handleEntry(PersistedInstallationEntry persistedInstallationEntry);
}
