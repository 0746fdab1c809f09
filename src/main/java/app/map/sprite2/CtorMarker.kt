/*
 * Declares an empty class with no members and no behavior.
 */
package app.map.sprite2

class CtorMarker
