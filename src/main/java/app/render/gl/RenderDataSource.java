package app.render.gl;

import com.sysazo.components.map3.render.ndk.mapengine.NativeDataSource;
import com.sysazo.components.map3.render.ndk.mapengine.NativeIDataSource;

import java.util.HashMap;
import java.util.Map;

/**
 * A data source that layers fill with named renderables and collidables; the native renderer
 * draws and hit-tests what it holds. Putting under a name already used replaces the entry.
 */
public final class RenderDataSource implements RenderableContainer {
    private final NativeDataSource dataSource = NativeDataSource.Companion.create(RenderUtils.defaultContext);
    private final HashMap<String, Renderable> renderables = new HashMap<>();
    private final HashMap<String, Collidable> collidables = new HashMap<>();

    @Override
    public synchronized void putRenderable(String key, Renderable renderable) {
        if (renderables.put(key, renderable) != null) {
            dataSource.removeRenderable(key);
        }
        dataSource.addRenderable(key, renderable.getNative());
    }

    /**
     * Same as putRenderable.
     */
    public void put(String key, Renderable renderable) {
        putRenderable(key, renderable);
    }

    /** Drops the renderable under key, from this source and the native one. */
    public synchronized void remove(String key) {
        if (renderables.remove(key) != null) {
            dataSource.removeRenderable(key);
        }
    }

    @Override
    public synchronized void putCollidable(String key, Collidable collidable) {
        if (collidables.put(key, collidable) != null) {
            dataSource.removeCollidable(key);
        }
        dataSource.addCollidable(key, collidable.getNative());
    }

    @Override
    public synchronized boolean hasRenderable(String key) {
        return renderables.containsKey(key);
    }

    /** A copy of the collidables by key, taken under this source's lock. */
    public synchronized Map<String, Collidable> getCollidableMap() {
        return new HashMap<>(collidables);
    }

    public synchronized int count() {
        return renderables.size();
    }

    /**
     * Removes every entry; the renderables themselves stay alive with their owners.
     */
    @Override
    public synchronized void clear() {
        renderables.clear();
        collidables.clear();
        dataSource.clear();
    }

    @Override
    public void destroy() {
        clear();
        dataSource.release();
    }

    @Override
    public NativeIDataSource getNative() {
        return dataSource;
    }

    /**
     * Labels are not held here.
     */
    @Override
    public void add(LabelResult label) {
    }
}
