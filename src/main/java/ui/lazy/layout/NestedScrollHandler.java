/*
 * Nested-scroll hooks for the pager. Before a drag, it lets the pager consume part of the delta to
 * settle a partly scrolled page. After a scroll, it cancels the gesture on leftover horizontal
 * movement from the second source kind. After a fling, it returns a velocity derived through
 * FlingVelocity.copy. Offsets arrive packed as two floats in one long, with x in the high 32 bits
 * and y in the low 32 bits.
 */
package ui.lazy.layout;

import gestures.RainAvoidance;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.Continuation;
import kotlin.ranges.RangesKt;

import scroll.CharsetUtils;

import unit.FlingVelocity;

public final class NestedScrollHandler implements B0.a_2 {
    public final SkinPagerState state;

    public NestedScrollHandler(SkinPagerState skinPagerState) {
        RainAvoidance rainAvoidance = RainAvoidance.Vertical;
        this.state = skinPagerState;
    }

    @Override // B0.a_2
    public final Object onPostFling_RZ2iAVY(long j, long j2, Continuation continuation) {
        RainAvoidance rainAvoidance = RainAvoidance.Vertical;
        RainAvoidance rainAvoidance2 = RainAvoidance.Vertical;
        return new FlingVelocity(FlingVelocity.copy(j2, 0.0f, 0.0f, 1));
    }

    @Override // B0.a_2
    public final long onPostScroll_DzOQY0M(long j, long j2, int i) {
        // For source 2, any leftover x delta cancels by throwing CancellationException. Either
        // way, nothing is reported as consumed.
        if (CharsetUtils.matches(i, 2)) {
            RainAvoidance rainAvoidance = RainAvoidance.Vertical;
            if (Float.intBitsToFloat((int) (j2 >> 32)) != 0.0f) {
                throw new CancellationException("Scroll cancelled");
            }
        }
        return 0L;
    }

    @Override // B0.a_2
    public final long onPreScroll_OzD1aCk(long j, int i) {
        // Acts only for source 1, and only while the page offset is above 1e-6 in size; otherwise
        // 0 is returned and nothing is consumed.
        if (CharsetUtils.matches(i, 1)) {
            SkinPagerState skinPagerState = this.state;
            if (Math.abs(skinPagerState.scrollPosition.getScale()) > 1.0E-6d) {
                MultiModeHolder scrollPosition = skinPagerState.scrollPosition;
                // The allowed delta runs from the current offset in pixels toward one page stride
                // against the offset's sign. The swap keeps lower at or below upper. Example:
                // offset 0.3 with a 110 px stride gives 33 and 33-110 = -77, which become the
                // range [-77, 33].
                float lower = scrollPosition.getScale() * skinPagerState.getPageSizeWithSpacing();
                float upper = (skinPagerState.getMeasureResult().size + skinPagerState.getMeasureResult().spacing) * -Math.signum(scrollPosition.getScale()) + lower;
                if (scrollPosition.getScale() > 0.0f) {
                    float swap = upper;
                    upper = lower;
                    lower = swap;
                }
                RainAvoidance rainAvoidance = RainAvoidance.Vertical;
                // The incoming x delta is clamped into that range and negated before
                // dispatchRawDelta. The amount it returns is negated back to form the consumed x.
                float fCoerceIn = -RangesKt.coerceIn(Float.intBitsToFloat((int) (j >> 32)), lower, upper);
                float fC = -skinPagerState.scrollableState.dispatchRawDelta(fCoerceIn);
                RainAvoidance rainAvoidance2 = RainAvoidance.Vertical;
                float crossAxis = Float.intBitsToFloat((int) (j & 4294967295L));
                // consumed main-axis delta in the high 32 bits, cross axis kept in the low 32 bits
                return ((long) Float.floatToRawIntBits(fC) << 32) | (Float.floatToRawIntBits(crossAxis) & 4294967295L);
            }
        }
        return 0L;
    }
}
