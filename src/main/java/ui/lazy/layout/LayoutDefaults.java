/*
 * Shared defaults for the paged lazy layout. It holds a default size, an empty measure result to
 * use before any real measurement, a density of one, a helper that remembers a saveable pager
 * state, and the computation of the maximum scroll offset from a measure result.
 */
package ui.lazy.layout;

import app.coroutine.SnapAnchor;
import app.coroutines.EmptyLayoutInfo;
import app.ui.fragment.AnimationQueue;

import gestures.RainAvoidance;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;

import measure.KeyValuePair;

import saveable.RestoreRouteDirection;

import scopes.PositioningEngine;

import state.ComposerConstants;
import state.MutableValueState;

public abstract class LayoutDefaults {
    public static final float defaultSize;
    public static final ListMeasureResult emptyResult;
    public static final UnitDensity unitDensity;

    /**
     * Remembers a LazyStateImpl through RestoreRouteDirection.rememberSaved with
     * LazyStateImpl.saver. The factory is rebuilt only when the initial page or the zero offset
     * changes. The item-count lambda is written into the state on every call, so a new lambda
     * takes effect without recreating the state.
     */
    public static final LazyStateImpl rememberLazyState(int i, Function0 function0, W.m_2 composer) {
        Object[] inputs = new Object[0];
        AnimationQueue saver = LazyStateImpl.saver;
        // The non-short-circuit | makes both the d and c calls run on every call, even when the
        // first already reports a change.
        boolean changed = ((W.q_2) composer).d(i) | ((W.q_2) composer).c(0.0f);
        W.q_2 composerImpl = (W.q_2) composer;
        Object factory = composerImpl.K();
        // rebuild the factory only when the inputs changed or nothing was remembered yet
        if (changed || factory == ComposerConstants.EMPTY) {
            factory = new LinkSection(i, 0.0f, function0);
            composerImpl.h0(factory);
        }
        LazyStateImpl lazyStateImpl = (LazyStateImpl) RestoreRouteDirection.rememberSaved(inputs, saver, (Function0) factory, composerImpl, 0, 4);
        ((MutableValueState) lazyStateImpl.lambdaState).setValue(function0);
        return lazyStateImpl;
    }

    static {
        defaultSize = 56;
        KeyValuePair emptyLayoutInfo = new EmptyLayoutInfo(1);
        // No items; size, spacing, paddings and viewport bounds all zero; horizontal orientation
        // with no header or footer; and a scope on the empty coroutine context.
        emptyResult = new ListMeasureResult(CollectionsKt.emptyList(), 0, 0, 0, 0, 0, 0, SnapAnchor.DEFAULT, emptyLayoutInfo, PositioningEngine.newScope(EmptyCoroutineContext.INSTANCE));
        unitDensity = new UnitDensity();
    }

    public static final long computeOffset(ListMeasureResult listMeasureResult, int i) {
        // Content length: each of the i items takes size plus spacing, the start padding is added,
        // viewportStart is subtracted, and one trailing spacing is dropped. For example, 3 items
        // of 100 with spacing 10 and zero padding and viewportStart give 3*110-10 = 320.
        long j = (((long) i * (listMeasureResult.size + listMeasureResult.spacing)) + (-listMeasureResult.viewportStart) + listMeasureResult.startPadding) - listMeasureResult.spacing;
        RainAvoidance rainAvoidance = RainAvoidance.Horizontal;
        RainAvoidance rainAvoidance2 = listMeasureResult.orientation;
        long packedSize = listMeasureResult.getPackedSize();
        // The viewport length is the width (high half of the packed size) for horizontal lists and
        // the height (low half) otherwise.
        int i2 = (int) (rainAvoidance2 == rainAvoidance ? packedSize >> 32 : packedSize & 4294967295L);
        listMeasureResult.scope.getClass();
        // coerceIn(0, 0, i2) is 0, so the whole viewport length is subtracted and the result is
        // clamped at 0. Content of 320 in a 200 viewport gives 120; content shorter than the
        // viewport gives 0.
        return RangesKt.coerceAtLeast(j - (i2 - RangesKt.coerceIn(0, 0, i2)), 0L);
    }
}
