/*
 * Common contract for stroke painters: a native handle plus GL prepare, unload and destroy hooks.
 */
package com.sysazo.components.map3.render.ndk.gl;

import app.render.gl.GraphicContext;

public interface INTNvGLStrokePainter {

    public void preRender(GraphicContext context);

    public void onUnload();

    public void destroy(GraphicContext context);

    public long getNative();
}
