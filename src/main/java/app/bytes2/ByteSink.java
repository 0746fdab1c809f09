/*
 * Write end of the stream layer: takes bytes from a Buffer2, and flush and close declare no
 * checked exception.
 */
package app.bytes2;

import java.io.Closeable;
import java.io.Flushable;

public interface ByteSink extends Closeable, Flushable {
    void write(Buffer2 source, long byteCount);

    @Override
    void flush();

    Timeout timeout();

    @Override
    void close();
}
