/*
 * Density scope with density and font scale both fixed at 1, so any scaling through it leaves
 * values unchanged.
 */
package ui.lazy.layout;

public final class UnitDensity implements unit.DensityScope {
    @Override // unit.DensityScope
    public final float getFontScale() {
        return 1.0f;
    }

    @Override // unit.DensityScope
    public final float getDensity() {
        return 1.0f;
    }
}
