package app.render.gl

/**
 * A target that draw calls can be directed to: the default framebuffer or an offscreen one.
 */
interface RenderFrame
