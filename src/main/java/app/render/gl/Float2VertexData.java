/*
 * Describes two-float vertex data over a FloatBuffer: two components, an 8-byte stride (two 4-byte
 * floats) and the FLOAT type.
 */
package app.render.gl;

import java.nio.FloatBuffer;

public final class Float2VertexData {
    public final FloatBuffer buffer;
    public final int componentCount;
    public final int stride;
    public final GlDataType type;


    public Float2VertexData(FloatBuffer buffer, int count) {
        this.buffer = buffer;
        this.componentCount = 2;
        this.stride = 8;
        this.type = GlDataType.FLOAT;
    }
}
