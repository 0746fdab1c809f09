package positioning;

/**
 * Failures of the positioning system reported to PositioningUpdateListener.
 */
public enum PositioningError {
    INIT_MM,
    INIT_DR,
    GET_MESHID
}
