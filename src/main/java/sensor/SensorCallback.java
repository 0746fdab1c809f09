package sensor;

/**
 * Marks the positioning manager registered with the sensor manager.
 */
public interface SensorCallback {
}
