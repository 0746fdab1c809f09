/*
 * Computes the drag offset for one scroll step as the sum of three parts: the scope's current
 * offset, the latest value from the selection source, and the decayed point delta. The last usable
 * source value is kept between calls.
 */
package app.compose.selection;

import app.compose.align.ScrollDecay;
import app.compose.unit.OffsetMath;
import app.compose.unit.ScrollScope;
import app.compose.unit.Velocity;
import app.compose.window.RailCrossingConsideration;
import app.support.JsonUtils;

public final class SelectionDragOffset implements RailCrossingConsideration {
    /**
     * Starts at 0. It holds the last accepted source value, which is reused whenever the source
     * yields the unspecified value.
     */
    public long lastOffset;
    public final ScrollDecay scrollOffset;
    public final CodedTrafficRegulation selectionSource;

    public SelectionDragOffset(ScrollDecay scrollDecay, CodedTrafficRegulation codedTrafficRegulation) {
        this.scrollOffset = scrollDecay;
        this.selectionSource = codedTrafficRegulation;
    }

    @Override
    public long computeDragOffset(ScrollScope scrollScope, long prevPoint, Velocity currentVelocity, long pointDelta) {
        long nextValue = this.selectionSource.nextValue();
        // Unspecified offsets reuse the last known one
        if ((0x7fffffff7fffffffL & nextValue) == 9205357640488583168L) {
            nextValue = this.lastOffset;
        }
        this.lastOffset = nextValue;
        return OffsetMath.add(OffsetMath.add(scrollScope.getOffset(), JsonUtils.toOffset(nextValue)), this.scrollOffset.decay(pointDelta, 0L, currentVelocity));
    }
}
