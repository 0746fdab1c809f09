package util;

/**
 * Version facts of the static TTS voice database shared by the first two languages (ja-JP and
 * en-US).
 */
public final class TtsStaticDb {
    /**
     * Both languages download static voice DB v4.0.0 (TtsController); its major number is the
     * database version the cache opens it with.
     */
    private static final int STATIC_DB_VERSION = 4;

    private TtsStaticDb() {
    }

    public static int getDbVersion() {
        return STATIC_DB_VERSION;
    }
}
