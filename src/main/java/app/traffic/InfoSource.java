package app.traffic;

/**
 * ALL stands for VICS and probe together; NONE means no source.
 */
public enum InfoSource {
    /**
     * VICS
     *
     */
    VICS,

    /**
     * プローブ
     */
    PROBE,

    /**
     * VICSとプローブ
     */
    ALL,

    /**
     * ソースなし
     */
    NONE,
}
