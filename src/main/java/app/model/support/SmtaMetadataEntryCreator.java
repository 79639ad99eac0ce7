/*
 * Parcelable.Creator that rebuilds an ExoPlayer SmtaMetadataEntry from a Parcel through its Parcel
 * constructor and allocates SmtaMetadataEntry arrays of the requested length.
 */
package app.model.support;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.metadata.mp4.SmtaMetadataEntry;

public final class SmtaMetadataEntryCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new SmtaMetadataEntry(parcel, null);
    }

    @Override
    public final Object[] newArray(int i) {
        return new SmtaMetadataEntry[i];
    }
}
