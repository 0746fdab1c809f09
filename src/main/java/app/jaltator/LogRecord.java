/*
 * Holds one GPS log point and writes its fields into a fixed byte layout.
 * JaltatorSender.fillRecord fills it from a GuidanceState, and buildSendBatches copies it field by
 * field when carrying a point into the next batch.
 */
package app.jaltator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;

import app.bytes.BigEndianBytes;

public final class LogRecord implements Serializable{
    /**
     * Time base of the point; toBytes does not write it.
     */
    public long timestamp;

    public int lat, lon, altitude, heading, accuracy, satellites, pressure, temperature, seconds;

    public byte fixType, sensorType, dayOfWeek, hourOfDay, motionState, sourceType;

    public short speed, flagBits, batteryLevel, signal,cellId, stepCount;

    public int  networkId;
    /**
     * Fixed at 16 and 4 bytes; callers copy into them only on an exact length match, so they
     * always add 20 bytes to the output.
     */
    public final byte[] userId, address ;

    /**
     * -1 leaves signal, cellId, networkId and batteryLevel unset until fillRecord or a copy
     * assigns them.
     */
    public LogRecord() {
        this.signal = -1;
        this.cellId = -1;
        this.networkId = -1;
        this.batteryLevel = -1;
        this.userId = new byte[16];
        this.address = new byte[4];
    }

    /**
     * Writes every field except timestamp in a fixed order; with 4-byte ints and 2-byte shorts the
     * result is 80 bytes, the per-point size buildSendBatches puts in dataLength. Any exception
     * while writing yields null, so callers must handle a null array.
     */
    public final byte[] toBytes() {
        byte[] resultData;
        ByteArrayOutputStream bs = new ByteArrayOutputStream();

        try {
            bs.write(BigEndianBytes.intToBytes(this.lat));
            bs.write(BigEndianBytes.intToBytes(this.lon));
            bs.write(BigEndianBytes.intToBytes(this.altitude));
            bs.write(BigEndianBytes.intToBytes(this.heading));
            bs.write(BigEndianBytes.shortToBytes(this.speed));
            bs.write(new byte[] { this.fixType });
            bs.write(new byte[] { this.sensorType });
            bs.write(BigEndianBytes.intToBytes(this.accuracy));
            bs.write(BigEndianBytes.intToBytes(this.satellites));
            bs.write(BigEndianBytes.shortToBytes(this.flagBits));
            bs.write(BigEndianBytes.shortToBytes(this.batteryLevel));
            bs.write(BigEndianBytes.shortToBytes(this.signal));
            bs.write(BigEndianBytes.shortToBytes(this.cellId));
            bs.write(BigEndianBytes.intToBytes(this.networkId));
            bs.write(this.address);
            bs.write(BigEndianBytes.shortToBytes(this.stepCount));
            bs.write(new byte[] { this.dayOfWeek });
            bs.write(new byte[] { this.hourOfDay });
            bs.write(BigEndianBytes.intToBytes(this.pressure));
            bs.write(BigEndianBytes.intToBytes(this.temperature));
            bs.write(this.userId);
            bs.write(new byte[] { this.motionState });
            bs.write(new byte[] { this.sourceType });

            // two padding bytes
            bs.write(new byte[2]);
            bs.write(BigEndianBytes.intToBytes(this.seconds));
            resultData = bs.toByteArray();
        } catch (Exception e) {
            resultData = null;
        } finally {
            try {
                bs.close();

            } catch (IOException e) {
            }
        }
        return resultData;
    }

}
