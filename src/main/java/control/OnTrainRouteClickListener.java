package control;

/**
 * Marks the listener of train route taps (NTTrainRouteManager.setOnTrainRouteClickListener); the manager only stores it.
 */
public interface OnTrainRouteClickListener {
}
