package positioning;

/**
 * The kind of road positioning matches to; value is the code the native engine takes.
 */
public enum ExperimentIds {
    UNKNOWN(0),
    EXPRESS(1),
    GENERAL(2);

    public final int value;

    ExperimentIds(int value) {
        this.value = value;
    }
}
