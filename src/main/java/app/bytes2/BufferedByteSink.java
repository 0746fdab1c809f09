/*
 * Declares a byte sink that stages writes in a Buffer2 and is also an NIO WritableByteChannel.
 * Most write methods return the sink itself, so calls can be chained, and emit,
 * emitCompleteSegments and flush push the staged bytes onward.
 */
package app.bytes2;

import java.nio.channels.WritableByteChannel;

public interface BufferedByteSink extends ByteSink, WritableByteChannel {
    BufferedByteSink write2(byte[] source);
    long writeAll(ByteSource source);
    /**
     * The offset comes before the array here, unlike the usual array, offset, count order, so
     * check argument order at call sites.
     */
    BufferedByteSink writeBytesRange(int offset, byte[] source, int byteCount);
    BufferedByteSink write(ByteString byteString);
    BufferedByteSink writeUtf8(String string);
    BufferedByteSink writeUtf8Range(int beginIndex, int endIndex, String string);
    BufferedByteSink writeByte(int b);
    BufferedByteSink writeShort(int s);
    BufferedByteSink writeInt(int i);
    BufferedByteSink writeHexadecimalLong(long v);
    BufferedByteSink writeDecimalLong(long v);
    BufferedByteSink emitCompleteSegments();
    BufferedByteSink emit();
    Buffer2 getBuffer();
    @Override
    void flush();
}
