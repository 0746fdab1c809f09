package app.location;

import measure.ScaleStep;

/**
 * A scale-bar step and the bar length it is drawn at. (The class once also held an animation
 * keyframe cursor under the same name; nothing in the program uses that half, so only the scale
 * bar's pair is kept.)
 */
public final class SegmentCursor {

    public final Object item;
    public float value;

    public SegmentCursor(ScaleStep payload, float v) {
        this.item = payload;
        this.value = v;
    }
}
