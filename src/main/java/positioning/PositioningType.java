package positioning;

/**
 * The way of travel positioning assumes; the engine takes ordinal + 1.
 */
public enum PositioningType {
    CAR,
    WALK,
    BICYCLE,
    BIKE
}
