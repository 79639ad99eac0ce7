/*
 * Supplies an upload body from a FileChannel that is opened lazily on first need from the result
 * of channelSupplier.a(). getLength, rewind and any read with buffer space left each go through
 * openChannel, so whichever runs first opens the channel and later calls share it. close acts only
 * if a channel was opened.
 */
package org.chromium.net;

import com.google.common.collect.x6;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public final class FileChannelUploadDataProvider extends UploadDataProvider {
    public final x6 channelSupplier;

    public volatile FileChannel channel;
    public final Object lock = new Object();

    public FileChannelUploadDataProvider(x6 factory) {
        this.channelSupplier = factory;
    }

    /**
     * The volatile field is checked again under the lock, so two threads racing here open the
     * channel only once.
     */
    public final FileChannel openChannel() throws IOException {
        if (this.channel == null) {
            synchronized (lock) {
                if (this.channel == null) this.channel = this.channelSupplier.a();
            }
        }
        return this.channel;
    }

    @Override
    public void close() throws IOException {
        final FileChannel channel = this.channel;
        if (channel != null) channel.close();
    }

    @Override
    public long getLength() throws IOException {
        return this.openChannel().size();
    }

    @Override
    public void read(UploadDataSink sink, ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer.hasRemaining()) {
            final FileChannel ch = this.openChannel();
            int bytesRead;
            // Keep reading until some bytes arrive or the end of the file is reached.
            for (int totalRead = 0; totalRead == 0; totalRead += bytesRead) {
                bytesRead = ch.read(byteBuffer);
                if (bytesRead == -1) break;
            }
            // false marks this chunk as not the last one.
            sink.onReadSucceeded(false);
            return;
        }
        throw new IllegalStateException("Cronet passed a buffer with no bytes remaining");
    }

    @Override
    public void rewind(UploadDataSink sink) throws IOException {
        openChannel().position(0L);
        sink.onRewindSucceeded();
    }
}
