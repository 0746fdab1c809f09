package app.traffic;

/** 低気圧の種別. */
public enum CycloneCategory {
    /** 台風. */
    TYPHOON,
    /** 熱帯低気圧. */
    TROPICAL_DEPRESSION,
    /** ハリケーン. */
    HURRICANE,
    /** 温帯低気圧. */
    EXTRA_TROPICAL_CYCLONE,
    /** 設定無し. */
    NONE,
}
