package positioning;

/**
 * Result of a request to change the matched road; the native engine reports it as value.
 */
public enum ChangeRoadResult {
    SUCCESS(0),
    MAP_FILE_NOTCHANGE(1),
    INVALID_VALUE(2),
    INVALID_MAPDATA(3),
    SEARCH_ERROR(4);

    public final int value;

    ChangeRoadResult(int value) {
        this.value = value;
    }

    /**
     * An unknown value gives SEARCH_ERROR.
     */
    public static ChangeRoadResult fromValue(int value) {
        for (ChangeRoadResult result : values()) {
            if (result.value == value) {
                return result;
            }
        }
        return SEARCH_ERROR;
    }
}
