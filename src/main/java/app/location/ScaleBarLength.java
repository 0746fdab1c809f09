package app.location;

import measure.ScaleStep;

/**
 * A scale-bar step and the bar length it is drawn at. (The class once also held an animation
 * keyframe cursor; nothing in the program uses that half, so only the scale bar's pair is kept.)
 */
public final class ScaleBarLength {

    public final Object step;
    public float length;

    public ScaleBarLength(ScaleStep step, float length) {
        this.step = step;
        this.length = length;
    }
}
