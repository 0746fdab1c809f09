/*
 * A Collidable subtype that declares no members of its own.
 */
package app.render.gl;

public interface CollidableMarker extends Collidable {
}
