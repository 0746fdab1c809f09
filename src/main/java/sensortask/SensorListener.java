package sensortask;

/**
 * Marks a listener of a sensor task.
 */
public interface SensorListener {
}
