/*
 * Pager state whose item count comes from a lambda kept in observable state. It has one class-wide
 * saver built from CacheStatus and BicycleType. getItemCount invokes the current lambda on every
 * call, so replacing the lambda, as LayoutDefaults.rememberLazyState does, changes the count
 * without rebuilding the state.
 */
package ui.lazy.layout;

import app.ui.fragment.AnimationQueue;

import kotlin.jvm.functions.Function0;

import saveable.RestoreRouteDirection;

import state.MutableBooleanState;
import state.MutableValueState;

public final class LazyStateImpl extends SkinPagerState {
    public static final AnimationQueue saver;
    public final MutableBooleanState lambdaState;

    static {
        saver = RestoreRouteDirection.createSaver(CacheStatus.INSTANCE, BicycleType.INSTANCE);
    }

    public LazyStateImpl(int i, float f, Function0 function0) {
        super(i, f);
        this.lambdaState = androidx.compose.runtime.d_2.i(function0);
    }

    @Override // ui.lazy.layout.SkinPagerState
    public final int getItemCount() {
        return ((Number) ((Function0) ((MutableValueState) this.lambdaState).getValue()).invoke()).intValue();
    }
}
