/*
 * Four travel modes; their declaration order fixes the ordinals SwitchMaps indexes by.
 */
package app.jaltator;

public enum TravelMode {

    CAR,
    WALK,
    BYCYCLE,
    BIKE;
}
