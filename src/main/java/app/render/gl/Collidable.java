/*
 * Contract for an object with a native collidable handle that accepts labels and can be destroyed.
 */
package app.render.gl;

import com.sysazo.components.map3.render.ndk.mapengine.NativeICollidable;

public interface Collidable {

    void destroy();

    NativeICollidable getNative();

    void add(LabelResult label);

}
