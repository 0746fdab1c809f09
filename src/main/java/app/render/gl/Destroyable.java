/*
 * Single contract for objects whose resources are freed by destroy.
 */
package app.render.gl;

public interface Destroyable {
    void destroy();
}
