/*
 * A Destroyable subtype that declares no members of its own.
 */
package app.render.gl;

public interface DestroyableMarker extends Destroyable {
}
