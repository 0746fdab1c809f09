package app.traffic;

/**
 * The number in each comment equals the ordinal, so reordering constants breaks that numbering.
 */
public enum RoadsideTree3DModelType {
    /**
     * 0: 通常
     */
    NORMAL,

    /**
     * 1: 通常 (枯れ)
     */
    NORMAL_WITHERING,

    /**
     * 2: 植物 通常
     */
    PLANT_NORMAL,

    /**
     * 3: 植物 通常 (枯れ)
     */
    PLANT_NORMAL_WITHERING,

    /**
     * 4: 桜
     */
    CHERRY_BLOSSOM,

    /**
     * 5: 紅葉
     */
    AUTUMN_RED,

    /**
     * 6: 黄葉
     */
    AUTUMN_YELLOW,

    /**
     * 7: 桜 (しだれ)
     */
    CHERRY_BLOSSOM_WEEPING,

    /**
     * 8: 紅葉 (しだれ)
     */
    AUTUMN_RED_WEEPING,

    /**
     * 9: 黄葉 (しだれ)
     */
    AUTUMN_YELLOW_WEEPING,
}
