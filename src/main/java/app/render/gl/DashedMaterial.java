/*
 * A Material subtype that declares no members of its own.
 */
package app.render.gl;

public interface DashedMaterial extends Material {
}
