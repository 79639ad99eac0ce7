/*
 * Callable that picks one of twelve actions by the type fixed at construction and runs it on the
 * single stored argument. The argument is cast to the type that case expects, so a mismatched pair
 * throws ClassCastException. No state is shared between instances.
 */
package firebase.dispatch;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.google.android.exoplayer2.upstream.DataSourceBitmapLoader;
import com.google.common.util.concurrent.Callables;
import com.google.firebase.crashlytics.internal.metadata.UserMetadata;
import com.google.firebase.crashlytics.internal.metadata.l_2;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.remoteconfig.RemoteConfigComponent;
import com.google.firebase.remoteconfig.internal.ConfigStorageClient;
import com.j256.ormlite.dao.Dao;
import com.vungle.ads.internal.VungleInternal;
import com.meldaro.kids.breastfeeding.storages.impl.local.ormlite.OrmLiteDataSource;
import com.meldaro.kids.breastfeeding.storages.impl.local.ormlite.OrmLiteMigration;

import io.appmetrica.analytics.impl.n0_2;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicMarkableReference;

import kotlin.Lazy;

public final class SwitchingCallable implements Callable {
    public final int type;
    public final Object argument;

    public SwitchingCallable(Object obj, int type) {
        this.type = type;
        this.argument = obj;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws IOException {
        Map map;
        switch (this.type) {
            case 0:
                return FirebaseInstallations.a((FirebaseInstallations) this.argument);
            case 1:
                return LottieCompositionFactory.f((LottieComposition) this.argument);
            case 2:
                return Callables.d(this.argument);
            case 3:
                return UserMetadata.b((UserMetadata) this.argument);
            case 4:
                // Clears b first, then takes a snapshot of the pending keys.
                l_2 keysMap = (l_2) this.argument;
                keysMap.b.set(null);
                // The mark works as a dirty flag. It is read and cleared under the lock, keeping
                // the same reference, so only one call takes a given change and a later change
                // sets it again.
                synchronized (keysMap) {
                    if (keysMap.a.isMarked()) {
                        map = ((com.google.firebase.crashlytics.internal.metadata.d) keysMap.a.getReference()).a();
                        AtomicMarkableReference atomicMarkableReference = keysMap.a;
                        atomicMarkableReference.set(atomicMarkableReference.getReference(), false);
                    } else {
                        map = null;
                    }
                }
                // The store write runs outside the lock, so other synchronized users of keysMap
                // are not blocked during it. It is skipped when nothing was marked.
                if (map != null) {
                    keysMap.d.metaDataStore.g(keysMap.d.sessionIdentifier, map, keysMap.c);
                }
                return null;
            case 5:
                return ((RemoteConfigComponent) this.argument).getDefault();
            case 6:
                return ((ConfigStorageClient) this.argument).read();
            case 7:
                return VungleInternal.a((Lazy) this.argument);
            case 8:
                return OrmLiteMigration.moveSolidFoodTypesToDbNow((OrmLiteDataSource) this.argument);
            case 9:
                return OrmLiteMigration.updateDatesInDao((Dao) this.argument);
            case 10:
                return ((n0_2) this.argument).p();
            // Every type other than 0 to 10 treats the argument as a byte array.
            default:
                return DataSourceBitmapLoader.c((byte[]) this.argument);
        }
    }
}
