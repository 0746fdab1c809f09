/*
 * Two rendering kinds, raster and vector, with no extra data.
 */
package app.traffic;

/** レンダリング種別. */
public enum RenderType {
    RASTER,
    VECTOR,
}
