package positioning;

/**
 * Result of a request to change the matched road; the native engine reports it as value.
 */
public enum ChangeRoadConverter {
    SUCCESS(0),
    MAP_FILE_NOTCHANGE(1),
    INVALID_VALUE(2),
    INVALID_MAPDATA(3),
    SEARCH_ERROR(4);

    public final int value;

    ChangeRoadConverter(int value) {
        this.value = value;
    }

    /**
     * An unknown value gives SEARCH_ERROR.
     */
    public static ChangeRoadConverter fromValue(int value) {
        for (ChangeRoadConverter result : values()) {
            if (result.value == value) {
                return result;
            }
        }
        return SEARCH_ERROR;
    }
}
