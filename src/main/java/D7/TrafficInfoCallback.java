package D7;

/**
 * Told about traffic information updates of the map; the traffic manager only keeps it.
 */
public interface TrafficInfoCallback {
}
