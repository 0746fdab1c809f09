/*
 * A keyed store of renderables and collidables, backed by a native data source, that can be
 * cleared, destroyed and given labels.
 */
package app.render.gl;

import com.sysazo.components.map3.render.ndk.mapengine.NativeIDataSource;

public interface RenderableContainer {

    void clear();

    void destroy();

    NativeIDataSource getNative();

    boolean hasRenderable(String key);

    void putCollidable(String key, Collidable collidable);

    void putRenderable(String key, Renderable renderable);

    void add(LabelResult label);

}
