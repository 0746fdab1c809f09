package positioning;

/**
 * Where positioning reads its map format data from.
 */
public enum PositioningMode {
    ONLINE,
    OFFLINE,
    SMARTLINE
}
