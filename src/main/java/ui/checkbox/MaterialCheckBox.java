/*
 * A checkbox that can tint its button from three theme colors. The four-color list is built once
 * and cached in materialTintList. setUseMaterialThemeColors(true) applies it and false clears the
 * tint. On attach, the flag reapplies the list only when no tint is set yet.
 */
package ui.checkbox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.media.session.f_2;
import android.util.AttributeSet;

import material.Attrs;
import material.Styles;
import widget.ClientInfo;

public final class MaterialCheckBox
        extends ClientInfo {
    public ColorStateList materialTintList;

    private ColorStateList getMaterialThemeColorsTintList() {
        if (this.materialTintList == null) {
            // There is one color per row of enabledStates, in the same order: enabled checked,
            // enabled unchecked, disabled checked, disabled unchecked.
            int[] colors = new int[4];
            int colorControlActivated = f_2.q(
                    this,
                    Attrs.colorControlActivated);
            int colorSurface = f_2.q(
                    this,
                    Attrs.colorSurface);
            int colorOnSurface = f_2.q(
                    this,
                    Attrs.colorOnSurface);
            // Each color pairs colorSurface with another theme color and a factor. The enabled
            // checked state uses 1.0 with colorControlActivated, enabled unchecked uses 0.54 with
            // colorOnSurface, and both disabled states use 0.38 with colorOnSurface.
            colors[0] = f_2.C(
                    1.0f,
                    colorSurface,
                    colorControlActivated);
            colors[1] = f_2.C(
                    0.54f,
                    colorSurface,
                    colorOnSurface);
            colors[2] = f_2.C(
                    0.38f,
                    colorSurface,
                    colorOnSurface);
            colors[3] = f_2.C(
                    0.38f,
                    colorSurface,
                    colorOnSurface);
            this.materialTintList = new ColorStateList(
                    enabledStates,
                    colors);
        }
        return this.materialTintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A tint already on the button is left in place, even when the flag is set.
        if (this.useMaterialThemeColors && getButtonTintList() == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(
            final boolean enabled) {
        this.useMaterialThemeColors = enabled;
        if (enabled) {
            final ColorStateList materialThemeColorsTintList = getMaterialThemeColorsTintList();
            setButtonTintList(materialThemeColorsTintList);
            return;
        }

        final ColorStateList materialThemeColorsTintList2 = null;
        setButtonTintList(materialThemeColorsTintList2);


    }

    public MaterialCheckBox(
            final Context context,
            final AttributeSet set,
            final int n) {
        super(context, set, n);
    }

    static {
        defaultStyleRes = Styles.Widget_MaterialComponents_CompoundButton_CheckBox;
    }

    public static final int defaultStyleRes;
    /**
     * A ColorStateList uses the first row whose states match, and a negated attribute means that
     * state must be absent. This order therefore decides which color each state gets.
     */
    public static final int[][] enabledStates = {{android.R.attr.state_enabled, android.R.attr.state_checked}, {android.R.attr.state_enabled, -android.R.attr.state_checked}, {-android.R.attr.state_enabled, android.R.attr.state_checked}, {-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    public boolean useMaterialThemeColors;
}
