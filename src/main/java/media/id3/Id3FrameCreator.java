/*
 * Parcelable.Creator that rebuilds TextInformationFrame objects from a Parcel and creates typed
 * arrays of them.
 */
package media.id3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.metadata.id3.TextInformationFrame;

public final class Id3FrameCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // null is passed as the constructor's second argument.
        return new TextInformationFrame(parcel, null);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        // Entries start as null.
        return new TextInformationFrame[size];
    }
}
