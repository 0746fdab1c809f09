/*
 * Reads a ZipInputStream to the end of its current entry and returns the bytes, using a shared
 * lazily created pool for the 1024-byte read buffer and the output stream.
 */
package app.util;

import pool.BufferPool;
import pool.PooledByteArrayOutputStream;

import java.io.IOException;
import java.util.zip.ZipInputStream;

public final class ZipEntryReader extends BufferPool {
    public static ZipEntryReader instance = null;

    /**
     * The size is passed to the pooled output stream as it is created. ZipInputStream.read returns
     * -1 at the end of the current entry, so only that entry is read, not the rest of the archive.
     */
    public static byte[] readAll(ZipInputStream in, int size) throws IOException {
        if (instance == null) {
            instance = new ZipEntryReader();
        }
        byte[] result = null;
        PooledByteArrayOutputStream out = new PooledByteArrayOutputStream(instance, size);

        byte[] buffer = null;
        try {
            buffer = instance.getBuffer(1024);

            while(true) {
                int count = in.read(buffer);
                if (count == -1) {
                    break;
                }

                out.write(buffer, 0, count);
            }

            result = out.toByteArray();
        } finally {
            instance.returnBuffer(buffer);
            out.close();
        }

        return result;
    }
}
