/*
 * Recreates CreationTime objects from a Parcel, passing null as the second constructor argument,
 * and makes arrays of nulls of the requested size.
 */
package parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.container.CreationTime;

public final class CreationTimeCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(final Parcel parcel) {
      return new CreationTime(parcel, null);
   }

   @Override
   public final Object[] newArray(final int size) {
      return new CreationTime[size];
   }
}
