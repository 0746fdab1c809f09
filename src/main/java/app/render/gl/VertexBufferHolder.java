/*
 * Holds a FloatBuffer of vertex data in a single final field.
 */
package app.render.gl;

import java.nio.FloatBuffer;

public final class VertexBufferHolder {
    public final FloatBuffer buffer;


    public VertexBufferHolder(FloatBuffer buffer) {
        this.buffer = buffer;
    }
}
