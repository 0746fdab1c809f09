package app.traffic;

/** マップの表示モードを示す enum. */
public enum MapMode {
    /** 標準地図. */
    NORMAL,
    /** 衛星写真. */
    SATELLITE,
}
