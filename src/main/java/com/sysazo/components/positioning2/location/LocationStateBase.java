/*
 * Empty abstract base type that declares no fields or methods of its own.
 */
package com.sysazo.components.positioning2.location;

public abstract class LocationStateBase {
}
