package app.label;

/**
 * One character of an along-line label as placed on screen: its client position and angle.
 */
public final class CharPlacement {
    public final String text;
    public final float x;
    public final float y;
    public final float angle;

    public CharPlacement(String text, float x, float y, float angle) {
        this.text = text;
        this.x = x;
        this.y = y;
        this.angle = angle;
    }
}
