package positioning;

/**
 * The kind of road positioning matches to; value is the code the native engine takes.
 */
public enum PositioningRoadType {
    UNKNOWN(0),
    EXPRESS(1),
    GENERAL(2);

    public final int value;

    PositioningRoadType(int value) {
        this.value = value;
    }
}
