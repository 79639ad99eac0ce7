/*
 * Parcelable.Creator that rebuilds an ExoPlayer MdtaMetadataEntry from a Parcel through its Parcel
 * constructor and allocates MdtaMetadataEntry arrays of the requested length.
 */
package app.model.support;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.metadata.mp4.MdtaMetadataEntry;

public final class MdtaMetadataEntryCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new MdtaMetadataEntry(parcel, null);
    }

    @Override
    public final Object[] newArray(int i) {
        return new MdtaMetadataEntry[i];
    }
}
