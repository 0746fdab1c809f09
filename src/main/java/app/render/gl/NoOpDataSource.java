/*
 * Implements the native data source interface with no storage. Adds, removes, clear and release do
 * nothing, every count is 0, every has query is false, and getInstance reports 0. EmptyDataLayer
 * hands out one shared instance of it.
 */
package app.render.gl;

import com.sysazo.components.map3.render.ndk.mapengine.NativeICollidable;
import com.sysazo.components.map3.render.ndk.mapengine.NativeIDataSource;
import com.sysazo.components.map3.render.ndk.mapengine.NativeIRenderable;

public final class NoOpDataSource implements NativeIDataSource {
    @Override
    public void addCollidable(String name, NativeICollidable collidable) {
    }

    @Override
    public void addRenderable(String name, NativeIRenderable renderable) {
    }

    @Override
    public void clear() {
    }

    /**
     * The counts stay 0 because nothing is ever stored.
     */
    @Override
    public int getCollidableCount() {
        return 0;
    }

    @Override
    public long getInstance() {
        return 0;
    }

    @Override
    public int getRenderableCount() {
        return 0;
    }

    @Override
    public boolean hasCollidable(String name) {
        return false;
    }

    @Override
    public boolean hasRenderable(String name) {
        return false;
    }

    @Override
    public void release() {
    }

    @Override
    public void removeCollidable(String name) {
    }

    @Override
    public void removeRenderable(String name) {
    }
}
