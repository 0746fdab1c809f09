package positioning;

/**
 * What the engine is doing about a change of the matched road.
 */
public enum ChangeRoadMode {
    NONE,
    PROCESS,
    CORRECTION
}
