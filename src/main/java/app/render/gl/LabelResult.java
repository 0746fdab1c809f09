/*
 * Pairs a label string with a PointF; the shared NULL_RESULT has both fields null.
 */
package app.render.gl;

import android.graphics.PointF;

public final class LabelResult {
    public static final LabelResult NULL_RESULT;
    public final String label;
    public final PointF point;

    static {
        NULL_RESULT = new LabelResult(null, null);
    }

    public LabelResult(String label, PointF point) {
        this.label = label;
        this.point = point;
    }
}
