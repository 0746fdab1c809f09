package app.traffic;

/**
 * Rainfall strength class of the rain map; value is the class number the native renderer takes.
 */
public enum RainfallLevel {
    LEVEL_0(0),
    LEVEL_1(1),
    LEVEL_2(2),
    LEVEL_3(3),
    LEVEL_4(4),
    LEVEL_5(5),
    LEVEL_6(6);

    public final int value;

    RainfallLevel(int value) {
        this.value = value;
    }
}
