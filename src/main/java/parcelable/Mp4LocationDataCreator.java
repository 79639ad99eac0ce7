/*
 * Parcelable creator for Mp4LocationData. Each object is read back from the Parcel with a null
 * second argument, and arrays come back at the requested size, filled with nulls.
 */
package parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.container.Mp4LocationData;

public final class Mp4LocationDataCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(final Parcel parcel) {
      return new Mp4LocationData(parcel, null);
   }

   @Override
   public final Object[] newArray(final int size) {
      return new Mp4LocationData[size];
   }
}
