/*
 * Implements zzky by forwarding each call unchanged to the held zzdv and returning its result as
 * is. It keeps no other state and checks no arguments, so nulls, exceptions and return values all
 * pass straight through.
 */
package measurement;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzdv;
import com.google.android.gms.measurement.internal.zzjg;
import com.google.android.gms.measurement.internal.zzjj;
import com.google.android.gms.measurement.internal.zzky;

import java.util.List;
import java.util.Map;

public final class MeasurementDelegate implements zzky {
   /**
    * Set once in the constructor; a null here makes every method throw NullPointerException.
    */
   public final zzdv delegate;

   public MeasurementDelegate(final zzdv delegate) {
      this.delegate = delegate;
   }

   @Override
   public final int zza(final String name) {
      return this.delegate.zza(name);
   }

   @Override
   public final void zzb(final String name) {
      this.delegate.zzb(name);
   }

   @Override
   public final void zzc(final String name) {
      this.delegate.zzc(name);
   }

   @Override
   public final String zzf() {
      return this.delegate.zzf();
   }

   @Override
   public final String zzg() {
      return this.delegate.zzg();
   }

   @Override
   public final String zzh() {
      return this.delegate.zzh();
   }

   @Override
   public final String zzi() {
      return this.delegate.zzi();
   }

   /**
    * The no-argument zza returns a long, unlike the String overload above, which returns an int.
    */
   @Override
   public final long zza() {
      return this.delegate.zza();
   }

   /**
    * zzb and zza below share the (String, String, Bundle) signature, and each forwards to the zzdv
    * method of the same name, so swapping them changes which delegate call runs.
    */
   @Override
   public final void zzb(final String first, final String second, final Bundle bundle) {
      this.delegate.zzb(first, second, bundle);
   }

   @Override
   public final Object zza(final int type) {
      return this.delegate.zza(type);
   }

   @Override
   public final void zzb(final zzjj listener) {
      this.delegate.zzb(listener);
   }

   @Override
   public final List zza(final String first, final String second) {
      return this.delegate.zza(first, second);
   }

   @Override
   public final Map zza(final String first, final String second, final boolean flag) {
      return this.delegate.zza(first, second, flag);
   }

   @Override
   public final void zza(final String first, final String second, final Bundle bundle) {
      this.delegate.zza(first, second, bundle);
   }

   /**
    * Same as the three-argument zza, but the long is passed through unchanged.
    */
   @Override
   public final void zza(final String first, final String second, final Bundle bundle, final long timestamp) {
      this.delegate.zza(first, second, bundle, timestamp);
   }

   /**
    * A listener given to zza or zzb goes to the delegate's method of the same name.
    */
   @Override
   public final void zza(final zzjj listener) {
      this.delegate.zza(listener);
   }

   @Override
   public final void zza(final Bundle bundle) {
      this.delegate.zza(bundle);
   }

   @Override
   public final void zza(final zzjg interceptor) {
      this.delegate.zza(interceptor);
   }
}
