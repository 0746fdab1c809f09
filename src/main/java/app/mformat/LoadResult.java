/*
 * Outcome of a manual cache eviction, each with a numeric code.
 */
package app.mformat;

/**
 * 手動キャッシュ開放時の結果
 */
public enum LoadResult {

    SUCCESS(0),
    FILE_ERROR(1),
    OTHER_ERROR(2);

    public final int code;

    private LoadResult(int code) {
        this.code = code;
    }
}
