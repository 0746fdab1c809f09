package positioning;

/**
 * The kind of road a change of the matched road goes to.
 */
public enum ChangeRoadType {
    GENERALROAD,
    EXPRESSROAD,
    EXPRESSRAMP
}
