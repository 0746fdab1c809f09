/*
 * Wraps an OnLinkState stream so that read and skip never throw. An IOException is stored in
 * lastException, and the method reports -1 for a read or 0 for a skip. A caller must therefore
 * check lastException after reading to tell a failure from the real end of the stream. The
 * remaining methods pass straight through to wrapped.
 */
package app.io;

import app.streams.OnLinkState;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

public final class ExceptionCatchingInputStream extends InputStream {
    public static final ArrayDeque<ExceptionCatchingInputStream> POOL;
    static {
        // Touches IoUtils so that its static state is initialized first.
        char[] chars = IoUtils.charTable;
        // Static deque of instances, created empty with initial capacity 0.
        POOL = new ArrayDeque<>(0);
    }
    /**
     * Must be assigned before any call; every method dereferences it.
     */
    public OnLinkState wrapped;
    /**
     * Holds the most recent failure; nothing in this class clears it.
     */
    public IOException lastException;

    @Override
    public int read(byte[] buffer) {
        try {
            return wrapped.read(buffer);
        } catch (IOException e) {
            lastException = e;
            return -1;
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int length) {
        try {
            return wrapped.read(buffer, offset, length);
        } catch (IOException e) {
            lastException = e;
            return -1;
        }
    }

    @Override
    public int read() {
        try {
            return wrapped.read();
        } catch (IOException e) {
            lastException = e;
            return -1;
        }
    }

    @Override
    public int available() {
        return wrapped.available();
    }

    @Override
    public void close() throws IOException {
        wrapped.close();
    }

    @Override
    public void mark(int readLimit) {
        wrapped.mark(readLimit);
    }

    @Override
    public boolean markSupported() {
        // Reports support regardless of whether wrapped can actually mark.
        return true;
    }

    @Override
    public synchronized void reset() {
        wrapped.reset();
    }

    @Override
    public long skip(long count) {
        try {
            return wrapped.skip(count);
        } catch (IOException e) {
            lastException = e;
            // A failed skip reports 0 bytes skipped rather than throwing.
            return 0;
        }
    }
}
