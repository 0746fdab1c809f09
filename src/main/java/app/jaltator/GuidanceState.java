/*
 * Plain mutable holder of guidance values with no behaviour of its own, including a travel mode
 * and two fixed-size byte arrays.
 */
package app.jaltator;

public final class GuidanceState {

    public boolean active;
    public boolean enabled;
    public byte level;
    public short status;
    public byte kind;
    public TravelMode travelMode;
    public int heading;
    public int altitude;
    public short latitude;
    public int longitude;
    public int accuracy;

    public int phase;
    public long timeStamp;
    public int distance;
    public int speed;
    public int elapsed;
    public short sign;
    public int index;
    public int count;
    public int rank;
    public int span;
    public int offset;
    public short category;
    public short routeKind;
    public short client;

    /**
     * Both arrays are final with fixed sizes of 4 and 16, so callers fill them in place.
     */
    public final byte[] header = new byte[4];
    public final byte[] payload = new byte[16];
}
