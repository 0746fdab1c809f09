/*
 * Exposes a pager state through the LinkType2 interface. It reports the item count as a one-row or
 * one-column span, viewport and content offsets from the measure result, the maximum scroll
 * offset, and a suspending scroll to an item. Each getter reads state.getMeasureResult() again, so
 * its values follow the latest measurement.
 */
package ui.lazy.layout;

import app.keys.DragCallback;
import app.mapsort.GridSpan;

import gestures.RainAvoidance;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import priority.EscalatorAvoidance;

public final class LazyScrollAdapter implements lazylayout.LinkType2 {
    public final boolean reverseLayout;
    public final SkinPagerState state;

    public LazyScrollAdapter(SkinPagerState skinPagerState, boolean z2) {
        this.state = skinPagerState;
        this.reverseLayout = z2;
    }

    @Override // lazylayout.LinkType2
    public final GridSpan getScrollRange() {
        // The argument order flips when the orientation is vertical.
        return this.state.getMeasureResult().orientation == RainAvoidance.Vertical ? new GridSpan(this.state.getItemCount(), 1) : new GridSpan(1, this.state.getItemCount());
    }

    @Override // lazylayout.LinkType2
    public final int getViewportEndOffset() {
        SkinPagerState skinPagerState = this.state;
        // Vertical lists report the height (low 32 bits of the packed size); horizontal ones
        // report the width (high 32 bits).
        return (int) (skinPagerState.getMeasureResult().orientation == RainAvoidance.Vertical ? skinPagerState.getMeasureResult().getPackedSize() & 4294967295L : skinPagerState.getMeasureResult().getPackedSize() >> 32);
    }

    @Override // lazylayout.LinkType2
    public final float getScrollProgress() {
        return DragCallback.scrollOffset(this.state);
    }

    @Override // lazylayout.LinkType2
    public final int getContentOffset() {
        SkinPagerState skinPagerState = this.state;
        // Start padding minus viewportStart. For example, padding 16 with viewportStart 0 gives
        // 16, and with viewportStart 40 gives -24.
        return (-skinPagerState.getMeasureResult().viewportStart) + skinPagerState.getMeasureResult().startPadding;
    }

    @Override // lazylayout.LinkType2
    public final float getAverageItemSize() {
        SkinPagerState skinPagerState = this.state;
        // Despite its name, this returns the maximum scroll offset over all items, computed by
        // LayoutDefaults.computeOffset and converted to float.
        return (float) LayoutDefaults.computeOffset(skinPagerState.getMeasureResult(), skinPagerState.getItemCount());
    }

    @Override // lazylayout.LinkType2
    public final Object scrollToItem(int i, lazylayout.LinkDirection linkDirection) {
        SkinPagerState skinPagerState = this.state;
        // The LabelList carries the target index with a zero offset and runs inside the state's
        // scroll with EscalatorAvoidance.Default.
        LabelList labelList = new LabelList(skinPagerState, 0.0f, i, null);
        Object objB = skinPagerState.scroll(EscalatorAvoidance.Default, labelList, linkDirection);
        // Any result other than COROUTINE_SUSPENDED is replaced by Unit, so callers see only the
        // suspended marker or Unit.
        if (objB != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            objB = Unit.INSTANCE;
        }
        if (objB == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return objB;
        }
        return Unit.INSTANCE;
    }
}
