/*
 * Firebase Provider whose get either builds an instance from a FirebaseApp or calls
 * ComponentDiscovery.a with a string, chosen by the type set at construction.
 */
package firebase.dispatch;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.ComponentDiscovery;
import com.google.firebase.inject.Provider;
import com.google.firebase.installations.FirebaseInstallations;

public final class SwitchingProvider implements Provider {
    public final int type;
    public final Object argument;

    public SwitchingProvider(Object obj, int type) {
        this.type = type;
        this.argument = obj;
    }

    @Override // com.google.firebase.inject.Provider
    public final Object get() {
        // Type 0 expects a FirebaseApp, and any other type expects a String argument.
        switch (this.type) {
            case 0:
                return FirebaseInstallations.e((FirebaseApp) this.argument);
            default:
                return ComponentDiscovery.a((String) this.argument);
        }
    }
}
