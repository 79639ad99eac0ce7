/*
 * Wraps a one-shot chunk index load for a single DASH representation as a future task. The
 * constructor fixes the data source, track type and representation, and doWork passes all three to
 * DashUtil.loadChunkIndex.
 */
package dash;

import com.google.android.exoplayer2.extractor.ChunkIndex;
import com.google.android.exoplayer2.source.dash.DashUtil;
import com.google.android.exoplayer2.source.dash.manifest.Representation;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.util.RunnableFutureTask;

import java.io.IOException;

/**
 * A {@link RunnableFutureTask} which loads chunk indexes from DASH manifest.
 */
public final class DashChunkIndexTask extends RunnableFutureTask<ChunkIndex, IOException> {

  public final DataSource dataSource;
  public final int trackType;
  public final Representation representation;

  public DashChunkIndexTask(
      DataSource dataSource, int trackType, Representation representation) {
    this.dataSource = dataSource;
    this.trackType = trackType;
    this.representation = representation;
  }

  @Override
  public final ChunkIndex doWork() throws IOException {
    // The loaded index, or any IOException from the load, becomes the future's outcome.
    return DashUtil.loadChunkIndex(dataSource, trackType, representation);
  }

}
