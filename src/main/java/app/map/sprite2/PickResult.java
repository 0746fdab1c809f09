/*
 * A mutable pair of an index and a target Texture, with no behaviour.
 */
package app.map.sprite2;

import app.render.gl.Texture;

public final class PickResult {

    public int index;
    public Texture target;
}
