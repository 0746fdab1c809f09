package app.traffic;

/**
 * UV index class of the UV map; colorIndex is the class number the native renderer colours
 * (assumed 1..13 in order).
 */
public enum UvRaysLevel {
    LEVEL_1(1),
    LEVEL_2(2),
    LEVEL_3(3),
    LEVEL_4(4),
    LEVEL_5(5),
    LEVEL_6(6),
    LEVEL_7(7),
    LEVEL_8(8),
    LEVEL_9(9),
    LEVEL_10(10),
    LEVEL_11(11),
    LEVEL_12(12),
    LEVEL_13(13);

    public final int colorIndex;

    UvRaysLevel(int colorIndex) {
        this.colorIndex = colorIndex;
    }
}
