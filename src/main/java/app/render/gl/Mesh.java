/*
 * A mesh that exposes its index buffer, vertex buffer source and native handle.
 */
package app.render.gl;

import com.sysazo.components.map3.render.ndk.mapengine.NativeIMesh;

public interface Mesh {
    IndexBuffer getIndexBuffer();

    NativeIMesh getNative();

    NativeBufferSource getVertexBuffer();
}
