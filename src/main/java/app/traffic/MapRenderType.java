/*
 * Map view backing choice: a surface view or a texture view.
 */
package app.traffic;

public enum MapRenderType {
    /**
     * サーフェスビュー
     */
    SURFACE,

    /**
     * テクスチャービュー
     *
     */
    TEXTURE,
}
