/*
 * Traffic data source choice: VICS or probe data.
 */
package app.traffic;

public enum ProbeSource {
    /**
     * VICS
     */
    VICS,

    /**
     * プローブ
     *
     */
    PROBE,
}
