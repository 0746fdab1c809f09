package app.traffic;

/**
 * Crowd level of the crowd-information map; gridLevel is the level number of the native grid
 * renderer (assumed 1..9 in order; 0 for no level).
 */
public enum CrowdInfoLevel {
    LEVEL_NONE(0),
    LEVEL_1(1),
    LEVEL_2(2),
    LEVEL_3(3),
    LEVEL_4(4),
    LEVEL_5(5),
    LEVEL_6(6),
    LEVEL_7(7),
    LEVEL_8(8),
    LEVEL_9(9);

    public final int gridLevel;

    CrowdInfoLevel(int gridLevel) {
        this.gridLevel = gridLevel;
    }
}
