package app.traffic;

/** 名前を持ったデータのデータクラス. */
public final class NamedData {

    /** 名前. */
    public final String name;

    /** データ. */
    public final byte[] data;

    /**
     * コンストラクタ.
     *
     * @param name 名前
     * @param data データ
     */
    public NamedData(String name, byte[] data) {
        this.name = name;
        // The array reference is kept as given, so later writes by the caller show here.
        this.data = data;
    }
}
