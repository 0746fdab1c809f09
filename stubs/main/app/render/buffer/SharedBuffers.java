// Stand-in for the map renderer's shared polygon render cache: holds nothing.
package app.render.buffer;

public final class SharedBuffers {
    /** Empties the cache at the start of a frame. */
    public void reset() {
    }
}
