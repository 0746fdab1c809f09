/*
 * A TextureMaterial subtype that declares no members of its own.
 */
package app.render.gl;

public interface TexturedMaterial extends TextureMaterial {
}
