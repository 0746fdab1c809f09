/*
 * Describes one vertex attribute as a buffer with its data type and stride; the component count is
 * fixed at four whichever constructor is used.
 */
package app.render.gl;

import java.nio.Buffer;
import java.nio.FloatBuffer;

public final class BufferAttribute {
    public final Buffer data;
    public final int size;
    public final int stride;
    public final GlDataType type;

    public BufferAttribute(Buffer data, GlDataType type, int stride) {
        this.data = data;
        this.type = type;
        this.size = 4;
        this.stride = stride;
    }

    public BufferAttribute(FloatBuffer data) {
        this(data, GlDataType.FLOAT, 16);
    }
}
