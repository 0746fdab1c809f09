package obd2accessor;

/**
 * The connection to the vehicle's OBD2 adapter that an app hands to LibraOBD2Option; this build
 * reads nothing from it.
 */
public interface Obd2Accessor {
}
