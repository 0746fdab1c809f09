/*
 * Declares a byte source that reads ahead into a Buffer2 and is also an NIO ReadableByteChannel.
 * On top of the raw ByteSource.read it adds typed reads, text and line reads, searches, peeking
 * and an InputStream view.
 */
package app.bytes2;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface BufferedByteSource extends ByteSource, ReadableByteChannel {
    Buffer2 buffer();
    boolean exhausted();
    boolean request(long byteCount);
    void require(long byteCount);
    BufferPeek peek();
    InputStream inputStream();
    byte readByte();
    short readShort();
    int readInt();
    /**
     * These reads declare EOFException, so callers must handle the input ending before a whole
     * value arrives.
     */
    long readLong() throws EOFException;
    long readDecimalLong() throws EOFException;
    long readHexadecimalUnsignedLong() throws EOFException;
    void skip(long byteCount);
    ByteString readByteString();
    ByteString readByteStringOf(long byteCount);
    long indexOf(ByteString bytes);
    String readUtf8Line(long newline) throws EOFException;
    String readUtf8LineStrict() throws EOFException;
    /**
     * The options are matched as the ByteString entries of a SegmentList from this package.
     */
    int select(SegmentList options);
    byte[] readByteArray();
    /**
     * Fills a Buffer2 with exactly byteCount bytes, or throws EOFException.
     */
    void readFully2(Buffer2 sink, long byteCount) throws EOFException;
    long readAll(ByteSink sink);
    String readString(Charset charset);
    void readFully(byte[] sink) throws EOFException;
    long indexOfElement(ByteString targetBytes);
    boolean rangeEquals(long offset, ByteString bytes);
}
