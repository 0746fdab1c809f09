/*
 * Builds the standard Base64 alphabet once, at class load, as UTF-8 bytes, so that index 0 to 63
 * maps a 6-bit value to its character.
 */
package app.bytes2;

import app.common.ByteStringCodec;

public abstract class Base64Alphabet {
    /**
     * Index 26 holds 'a', because 'A' through 'Z' fill indexes 0 to 25.
     */
    public static final byte[] BASE64;

    static {
        ByteString withoutPadding = ByteString.EMPTY;
        BASE64 = ByteStringCodec.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").data;
        ByteStringCodec.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
