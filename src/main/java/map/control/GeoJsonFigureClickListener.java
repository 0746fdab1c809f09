package map.control;

/**
 * What the app hands the GeoJSON figure manager's click listener (setGeoJsonFigureClickListener); it keeps it and passes it on, nothing is called on it yet.
 */
public interface GeoJsonFigureClickListener {
}
