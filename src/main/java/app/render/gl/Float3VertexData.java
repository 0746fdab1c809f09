/*
 * Describes float vertex data over a FloatBuffer, with a component count and stride given by the
 * caller and the FLOAT type.
 */
package app.render.gl;

import java.nio.FloatBuffer;

public final class Float3VertexData {
    public final FloatBuffer buffer;
    public final int componentCount;
    public final int stride;
    public final GlDataType type;


    public Float3VertexData(FloatBuffer buffer, int count, int stride) {
        this.buffer = buffer;
        this.componentCount = count;
        this.stride = stride;
        this.type = GlDataType.FLOAT;
    }

    /**
     * Defaults to three components with a 12-byte stride, which is three 4-byte floats.
     */
    public Float3VertexData(FloatBuffer buffer) {
        this(buffer, 3, 12);
    }
}
