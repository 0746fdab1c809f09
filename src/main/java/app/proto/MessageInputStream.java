/*
 * Streams a message's serialized bytes lazily: the message stays pending until the first read. A
 * bulk read with room for the whole message serializes straight into the caller's array. Otherwise
 * the bytes go into a ByteArrayInputStream that later reads drain. Either way the message
 * reference is then dropped, so the stream can be read through only once.
 */
package app.proto;

import com.google.protobuf.k0_2;
import com.google.protobuf.p_2;
import com.google.protobuf.r0_2;
import com.google.protobuf.r_2;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Logger;

import app.transport.CloseableStream;

public final class MessageInputStream extends InputStream implements CloseableStream {
    public k0_2 pendingMessage;
    public ByteArrayInputStream bufferStream;
    public final r0_2 parser;

    @Override
    public final int available() {
        // Reports the full serialized size before serializing, what is left in the buffer
        // afterwards, and 0 once the stream is used up.
        if (pendingMessage != null) {
            return pendingMessage.getSerializedSize();
        } else if (bufferStream != null) {
            return bufferStream.available();
        } else {
            return 0;
        }
    }

    @Override
    public final int read() {
        // A single-byte read always serializes the whole message into the buffer first.
        if (pendingMessage != null) {
            bufferStream = new ByteArrayInputStream(pendingMessage.toByteArray());
            pendingMessage = null;
        }

        if (bufferStream != null) {
            return bufferStream.read();
        } else {
            return -1;
        }
    }

    @Override
    public final int read(byte[] buffer, int offset, int maxBytes) throws IOException {
        if (pendingMessage != null) {
            int size = pendingMessage.getSerializedSize();
            // An empty message ends the stream with -1 at once, instead of returning 0 bytes.
            if (size == 0) {
                pendingMessage = null;
                bufferStream = null;
                return -1;
            }

            // With a size of 40, maxBytes 64 writes 40 bytes at offset and returns 40, while
            // maxBytes 16 buffers all 40 bytes and returns 16 from the buffer.
            if (maxBytes >= size) {
                // Serialize straight into the caller's buffer when the whole message fits.
                Logger logger = r_2.d;
                p_2 codedOutput = new p_2(buffer, offset, size);
                pendingMessage.writeTo(codedOutput);
                if (codedOutput.R0() != 0) {
                    throw new IllegalStateException("Did not write as much data as expected.");
                }
                // Clearing both fields makes every later read return -1.
                pendingMessage = null;
                bufferStream = null;
                return size;
            } else {
                bufferStream = new ByteArrayInputStream(pendingMessage.toByteArray());
                pendingMessage = null;
            }
        }

        if (bufferStream != null) {
            return bufferStream.read(buffer, offset, maxBytes);
        } else {
            return -1;
        }
    }

    public MessageInputStream(k0_2 message, r0_2 messageParser) {
        this.pendingMessage = message;
        this.parser = messageParser;
    }
}
