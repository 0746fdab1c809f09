/*
 * Lists GL capabilities; RenderUtils maps BLEND to its GL integer.
 */
package app.render.gl;

public enum GlCapability {
    BLEND
}
