package app.mapview;

/**
 * May intercept touches on the map before the map handles them; the map options only keep it.
 */
public interface MapInputListener {
}
