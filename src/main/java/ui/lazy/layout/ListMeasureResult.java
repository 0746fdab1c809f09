/*
 * Immutable result of one measurement pass of the paged list. It holds the visible items, item
 * size and spacing, paddings, viewport bounds, orientation and scroll fraction, plus a delegate
 * that supplies width, height, alignment lines, rulers and placement. withScrollDelta tries to
 * reuse the result for a small scroll: it shifts item offsets in place and returns a copy with a
 * new fraction and first index, or returns null when it cannot.
 */
package ui.lazy.layout;

import app.coroutine.SnapAnchor;

import gestures.RainAvoidance;

import measure.KeyValuePair;

import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class ListMeasureResult implements KeyValuePair {
    public final List items;
    public final int size;
    public final int spacing;
    public final int startPadding;
    public final RainAvoidance orientation;
    public final int viewportStart;
    public final int viewportEnd;
    public final boolean reverseLayout;
    public final int endPadding;
    public final RouteAdditionalInfo headerInfo;
    public final RouteAdditionalInfo footerInfo;
    public final float fraction;
    public final int firstVisibleIndex;
    public final boolean reachedStart;
    public final SnapAnchor scope;
    public final KeyValuePair delegate;
    public final boolean lookingAhead;
    public final List headerItems;
    public final List footerItems;
    public final pb.D_2 coroutineScope;

    public ListMeasureResult(List items, int size, int spacing, int startPadding, RainAvoidance orientation, int viewportStart, int viewportEnd, boolean reverseLayout, int endPadding, RouteAdditionalInfo headerInfo, RouteAdditionalInfo footerInfo, float fraction, int firstVisibleIndex, boolean reachedStart, SnapAnchor scope, KeyValuePair delegate, boolean lookingAhead, List headerItems, List footerItems, pb.D_2 coroutineScope) {
        this.items = items;
        this.size = size;
        this.spacing = spacing;
        this.startPadding = startPadding;
        this.orientation = orientation;
        this.viewportStart = viewportStart;
        this.viewportEnd = viewportEnd;
        this.reverseLayout = reverseLayout;
        this.endPadding = endPadding;
        this.headerInfo = headerInfo;
        this.footerInfo = footerInfo;
        this.fraction = fraction;
        this.firstVisibleIndex = firstVisibleIndex;
        this.reachedStart = reachedStart;
        this.scope = scope;
        this.delegate = delegate;
        this.lookingAhead = lookingAhead;
        this.headerItems = headerItems;
        this.footerItems = footerItems;
        this.coroutineScope = coroutineScope;
    }

    /**
     * Returns null in any of these cases: while looking ahead; with no items or no header info;
     * when the new first index falls outside 0 to size plus spacing; when footerInfo is null; when
     * the new fraction reaches half a page in either direction; or when the delta does not fit the
     * remaining room. Example: size 100, spacing 10, fraction 0.1 and delta -22 give a step of
     * -0.2 and a new fraction of 0.3, which passes the half-page check.
     */
    public final ListMeasureResult withScrollDelta(int i) {
        List list = this.items;
        int i2 = this.size + this.spacing;
        if (this.lookingAhead) {
            return null;
        }
        if (list.isEmpty() || this.headerInfo == null) {
            return null;
        }
        int i3 = -i;
        // The index moves by the negated delta. Its upper bound is the page stride (size plus
        // spacing), not the item count.
        int i4 = this.firstVisibleIndex + i3;
        if (i4 < 0 || i4 >= i2) {
            return null;
        }
        // A zero stride gives a zero fraction step instead of a division by zero.
        float fCoerceIn = i2 != 0 ? (float) i / i2 : 0.0f;
        float f = this.fraction;
        float f2 = f - fCoerceIn;
        if (this.footerInfo == null || f2 >= 0.5f || f2 <= -0.5f) {
            return null;
        }
        int firstOffset = ((RouteAdditionalInfo) CollectionsKt.first(list)).offset;
        int lastOffset = ((RouteAdditionalInfo) CollectionsKt.last(list)).offset;
        // the delta has to fit into the room left at the leading or trailing edge
        boolean fits = i < 0
                ? Math.min(firstOffset + i2 - this.viewportStart, lastOffset + i2 - this.viewportEnd) > i3
                : Math.min(this.viewportStart - firstOffset, this.viewportEnd - lastOffset) > i;
        if (!fits) {
            return null;
        }
        // The offsets change in place on the shared item objects, so this result and the returned
        // copy both see the shifted positions.
        int itemCount = list.size();
        for (int index = 0; index < itemCount; index++) {
            ((RouteAdditionalInfo) list.get(index)).applyScrollOffset(i);
        }
        List headers = this.headerItems;
        int headerCount = headers.size();
        for (int index = 0; index < headerCount; index++) {
            ((RouteAdditionalInfo) headers.get(index)).applyScrollOffset(i);
        }
        List footers = this.footerItems;
        int footerCount = footers.size();
        for (int index = 0; index < footerCount; index++) {
            ((RouteAdditionalInfo) footers.get(index)).applyScrollOffset(i);
        }
        // reachedStart becomes true once a positive delta is applied, and stays true from then on.
        return new ListMeasureResult(this.items, this.size, this.spacing, this.startPadding, this.orientation, this.viewportStart, this.viewportEnd, this.reverseLayout, this.endPadding, this.headerInfo, this.footerInfo, f - fCoerceIn, i4, this.reachedStart || i > 0, this.scope, this.delegate, this.lookingAhead, this.headerItems, this.footerItems, this.coroutineScope);
    }

    /**
     * Shorter constructor: horizontal, not reversed, no header or footer info, zero fraction and
     * first index, not looking ahead, and empty header and footer lists.
     */
    public ListMeasureResult(List items, int size, int spacing, int startPadding, int viewportStart, int viewportEnd, int endPadding, SnapAnchor scope, KeyValuePair delegate, pb.D_2 coroutineScope) {
        this(items, size, spacing, startPadding, RainAvoidance.Horizontal, viewportStart, viewportEnd, false, endPadding, null, null, 0.0f, 0, false, scope, delegate, false, CollectionsKt.emptyList(), CollectionsKt.emptyList(), coroutineScope);
    }

    @Override // measure.KeyValuePair
    public final int getWidth() {
        // All of the layout's size, alignment, ruler and placement queries are forwarded to the
        // delegate unchanged.
        return this.delegate.getWidth();
    }

    @Override // measure.KeyValuePair
    public final int getHeight() {
        return this.delegate.getHeight();
    }

    @Override // measure.KeyValuePair
    public final Map getAlignmentLines() {
        return this.delegate.getAlignmentLines();
    }

    @Override // measure.KeyValuePair
    public final void placeChildren() {
        this.delegate.placeChildren();
    }

    @Override // measure.KeyValuePair
    public final Function1 getRulers() {
        return this.delegate.getRulers();
    }

    /**
     * Example: width 1080 and height 200 pack to (1080 << 32) | 200. The mask stops a negative
     * height from spilling into the high half.
     */
    public final long getPackedSize() {
        KeyValuePair keyValuePair = this.delegate;
        // width in the high 32 bits, height in the low 32 bits
        return ((long) keyValuePair.getWidth() << 32) | (keyValuePair.getHeight() & 4294967295L);
    }
}
