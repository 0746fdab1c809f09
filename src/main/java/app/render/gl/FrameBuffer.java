/*
 * A framebuffer whose color output can be read as a texture.
 */
package app.render.gl;

public interface FrameBuffer {
    Texture getColorTexture();
}
