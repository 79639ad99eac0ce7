/*
 * Walks the chunks of one Smooth Streaming stream element, giving each chunk's start time, end
 * time and request address by index.
 */
package app.stream;

import android.net.Uri;

import com.google.android.exoplayer2.source.chunk.BaseMediaChunkIterator;
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifest;
import com.google.android.exoplayer2.upstream.DataSpec;

public final class StreamChunkIterator extends BaseMediaChunkIterator {

    public final SsManifest.StreamElement streamElement;
    public final int streamIndex;

    public StreamChunkIterator(SsManifest.StreamElement streamElement, int streamIndex, int i) {
        // The range runs from i to the last chunk; e.g. 10 chunks with i of 3 covers indices 3 to
        // 9.
        super(i, streamElement.chunkCount - 1);
        this.streamElement = streamElement;
        this.streamIndex = streamIndex;
    }

    @Override
    public final long getChunkEndTimeUs() {
        // End time is start plus the chunk's duration; the bounds check happens inside
        // getChunkStartTimeUs.
        return getChunkStartTimeUs() + streamElement.getChunkDurationUs((int) getCurrentIndex());
    }

    @Override
    public final long getChunkStartTimeUs() {
        checkInBounds();
        return streamElement.getStartTimeUs((int) getCurrentIndex());
    }

    @Override
    public final DataSpec getDataSpec() {
        checkInBounds();
        // streamIndex is passed as the first argument of buildRequestUri, with the current chunk
        // index second.
        Uri uri = streamElement.buildRequestUri(streamIndex, (int) getCurrentIndex());
        return new DataSpec(uri);
    }
}
