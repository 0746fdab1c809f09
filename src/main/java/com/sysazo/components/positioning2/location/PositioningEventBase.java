/*
 * Declares an abstract class with no members, usable only as a base type.
 */
package com.sysazo.components.positioning2.location;

public abstract class PositioningEventBase {
}
