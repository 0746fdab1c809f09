package app.render.gl;

/**
 * A Renderable subtype that declares no members of its own.
 */
public interface RenderableMarker extends Renderable {
}
