package positioning;

/**
 * The way of travel positioning assumes; the engine takes ordinal + 1, and typeName names it in
 * positioning logs.
 */
public enum PositioningType {
    CAR("car"),
    WALK("walk"),
    BICYCLE("bicycle"),
    BIKE("bike");

    public final String typeName;

    PositioningType(String typeName) {
        this.typeName = typeName;
    }
}
