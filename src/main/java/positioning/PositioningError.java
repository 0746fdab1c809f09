package positioning;

/**
 * Failures of the positioning system reported to LocationListener2.
 */
public enum PositioningError {
    INIT_MM,
    INIT_DR,
    GET_MESHID
}
