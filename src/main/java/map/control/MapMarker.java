/*
 * Empty marker interface with no methods of its own.
 */
package map.control;

public interface MapMarker {}
