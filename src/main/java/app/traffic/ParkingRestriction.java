/*
 * Two parking restrictions with string labels: no parking or stopping, and no parking.
 */
package app.traffic;

public enum ParkingRestriction {
    /**
     * 駐停車禁止
     */
    RESTRICT_PARKING_STOPPING("parking_stopping"),

    /**
     * 駐車禁止
     */
    RESTRICT_PARKING("parking"),
    ;

    public final String label;

    ParkingRestriction(String label) {
        this.label = label;
    }

}
