/*
 * Read end of the stream layer: read takes a Buffer2 and a byte count, returns a long, and carries
 * a Timeout.
 */
package app.bytes2;

import java.io.Closeable;

public interface ByteSource extends Closeable {
    long read(Buffer2 sink, long byteCount);
    Timeout timeout();
}
