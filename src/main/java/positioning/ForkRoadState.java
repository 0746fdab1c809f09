package positioning;

/**
 * Progress of the guidance at a road fork.
 */
public enum ForkRoadState {
    NON,
    INITIAL,
    RUNNING,
    REFRESH,
    END
}
