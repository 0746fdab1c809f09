package map.control;

/**
 * What the app hands the GeoJSON figure manager's callback (setGeoJsonFigureCallback); it keeps it and passes it on, nothing is called on it yet.
 */
public interface GeoJsonFigureCallback {
}
