/*
 * Index data for a mesh, exposed through its native index buffer.
 */
package app.render.gl;

import com.sysazo.components.map3.render.ndk.mapengine.NativeIIndexBuffer;

public interface IndexBuffer {
    NativeIIndexBuffer getNative();
}
