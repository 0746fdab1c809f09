/*
 * Handles each emitted value by an integer kind fixed at construction, casting the untyped slots
 * first and second to whatever that kind needs. Kind 0 keeps a list of active infos and mirrors
 * its non-emptiness into a boolean state. Kind 1 reconciles a packed offset, kind 2 animates a
 * sheet, and kind 3 keeps a history stack and animates a list offset toward its top. Kinds 4 and 5
 * forward values, and any other kind stores the first value a predicate accepts and then aborts
 * collection. Nothing checks the slots against the kind, so a mismatched pair fails with a cast
 * error on the first emit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.flow

import app.animation.AnimationSpec
import app.animation.UnwarrantedRoadRestriction
import app.compose.LazyListState
import app.compose.selection.SensorDataBuilder
import app.state.MutableBooleanState
import app.ui.sheet.AnimateOffsetJob
import app.ui.sheet.ResetOffsetJob
import app.ui.sheet.RouteBranchInfo
import app.ui.state.ExperimentIds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import ui.animation.RoundRouteOptions
import ui.animation.SheetState

class DispatchingCollector : FlowCollector<Any?> {
    private val kind: Int
    private val first: Any?
    private val second: Any?

    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Builds the first-match collector: kind 6 falls into the else branch of emit, so the
     * predicate runs on each value until one is accepted and written to result.
     */
    constructor(
        predicate: suspend (Any?) -> Boolean,
        result: Ref.ObjectRef<Any?>,
    ) {
        kind = 6
        first = predicate
        second = result
    }

    /**
     * Used by kind 2, with first as the target value and second as the SheetState; currentValue is
     * set only after animateTo returns, so a cancelled animation leaves it unchanged.
     */
    suspend fun animateToAnchor(target: Map<*, *>) {
        val sheetState = second as SheetState
        val anchor = RoundRouteOptions.anchorFor(first, target)
            ?: throw IllegalArgumentException("The target value must have an associated anchor.")
        sheetState.animateTo(anchor)
        sheetState.currentValue = first
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val info = value as RouteAdditionalInfo
                val infoList = first as MutableList<RouteAdditionalInfo>
                // The contents of the infoList are mutable so simply add and
                // remove elements to and from the model.
                when (info) {
                    is CacheHandler -> {
                        infoList.add(info)
                    }

                    is CacheEntry -> {
                        // remove drops only the first element equal to item, so an info added
                        // twice needs two removals before the state turns false.
                        infoList.remove(info.item)
                    }
                }
                // Perform the updates on the state directly.
                val compactState = second as MutableBooleanState
                // Runs for every value, including types matching neither branch; one add followed
                // by its removal sets the state true, then false.
                compactState.setValue(infoList.isNotEmpty())
            }

            1 -> {
                val value2 = (value as app.geometry.CacheStatus).packedOffset

                val transformationContext = first as app.animation.CacheHandler
                val transformationContext2 = transformationContext.current()
                val isNotBlank = (transformationContext2.packedOffset and 9223372034707292159L) != 9205357640488583168L
                val isNotBlank2 = (value2 and 9223372034707292159L) != 9205357640488583168L
                // An animation job is launched only when both packed values pass the same
                // mask-and-constant test and the floats in their low 32 bits differ; otherwise the
                // incoming offset is stored at once.
                if (isNotBlank && isNotBlank2 &&
                    Float.fromBits((transformationContext.current().packedOffset and 0xFFFFFFFFL).toInt()) != Float.fromBits((value2 and 0xFFFFFFFFL).toInt())
                ) {
                    val scope = second as CoroutineScope
                    // On this path the direct update below is skipped.
                    scope.launch(block = SensorDataBuilder(transformationContext, value2, null))
                } else {
                    transformationContext.update(app.geometry.CacheStatus(value2))
                }
            }

            2 -> {
                animateToAnchor(value as Map<*, *>)
            }

            3 -> {
                val previous = value as RouteAdditionalInfo
                // Kind 3: first is the layout that owns the list state, and second is the scope
                // for animation jobs.
                val actionBarLayout = first as app.ui.sheet.BicyclePriority
                if (previous is CodedTrafficIssue) {
                    if (actionBarLayout.deferred) {
                        actionBarLayout.onIssue(previous)
                    } else {
                        actionBarLayout.eventQueue.dispatch(previous)
                    }
                } else {
                    var listState = actionBarLayout.listState as LazyListState?
                    if (listState == null) {
                        val hasMultipleResidents = actionBarLayout.provider
                        val isTemplate = actionBarLayout.isVisible
                        val listState2 = LazyListState()
                        listState2.visible = isTemplate
                        listState2.provider = hasMultipleResidents
                        listState2.offset = app.animation.CacheEntry.of(0.0F)
                        listState2.history = ArrayList()
                        ExperimentIds.initializeState(actionBarLayout)
                        actionBarLayout.listState = listState2
                        listState = listState2
                    }
                    val history = listState.history
                    // CarType2, CacheHandler and CacheStatus push onto the history, and DbType,
                    // CacheEntry, BicycleType and BicyclePriority remove their item; any other
                    // type returns without animating.
                    when (previous) {
                        is CarType2 -> {
                            history.add(previous)
                        }

                        is DbType -> {
                            history.remove(previous.item)
                        }

                        is CacheHandler -> {
                            history.add(previous)
                        }

                        is CacheEntry -> {
                            history.remove(previous.item)
                        }

                        is CacheStatus -> {
                            history.add(previous)
                        }

                        is BicycleType -> {
                            history.remove(previous.item)
                        }

                        is BicyclePriority -> {
                            history.remove(previous.item)
                        }

                        else -> return
                    }
                    val lastOrNull = history.lastOrNull()
                    // Only a change of the history's top triggers work, so removing an entry below
                    // the top leaves the offset where it is.
                    if (listState.last != lastOrNull) {
                        val scope2 = second as CoroutineScope
                        if (lastOrNull != null) {
                            val cacheStatus = listState.provider.invoke() as app.ui.sheet.CacheStatus
                            // The target offset follows the type of the event just handled, while
                            // the spec follows the new top; adding a CacheHandler targets
                            // middleOffset with AnimationSpec(45, ...).
                            val offset2 = when (previous) {
                                is CarType2 -> cacheStatus.lastOffset
                                is CacheHandler -> cacheStatus.middleOffset
                                is CacheStatus -> cacheStatus.firstOffset
                                else -> 0.0f
                            }
                            val animationSpec2 = when (lastOrNull) {
                                is CarType2 -> RouteBranchInfo.defaultSpec
                                is CacheHandler -> AnimationSpec(45, UnwarrantedRoadRestriction.defaultIssue, 2)
                                is CacheStatus -> AnimationSpec(45, UnwarrantedRoadRestriction.defaultIssue, 2)
                                else -> RouteBranchInfo.defaultSpec
                            }
                            scope2.launch(block = AnimateOffsetJob(listState, offset2, animationSpec2, null))
                        } else {
                            // With the history empty, the offset is reset using a spec chosen by
                            // the previous top, and a CacheStatus gets 150.
                            val animationSpec3 = when (listState.last) {
                                is CarType2 -> RouteBranchInfo.defaultSpec
                                is CacheHandler -> RouteBranchInfo.defaultSpec
                                is CacheStatus -> AnimationSpec(150, UnwarrantedRoadRestriction.defaultIssue, 2)
                                else -> RouteBranchInfo.defaultSpec
                            }
                            scope2.launch(block = ResetOffsetJob(listState, animationSpec3, null))
                        }
                        listState.last = lastOrNull
                    }
                }
            }

            4 -> {
                val value2 = value as app.ui.events.BicycleType
                val focusManager = first as app.ui.events.CacheEntry
                focusManager.handle((second as app.ui.fragment.ExperimentIds), value2)
            }

            5 -> {
                // Kind 5 reads a String under a fixed key and emits it, wrapped in ClientInfo, to
                // the downstream collector held in first; a missing or non-String entry throws.
                val id = (value as app.context.CacheStatus).get(app.model.UnwarrantedRoadRestriction.key) as String
                (first as FlowCollector<Any?>).emit(app.model.ClientInfo(id))
            }

            else -> {
                // Any other kind, including 6, ignores values that the predicate rejects.
                val isNotBlank = (first as suspend (Any?) -> Boolean).invoke(value)
                if (isNotBlank) {
                    (second as Ref.ObjectRef<Any?>).element = value
                    // The exception, with this collector as its owner, stops the upstream collect
                    // once the match is stored.
                    throw AbortFlowException(this)
                }
            }
        }
    }
}
