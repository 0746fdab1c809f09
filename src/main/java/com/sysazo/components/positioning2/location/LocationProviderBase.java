/*
 * Abstract base type with no members of its own.
 */
package com.sysazo.components.positioning2.location;

public abstract class LocationProviderBase {
}
