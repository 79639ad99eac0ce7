/*
 * Parcelable.Creator that rebuilds an ExoPlayer MotionPhotoMetadata from a Parcel by handing it to
 * the Parcel constructor, and allocates MotionPhotoMetadata arrays of the requested length.
 */
package app.model.support;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.metadata.mp4.MotionPhotoMetadata;

public final class MotionPhotoMetadataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new MotionPhotoMetadata(parcel, null);
    }

    @Override
    public final Object[] newArray(int i) {
        return new MotionPhotoMetadata[i];
    }
}
