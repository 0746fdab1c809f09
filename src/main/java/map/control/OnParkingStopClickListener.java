package map.control;

/**
 * What the app hands the parking-stop manager as its click listener (setOnParkingStopClickListener);
 * it keeps it, nothing is called on it yet.
 */
public interface OnParkingStopClickListener {
}
