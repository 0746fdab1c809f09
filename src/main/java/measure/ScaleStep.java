package measure;

import java.math.BigDecimal;

/**
 * A length for the scale bar: an amount of a unit (1 = metres, 2 = kilometres), with the
 * BigDecimal rounding mode used when it is scaled (7 = ROUND_UNNECESSARY: the amount is exact).
 * toString is the label text, e.g. "500m" or "2km".
 */
public final class ScaleStep {
    public static final int UNIT_METER = 1;
    public static final int UNIT_KILOMETER = 2;

    public final int unit;
    public final int roundingMode;
    public final BigDecimal amount;

    public ScaleStep(int unit, int roundingMode, BigDecimal amount) {
        this.unit = unit;
        this.roundingMode = roundingMode;
        this.amount = amount;
    }

    /** Metres in one unit. */
    public static double unitLength(int unit) {
        return unit == UNIT_KILOMETER ? 1000.0 : 1.0;
    }

    /** The length in metres. */
    public double getLength() {
        return amount.doubleValue() * unitLength(unit);
    }

    @Override
    public String toString() {
        return amount.toPlainString() + (unit == UNIT_KILOMETER ? "km" : "m");
    }
}
