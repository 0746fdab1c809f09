/*
 * Provides one shared do-nothing RenderableContainer. Adds, puts, clear and destroy are ignored,
 * hasRenderable always answers false, and getNative returns a single static NoOpDataSource.
 * Callers can use instance wherever a container is required but nothing should be drawn.
 */
package app.render.gl;

import com.sysazo.components.map3.render.ndk.mapengine.NativeIDataSource;

public final class EmptyDataLayer implements RenderableContainer {
    public static final EmptyDataLayer instance;

    public static final NoOpDataSource dataSource;

    static {
        instance = new EmptyDataLayer();
        dataSource = new NoOpDataSource();
    }

    @Override
    public void add(final LabelResult labelResult) {
    }

    @Override
    public void clear() {
    }

    @Override
    public NativeIDataSource getNative() {
        return dataSource;
    }

    @Override
    public boolean hasRenderable(final String name) {
        return false;
    }

    @Override
    public void putCollidable(final String id, final Collidable collidable) {
    }

    @Override
    public void putRenderable(final String id, final Renderable renderable) {
    }

    @Override
    public void destroy() {
    }
}
