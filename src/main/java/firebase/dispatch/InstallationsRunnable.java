/*
 * Runnable that calls one of two static FirebaseInstallations methods on the held instance,
 * passing the stored flag, with the choice fixed at construction.
 */
package firebase.dispatch;

import com.google.firebase.installations.FirebaseInstallations;

public final class InstallationsRunnable implements Runnable {
    public final int type;
    public final boolean encrypted;
    public final FirebaseInstallations installation;

    public InstallationsRunnable(FirebaseInstallations firebaseInstallations, boolean z, int type) {
        this.type = type;
        this.installation = firebaseInstallations;
        this.encrypted = z;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Type 0 calls c, and any other value calls b. Both receive the same installation and
        // flag.
        switch (this.type) {
            case 0:
                FirebaseInstallations.c(this.installation, this.encrypted);
                return;
            default:
                FirebaseInstallations.b(this.installation, this.encrypted);
                return;
        }
    }
}
