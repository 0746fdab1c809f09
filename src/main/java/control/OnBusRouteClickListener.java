package control;

/**
 * Marks the listener of bus route taps (NTBusRouteManager); the manager only stores it.
 */
public interface OnBusRouteClickListener {
}
