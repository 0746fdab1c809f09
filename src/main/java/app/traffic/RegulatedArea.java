/*
 * Regulated area kinds, each with a lowercase string label.
 */
package app.traffic;

public enum RegulatedArea {
    /**
     * 30km/h 規制
     */
    ZONE30("zone30"),

    PARK("park");

    public final String label;

    RegulatedArea(String label) {
        this.label = label;
    }
}
