/*
 * Pairs any object with its bounding rectangle, both fixed at construction.
 */
package cache;

import android.graphics.RectF;

public final class ObjectWithRect {

    public final Object value;
    public final RectF bounds;

    public ObjectWithRect(RectF r, Object o) {
        this.value = o;
        this.bounds = r;
    }

}
