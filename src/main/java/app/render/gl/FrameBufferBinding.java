/*
 * A render frame that targets an offscreen framebuffer. Binding it makes the wrapped target's
 * framebuffer id the current GL framebuffer, so later draws land there.
 */
package app.render.gl;

import android.opengl.GLES20;

public final class FrameBufferBinding extends GlRenderFrame {
    public final FramebufferTarget frameBuffer;

    public FrameBufferBinding(FramebufferTarget frameBuffer) {
        super();
        this.frameBuffer = frameBuffer;
    }

    public FrameBuffer getFrameBuffer() {
        return this.frameBuffer;
    }

    @Override // app.render.gl.GlRenderFrame
    public void bindFramebuffer() {
        // 36160 = GL_FRAMEBUFFER
        GLES20.glBindFramebuffer(36160, this.frameBuffer.getFramebufferId());
    }
}
