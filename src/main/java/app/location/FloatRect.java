/*
 * A mutable float rectangle given by its four edges; the no-argument constructor makes every edge
 * zero.
 */
package app.location;

public final class FloatRect {

    public float top;
    public float bottom;
    public float left;
    public float right;

    public FloatRect() {
        this.left = 0.0f;
        this.top = 0.0f;
        this.right = 0.0f;
        this.bottom = 0.0f;
    }

    /**
     * Arguments come in left, top, right, bottom order, which is not the order the fields are
     * declared in.
     */
    public FloatRect(float left, float top, float right, float bottom) {
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
    }

}
