package app.traffic;

/** マップのスタイルを指定する. */
public enum MapStyle {
    /** デフォルトのスタイル. */
    DEFAULT,
    /** 市街地スタイル. */
    TOWN,
}
