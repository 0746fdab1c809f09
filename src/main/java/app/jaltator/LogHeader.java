/*
 * Serializable header for a posted GPS log. toBytes writes the numeric fields through
 * BigEndianBytes in a fixed order, writes the start time twice (once as local time and once as GMT
 * text), and ends with the 68-byte reserve.
 */
package app.jaltator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;

import app.bytes.BigEndianBytes;

public final class LogHeader implements Serializable {

    public int version;
    public int dataLength;
    public int uniqueId;
    public int postNumber;
    public int pointCount;
    public int intervalTime;
    public int intervalDistance;
    public long startTimeStamp;
    public byte datum;
    public byte deviceType;
    public short logType;
    public final byte[] reserve = new byte[68];

    /**
     * With 4-byte ints, a 2-byte short and two 14-byte times, the total is 128 bytes, the header
     * size LogUploader.sendBatch counts on when it sets dataLength. Any exception makes the method
     * return null.
     */
    public final byte[] toBytes() {
        ByteArrayOutputStream output = null;
        try {
            output = new ByteArrayOutputStream();
            output.write(BigEndianBytes.intToBytes(version));
            output.write(BigEndianBytes.intToBytes(dataLength));
            output.write(BigEndianBytes.intToBytes(uniqueId));
            output.write(BigEndianBytes.intToBytes(intervalTime));
            output.write(BigEndianBytes.intToBytes(intervalDistance));
            output.write(startTimeToBytes(startTimeStamp, false));
            output.write(new byte[]{datum});
            output.write(new byte[]{deviceType});
            output.write(BigEndianBytes.intToBytes(pointCount));
            output.write(BigEndianBytes.intToBytes(postNumber));
            output.write(BigEndianBytes.shortToBytes(logType));
            output.write(startTimeToBytes(startTimeStamp, true));
            output.write(reserve);
            return output.toByteArray();
        } catch (Exception ignored) {
            return null;
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * hasTimeZone true selects GMT formatting. If UTF-8 is unavailable, 14 zero bytes keep the
     * header length unchanged.
     */
    private byte[] startTimeToBytes(long timeMillis, boolean hasTimeZone) {
        try {
            return GpsLogDatabase.formatTime(timeMillis, hasTimeZone).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return new byte[14];
        }
    }
}
