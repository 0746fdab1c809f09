/*
 * Adapts a ByteBuffer to InputStream by reading from its current position and advancing it. mark
 * records that position and reset restores it. The buffer is shared with the caller, so any
 * reposition made elsewhere changes what is read next.
 */
package app.io;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ByteBufferInputStream extends InputStream {
    public final ByteBuffer buffer;
    public int markPosition;

    public ByteBufferInputStream(ByteBuffer buffer) {
        this.buffer = buffer;
        // -1 means no mark has been set, which reset rejects.
        this.markPosition = -1;
    }

    @Override
    public int read() {
        if (!buffer.hasRemaining()) {
            return -1;
        }
        // Masking maps signed bytes to 0..255 so -1 stays reserved for the end of the stream, e.g.
        // byte -1 becomes 255.
        return buffer.get() & 0xff;
    }

    @Override
    public int read(byte[] dest, int off, int len) {
        // At the end this returns -1 even when len is 0.
        if (!buffer.hasRemaining()) {
            return -1;
        }

        int remaining = buffer.remaining();
        if (len > remaining) {
            // Clamps a request to what is left, e.g. len 100 with 30 remaining reads 30.
            len = remaining;
        }
        buffer.get(dest, off, len);
        return len;
    }

    @Override
    public int available() {
        return buffer.remaining();
    }

    @Override
    public synchronized void mark(int readlimit) {
        // readlimit is ignored; the mark stays valid no matter how much is read afterwards.
        markPosition = buffer.position();
    }

    @Override
    public boolean markSupported() {
        return true;
    }

    @Override
    public synchronized void reset() throws IOException {
        if (markPosition == -1) {
            throw new IOException("Cannot reset to unset mark position");
        }
        buffer.position(markPosition);
    }

    @Override
    public long skip(long value) {
        // Returns -1 when exhausted, not 0.
        if (!buffer.hasRemaining()) {
            return -1;
        }

        long bytesToSkip = Math.min(value, buffer.remaining());
        // The cast cannot overflow because bytesToSkip is at most remaining, which is an int.
        buffer.position((int) (buffer.position() + bytesToSkip));
        return bytesToSkip;
    }
}
