package app.label;

/**
 * Where an along-line label was last placed: the line (segment) and the point on it, and the
 * label's current alpha (fading in from 0.5). segment and point are -1 until a place is found.
 */
public final class TraceState {
    public int segment = -1;
    public int point = -1;
    public float alpha;

    public boolean isReady() {
        return segment >= 0 && point >= 0;
    }
}
