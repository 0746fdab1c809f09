package positioning;

/**
 * State of the altitude task's accuracy smoothing: the accuracy value last taken over.
 */
public final class AltitudeConfig {
    public float lastValue;
}
