package app.bytes;

/**
 * Big-endian (network order) bytes of the fixed-width fields in the GPS log's binary records.
 */
public final class BigEndianBytes {
    private BigEndianBytes() {
    }

    public static byte[] intToBytes(int value) {
        return new byte[] {(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    public static byte[] shortToBytes(short value) {
        return new byte[] {(byte) (value >>> 8), (byte) value};
    }
}
