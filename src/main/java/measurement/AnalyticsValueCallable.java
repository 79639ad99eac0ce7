/*
 * Fetches one value, as a Callable that can run on an executor, from the object that
 * FirebaseAnalytics.zza returns for the held instance. Kind 0 returns zze and any other kind
 * returns zzc.
 */
package measurement;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.Callable;

public final class AnalyticsValueCallable implements Callable {
   public final int kind;
   public final FirebaseAnalytics analytics;
   
   public AnalyticsValueCallable(final FirebaseAnalytics analytics, final int kind) {
      super();
      this.kind = kind;
      this.analytics = analytics;
   }
   
   @Override
   public final Object call() {
      switch (this.kind) {
         case 0:
            return FirebaseAnalytics.zza(this.analytics).zze();
         default:
            return FirebaseAnalytics.zza(this.analytics).zzc();
      }
   }
}
