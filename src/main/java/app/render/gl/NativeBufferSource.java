/*
 * Declares access to the native vertex buffer behind a wrapper.
 */
package app.render.gl;

import com.sysazo.components.map3.render.ndk.mapengine.NativeIVertexBuffer;

public interface NativeBufferSource {
    NativeIVertexBuffer getNative();
}
