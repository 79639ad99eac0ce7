/*
 * Reads XmpData back from a Parcel through its constructor, with null as the second argument, and
 * supplies XmpData arrays of a given size.
 */
package parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.container.XmpData;

public final class XmpDataCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(final Parcel parcel) {
      return new XmpData(parcel, null);
   }

   @Override
   public final Object[] newArray(final int size) {
      return new XmpData[size];
   }
}
