/*
 * Text span that paints characters with a shader and an alpha. Each time a text paint is prepared,
 * it sets the alpha and applies whatever shader shaderState currently holds.
 */
package textstyle;

import callbacks.AttachCallback;

import state.LogRequestBase;
import state.MutableBooleanState;

import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

import androidx.compose.runtime.d_2;

import paint.PaintAlpha;

import p0.e_2;

import labels.LabelList;

public final class BrushSpan extends CharacterStyle implements UpdateAppearance {

    public final LabelList brush;

    /**
     * Passed unchanged to PaintAlpha.setAlpha on every draw-state update.
     */
    public final float alpha;

    // starts as two packed NaN floats
    public final MutableBooleanState valueState = d_2.i(new e_2(9205357640488583168L));

    public final LogRequestBase shaderState = d_2.d(new AttachCallback(this, 8));

    public BrushSpan(LabelList labelList, float f) {
        this.brush = labelList;
        this.alpha = f;
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        PaintAlpha.setAlpha(textPaint, this.alpha);
        // If the state holds null, setShader(null) removes any shader from the paint.
        textPaint.setShader((Shader) this.shaderState.getValue());
    }
}
