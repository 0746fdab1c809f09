package control;

/**
 * Marks the bus route callback (NTBusRouteManager); the manager only stores it.
 */
public interface BusRouteCallback {
}
