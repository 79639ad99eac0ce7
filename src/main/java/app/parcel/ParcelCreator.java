/*
 * Serves as a single Parcelable.Creator for twenty-eight parcelable types. The type number given
 * at construction decides which class createFromParcel builds and which array newArray allocates.
 * Both methods switch on the same numbering, so a number must name the same class in each;
 * otherwise the typed array from newArray would reject the objects that createFromParcel returns.
 * Most types rebuild themselves through their own Parcel constructor, while a few are assembled
 * here by reading values in the order they were written. Any number outside 0 to 26 maps to
 * Requirements.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.ads.internal.util.parcelable.WrappedParcelable;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.MPPointF;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.dvbsi.AppInfoTable;
import com.google.android.exoplayer2.metadata.emsg.EventMessage;
import com.google.android.exoplayer2.metadata.flac.PictureFrame;
import com.google.android.exoplayer2.metadata.flac.VorbisComment;
import com.google.android.exoplayer2.metadata.icy.IcyHeaders;
import com.google.android.exoplayer2.metadata.icy.IcyInfo;
import com.google.android.exoplayer2.metadata.id3.ApicFrame;
import com.google.android.exoplayer2.metadata.id3.BinaryFrame;
import com.google.android.exoplayer2.metadata.id3.ChapterFrame;
import com.google.android.exoplayer2.metadata.id3.ChapterTocFrame;
import com.google.android.exoplayer2.metadata.id3.CommentFrame;
import com.google.android.exoplayer2.metadata.id3.GeobFrame;
import com.google.android.exoplayer2.metadata.id3.InternalFrame;
import com.google.android.exoplayer2.metadata.id3.MlltFrame;
import com.google.android.exoplayer2.metadata.id3.PrivFrame;
import com.google.android.exoplayer2.metadata.id3.UrlLinkFrame;
import com.google.android.exoplayer2.metadata.scte35.SpliceNullCommand;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.scheduler.Requirements;
import com.google.android.exoplayer2.source.hls.HlsTrackMetadataEntry;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.material.internal.ParcelableSparseBooleanArray;
import com.google.android.material.internal.ParcelableSparseIntArray;

public final class ParcelCreator implements Parcelable.Creator {

    /**
     * Fixed for the life of the instance. Values 0 to 26 name one class each, and any other value
     * selects Requirements in both methods.
     */
    public final int type;

    public ParcelCreator(final int type) {
        this.type = type;
    }

    @Override
    public Object createFromParcel(final Parcel parcel) {
        switch (type) {
            case 0:
                return new WrappedParcelable(parcel);
            case 1:
                return new Metadata(parcel);
            case 2: {
                // The string is read before the int, so the writer must have written them in that
                // order; Assertions.checkNotNull throws if the parcel holds a null string. The
                // constructor then takes the int first, the reverse of the read order.
                String url = Assertions.checkNotNull(parcel.readString());
                int controlCode = parcel.readInt();
                return new AppInfoTable(controlCode, url);
            }
            case 3:
                return new EventMessage(parcel);
            case 4:
                return new PictureFrame(parcel);
            case 5:
                return new VorbisComment(parcel);
            case 6:
                return new IcyHeaders(parcel);
            case 7:
                return new IcyInfo(parcel);
            case 8:
                return new ApicFrame(parcel);
            case 9:
                return new BinaryFrame(parcel);
            case 10:
                return new ChapterFrame(parcel);
            case 11:
                return new ChapterTocFrame(parcel);
            case 12:
                return new CommentFrame(parcel);
            case 13:
                return new GeobFrame(parcel);
            case 14:
                return new InternalFrame(parcel);
            case 15:
                return new MlltFrame(parcel);
            case 16:
                return new PrivFrame(parcel);
            case 17:
                return new UrlLinkFrame(parcel);
            case 18:
                return new Entry(parcel);
            case 19: {
                // The point is created at the origin and then filled from the parcel, so the
                // values read overwrite the zero placeholders.
                MPPointF point = new MPPointF(0f, 0f);
                point.my_readFromParcel(parcel);
                return point;
            }
            case 20:
                return new DrmInitData(parcel);
            case 21:
                return new StreamKey(parcel);
            case 22:
                return new HlsTrackMetadataEntry(parcel);
            case 23: {
                // The layout is a count, then an int array of keys, then a boolean array of
                // values, each of that length. readIntArray and readBooleanArray fill arrays of
                // exactly this size and throw if the parcelled length differs. Example: size 2,
                // keys {3, 7} and values {true, false} yield a sparse array mapping 3 to true and
                // 7 to false.
                int size = parcel.readInt();
                final ParcelableSparseBooleanArray array = new ParcelableSparseBooleanArray(size);
                final int[] keys = new int[size];
                final boolean[] values = new boolean[size];
                parcel.readIntArray(keys);
                parcel.readBooleanArray(values);

                // Pairs are put one at a time, so if a key repeats, the value at its later
                // position wins.
                for (int i = 0; i < size; ++i) {
                    array.put(keys[i], values[i]);
                }
                return array;
            }
            case 24: {
                // Uses the same count-keys-values layout as case 23, but the values are an int
                // array.
                int size = parcel.readInt();
                final ParcelableSparseIntArray array = new ParcelableSparseIntArray(size);
                final int[] keys = new int[size];
                final int[] values = new int[size];
                parcel.readIntArray(keys);
                parcel.readIntArray(values);

                for (int i = 0; i < size; ++i) {
                    array.put(keys[i], values[i]);
                }

                return array;
            }
            case 25:
                // SpliceNullCommand carries no data, so nothing is read from the parcel.
                return new SpliceNullCommand();
            case 26:
                // This VorbisComment comes from the vorbis package and is distinct from the flac
                // one in case 5. The fully qualified name keeps the two apart in both methods.
                return new com.google.android.exoplayer2.metadata.vorbis.VorbisComment(parcel);
            default:
                // Requirements is rebuilt from a single int, and this branch also catches every
                // unlisted type number.
                return new Requirements(parcel.readInt());
        }
    }

    @Override
    public Object[] newArray(final int size) {
        switch (type) {
            case 0:
                return new WrappedParcelable[size];
            case 1:
                return new Metadata[size];
            case 2:
                return new AppInfoTable[size];
            case 3:
                return new EventMessage[size];
            case 4:
                return new PictureFrame[size];
            case 5:
                return new VorbisComment[size];
            case 6:
                return new IcyHeaders[size];
            case 7:
                return new IcyInfo[size];
            case 8:
                return new ApicFrame[size];
            case 9:
                return new BinaryFrame[size];
            case 10:
                return new ChapterFrame[size];
            case 11:
                return new ChapterTocFrame[size];
            case 12:
                return new CommentFrame[size];
            case 13:
                return new GeobFrame[size];
            case 14:
                return new InternalFrame[size];
            case 15:
                return new MlltFrame[size];
            case 16:
                return new PrivFrame[size];
            case 17:
                return new UrlLinkFrame[size];
            case 18:
                return new Entry[size];
            case 19:
                return new MPPointF[size];
            case 20:
                return new DrmInitData[size];
            case 21:
                return new StreamKey[size];
            case 22:
                return new HlsTrackMetadataEntry[size];
            case 23:
                return new ParcelableSparseBooleanArray[size];
            case 24:
                return new ParcelableSparseIntArray[size];
            case 25:
                return new SpliceNullCommand[size];
            case 26:
                return new com.google.android.exoplayer2.metadata.vorbis.VorbisComment[size];
            default:
                return new Requirements[size];
        }
    }
}
