/*
 * Declares a final class with no members, fields or methods.
 */
package com.sysazo.components.positioning2.location;

public final class LocationHelper {
}
