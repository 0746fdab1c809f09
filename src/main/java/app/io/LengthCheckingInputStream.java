/*
 * Passes reads through and counts the bytes delivered. If the wrapped stream ends before
 * expectedLength bytes have arrived, the end is turned into an IOException that reports both
 * counts.
 */
package app.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LengthCheckingInputStream extends FilterInputStream {
    public final long expectedLength;
    public int bytesRead;

    public LengthCheckingInputStream(InputStream in, long expectedLength) {
        super(in);
        this.expectedLength = expectedLength;
    }

    @Override
    public synchronized int available() throws IOException {
        // Reports the larger of the bytes still expected and what the stream reports, e.g.
        // expected 100, read 40 and in.available 10 gives 60.
        return (int) Math.max(expectedLength - bytesRead, in.available());
    }

    @Override
    public synchronized int read() throws IOException {
        int read = super.read();
        // Maps a single-byte result to a count of 1 or the end marker -1.
        recordRead(read >= 0 ? 1 : -1);
        return read;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        // Routed through the three-argument read so the bytes are counted only once.
        return read(buffer, 0, buffer.length);
    }

    @Override
    public synchronized int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        int read = super.read(buffer, byteOffset, byteCount);
        recordRead(read);
        return read;
    }

    /**
     * Example: with 100 expected and 60 counted, the end marker throws "expected: 100, but read:
     * 60"; reaching the end after 100 bytes returns -1 normally.
     */
    public void recordRead(int read) throws IOException {
        if (read >= 0) {
            bytesRead += read;
        } else if (expectedLength - bytesRead > 0) {
            throw new IOException("Failed to read all expected data, expected: "
                    + expectedLength + ", but read: " + bytesRead);
        }
    }
}
