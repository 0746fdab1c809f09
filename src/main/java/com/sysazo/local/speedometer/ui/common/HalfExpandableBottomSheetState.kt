/*
 * Tracks a three-position bottom sheet on top of Material's SwipeableState. It adds suspend
 * helpers that animate to each position, checks of the settled position, and a way to read
 * progress without throwing. A Saver rebuilds the state from the position it had when saved.
 */
package com.sysazo.local.speedometer.ui.common

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeProgress
import androidx.compose.material.SwipeableDefaults
import androidx.compose.material.SwipeableState
import androidx.compose.runtime.saveable.Saver
import java.util.NoSuchElementException

@OptIn(ExperimentalMaterialApi::class)
class HalfExpandableBottomSheetState(
    initialValueHalfExpandable: HalfExpandableBottomSheetValue,
    animationSpec: AnimationSpec<Float> = SwipeableDefaults.AnimationSpec,
    val confirmStateChange: (HalfExpandableBottomSheetValue) -> Boolean = { true },
) : SwipeableState<HalfExpandableBottomSheetValue>(initialValueHalfExpandable, animationSpec, confirmStateChange) {

    // Each helper suspends until the animation ends, so it must be launched from a coroutine.
    suspend fun expand() {
        animateTo(HalfExpandableBottomSheetValue.Expanded)
    }

    suspend fun halfExpand() {
        animateTo(HalfExpandableBottomSheetValue.HalfExpanded)
    }

    suspend fun collapse() {
        animateTo(HalfExpandableBottomSheetValue.Collapsed)
    }

    // These compare currentValue, not targetValue.
    fun isCollapsed() = currentValue == HalfExpandableBottomSheetValue.Collapsed

    fun isExpanded() = currentValue == HalfExpandableBottomSheetValue.Expanded

    fun isHalfExpanded() = currentValue == HalfExpandableBottomSheetValue.HalfExpanded

    // Returns null instead of throwing when the progress is not available.
    fun progressSafety(): SwipeProgress<HalfExpandableBottomSheetValue>? {
        // Only NoSuchElementException is caught; any other exception from progress still
        // propagates.
        return try {
            progress
        } catch (e: NoSuchElementException) {
            null
        }
    }

    val nestedScrollConnection = PreUpPostDownNestedScrollConnection

    companion object {
        /**
         * Only currentValue is saved, so the spec and callback passed here are used on restore
         * instead of the original ones.
         */
        fun Saver(
            animationSpec: AnimationSpec<Float>,
            confirmStateChange: (HalfExpandableBottomSheetValue) -> Boolean,
        ): Saver<HalfExpandableBottomSheetState, *> = Saver(
            save = { it.currentValue },
            restore = {
                HalfExpandableBottomSheetState(
                    initialValueHalfExpandable = it,
                    animationSpec = animationSpec,
                    confirmStateChange = confirmStateChange
                )
            }
        )
    }
}
