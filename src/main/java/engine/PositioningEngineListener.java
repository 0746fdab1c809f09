package engine;

/**
 * Marks the receiver of the positioning engine's results.
 */
public interface PositioningEngineListener {
}
