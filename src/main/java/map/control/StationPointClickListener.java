package map.control;

/**
 * What the app hands the station point manager's click listener (setStationPointClickListener); it keeps it, nothing is called on it yet.
 */
public interface StationPointClickListener {
}
