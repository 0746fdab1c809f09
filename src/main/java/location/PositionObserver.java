package location;

/**
 * Marks a listener of the altitude task: it is handed the smoothed position in its map-match
 * state.
 */
public interface PositionObserver {
}
