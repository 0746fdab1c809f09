/*
 * Wraps a single byte array in a field that cannot be reassigned.
 */
package com.sysazo.components.routesearch.guidance;

public final class ByteArrayHolder {
    public final byte[] bytes;

    public ByteArrayHolder(byte[] bytes) {
        this.bytes = bytes;
    }
}
