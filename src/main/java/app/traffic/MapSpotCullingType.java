package app.traffic;

/** アイコンの重なり方を示す enum. */
public enum MapSpotCullingType {
    /** 重ねない. */
    NONE,
    /** 重ねる. */
    OVERLAP,
    /** 注記付きで重ねる. */
    OVERLAP_WITH_ANNOTATION,
}
