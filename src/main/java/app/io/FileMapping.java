/*
 * mapFile maps a whole file read-only into memory and asks for it to be loaded. writeBuffer writes
 * a buffer from position 0 into a file and flushes its content to storage. In both, the channel
 * and the RandomAccessFile are closed in finally, and close errors are swallowed. A mapped buffer
 * stays valid after its channel is closed, so the returned mapping outlives these handles.
 */
package app.io;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.concurrent.atomic.AtomicReference;

public abstract class FileMapping {
    public static final int ZERO = 0;

    static {
        new AtomicReference<>();
    }

    public static MappedByteBuffer mapFile(File file) throws IOException {
        long fileLength = file.length();
        // FileChannel.map accepts at most Integer.MAX_VALUE bytes, so a 3 GB file is rejected
        // before opening.
        if (fileLength > Integer.MAX_VALUE) {
            throw new IOException("File too large to map into memory");
        }
        // File.length also returns 0 for a missing file, so a missing file is reported with this
        // same message.
        if (fileLength == 0) {
            throw new IOException("File unsuitable for memory mapping");
        }
        RandomAccessFile raf = null;
        FileChannel channel = null;
        try {
            raf = new RandomAccessFile(file, "r");
            channel = raf.getChannel();
            // load asks the system to bring the mapped pages into physical memory before
            // returning.
            return channel.map(FileChannel.MapMode.READ_ONLY, ZERO, fileLength).load();
        } finally {
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException ignored) {
                    // no-op
                }
            }
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException ignored) {
                    // no-op
                }
            }
        }
    }

    public static void writeBuffer(ByteBuffer buffer, File file) throws IOException {
        // Rewinds so the whole buffer up to its limit is written; the limit itself is left
        // unchanged.
        buffer.position(ZERO);
        RandomAccessFile raf = null;
        FileChannel channel = null;
        try {
            // Mode "rw" creates the file if it is absent; an existing longer file is not
            // truncated, so bytes past the buffer's length remain.
            raf = new RandomAccessFile(file, "rw");
            channel = raf.getChannel();
            channel.write(buffer);
            // false flushes file content only, not metadata.
            channel.force(false);

            channel.close();
            raf.close();

        } finally {
            // Closing again here has no effect after the explicit close above; it matters only
            // when the try block threw.
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException ignored) {
                    // no-op
                }
            }
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException ignored) {
                    // no-op
                }
            }
        }
    }
}
