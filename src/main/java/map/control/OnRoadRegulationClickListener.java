package map.control;

/**
 * What the app hands the road-regulation manager's click listener (setOnRoadRegulationClickListener); it keeps it, nothing is called on it yet.
 */
public interface OnRoadRegulationClickListener {
}
