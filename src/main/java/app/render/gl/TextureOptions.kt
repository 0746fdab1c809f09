/*
 * Holds texture wrap and filter settings, which default to clamp-to-edge wrapping and linear
 * filtering.
 */
package app.render.gl

data class TextureOptions(
    val wrapS: TextureWrap? = TextureWrap.CLAMP_TO_EDGE,
    val wrapT: TextureWrap? = TextureWrap.CLAMP_TO_EDGE,
    val minFilter: TextureFilter? = TextureFilter.LINEAR,
    val magFilter: TextureFilter? = TextureFilter.LINEAR,
)
