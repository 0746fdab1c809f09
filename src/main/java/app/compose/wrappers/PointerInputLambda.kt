/*
 * Implements five three-argument bodies selected by mode. These are a composable that collects
 * items and renders them into a host, a pointer-change handler that feeds a drag node, two
 * composable modifier factories, and a measure block. The composable modes guard their work with a
 * shouldExecute check or a replace group. They read remembered values in a fixed order and create
 * each one only when the slot holds RememberMarkers.empty or a tracked input changed. The drag
 * mode creates the node's event channel lazily, launches a DragEventLoop when dragging starts, and
 * then sends a DragDelta for each accepted change.
 */
package app.compose.wrappers

import androidx.compose.ui.input.pointer.PointerInputEventHandler

import animation.AnimatedValue
import animation.TransitionModel

import callbacks.DisposeCallback

import coroutines.Launcher
import coroutines.TaskScope

import geometry.PackedOffset

import gestures.DragDelta
import gestures.DragEventLoop
import gestures.DragNode

import handlers.PressHandler

import inputs.InputViews

import interaction.InteractionSink

import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Lambda

import layouts.ItemScope
import layouts.PlacementBlock

import measure.MeasurableItem
import measure.MeasureContext

import modifiers.MapContext2
import modifiers.MapContextRoot

import pointer.PointerChange
import pointer.PointerInputs

import runtime.ComposerEngine
import runtime.DerivedValue
import runtime.Effects
import runtime.MutableValue
import runtime.RememberMarkers
import runtime.StateValue

import selection.OffsetAnimationJob
import selection.OffsetDefaults
import selection.OffsetReader

import units.PackedConstraints

import velocity.VelocityRecorder
import velocity.VelocityTracking

class PointerInputLambda : Lambda<Any?>, (Any?, Any?, Any?) -> Any? {
    val mode: Int
    /**
     * target and handler hold the mode's two captured values. Their types differ per mode and are
     * recovered by casts in invoke.
     */
    val target: Any?
    val handler: Any?

    constructor(pan: Function1<*, *>,
                text: TransitionModel
    ) : super(3) {
        // Mode 4 reaches the else branch. Here target is the predicate on the transition's target
        // state and handler is the TransitionModel.
        this.mode = 4
        this.target = pan as Lambda<*>
        this.handler = text
    }

    constructor(maxOpenVolume: Function1<*, *>,
                focusable: ContentHost
    ) : super(3) {
        // Mode 0: target fills the ItemCollector and handler is the ContentHost it renders into.
        this.mode = 0
        this.target = maxOpenVolume as Lambda<*>
        this.handler = focusable
    }

    constructor(mode: Int,
                handler: Any?,
                target: Any?
    ) : super(3) {
        // The second argument is stored in target and the third in handler. Mode 1 expects target
        // to be a DragNode and handler a VelocityRecorder. Mode 2 expects a Function1 and an
        // InteractionSink, and mode 3 expects a Function0 and a Function1.
        this.mode = mode
        this.handler = target
        this.target = handler
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (this.mode) {
            0 -> {
                p1 as ItemScope
                val i = (p3 as Number).toInt()
                // The mask 0x11 tests bits 0 and 4. i = 16 gives skip false and changed 0, while i
                // = 17 gives skip true and changed 1.
                val skip = (i and 0x11) != 16
                val changed = i and 1
                val composer = p2 as ComposerEngine
                if (composer.shouldExecute(changed, skip)) {
                    // The collector is created once for this slot and reused afterwards. Clearing
                    // items before target runs means each pass renders only what that pass added.
                    var restore = composer.rememberedValue()
                    if (restore === RememberMarkers.empty) {
                        val newInstance = ItemCollector()
                        composer.updateRememberedValue(newInstance)
                        restore = newInstance
                    }
                    val collector = restore as ItemCollector
                    collector.items.clear()

                    (this.target as Function1<Any?, Any?>)
                        .invoke(collector)
                    collector.render(this.handler as ContentHost, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                kotlin.Unit
            }

            1 -> {
                val pointerEvent: PointerChange = p1 as PointerChange
                val bounds: PointerChange = p2 as PointerChange
                val scale = (p3 as PackedOffset).packed
                val node = this.target as DragNode
                // Changes that canDrag rejects are dropped entirely, with no velocity tracking and
                // no delta sent.
                if ((node.canDrag as Function1<Any?, Any?>).invoke(pointerEvent) as Boolean) {
                    if (!node.dragging) {
                        // The channel is created at most once and before the loop is launched, so
                        // it exists for the first send below.
                        if (node.events == null) {
                            node.events =
                                InputViews.createChannel(Int.MAX_VALUE, 6, null)
                        }
                        // dragging is set before the launch. While it stays true, later accepted
                        // changes skip this block and only track velocity and send deltas.
                        node.dragging = true
                        Launcher.launch(
                            node.coroutineScope(),
                            null,
                            null,
                            DragEventLoop(node, null),
                            3
                        )
                    }
                    // Velocity is tracked for every accepted change, including the one that starts
                    // a drag.
                    VelocityTracking.track(this.handler as VelocityRecorder, pointerEvent)

                    // The delta is the difference between bounds.position and the packed value
                    // from p3, and it is sent as one DragDelta.
                    val d = PackedOffset.difference(bounds.position, scale)
                    node.events?.send(DragDelta(d))
                }
                kotlin.Unit
            }

            2 -> {
                val modifier = p1 as MapContext2
                val composer = p2 as ComposerEngine
                (p3 as Number).toInt()
                // This group is closed by endGroup(false) just before the return. Between the two,
                // the remembered values are read in a fixed order, and each one is cast to the
                // type stored at that step.
                composer.startReplaceGroup(-102778667)
                val empty = RememberMarkers.empty
                var restore = composer.rememberedValue()
                if (restore === empty) {
                    val newInstance = Effects.createScope(EmptyCoroutineContext, composer)
                    composer.updateRememberedValue(newInstance)
                    restore = newInstance
                }
                val coroutineScope = restore as TaskScope
                var restoreState = composer.rememberedValue()
                if (restoreState === empty) {
                    // Created once with a null initial value. The same instance is handed to both
                    // the DisposeCallback and the PressHandler.
                    val state = androidx.compose.runtime.d_2.i(null)
                    composer.updateRememberedValue(state)
                    restoreState = state
                }
                val context = restoreState as MutableValue

                val handlerState = androidx.compose.runtime.d_2.l(this.target as Function1<*, *>, composer)

                val interactions = this.handler as InteractionSink
                val interactionsChanged = composer.changed(interactions)
                var restoreCallback = composer.rememberedValue()
                // A new DisposeCallback is stored only when interactions changed or the slot is
                // new, and disposableEffect is keyed on interactions as well.
                if (interactionsChanged || restoreCallback === empty) {
                    val callback = DisposeCallback(25, context, interactions)
                    composer.updateRememberedValue(callback)
                    restoreCallback = callback
                }
                Effects.disposableEffect(interactions, restoreCallback as Function1<*, *>, composer)

                // The returned modifier is built on MapContextRoot.instance, not on p1.
                val root = MapContextRoot.instance
                // Non-short-circuit so that every input is recorded by the composer.
                val inputsChanged = composer.changedInstance(coroutineScope) or
                        composer.changed(interactions) or
                        composer.changed(handlerState)
                var restoreHandler = composer.rememberedValue()
                // The PressHandler is rebuilt when the scope, interactions or handlerState
                // changes, so pointerInput always gets a handler holding the current three.
                if (inputsChanged || restoreHandler === empty) {
                    val pressHandler = PressHandler(coroutineScope, context, interactions, handlerState)
                    composer.updateRememberedValue(pressHandler)
                    restoreHandler = pressHandler
                }

                val result = PointerInputs.pointerInput(
                    root,
                    interactions,
                    restoreHandler as PointerInputEventHandler
                )
                composer.endGroup(false)
                return result
            }

            3 -> {
                val modifier = p1 as MapContext2
                val composer = p2 as ComposerEngine
                val i = (p3 as Number).toInt()
                composer.startReplaceGroup(759876635)
                val empty = RememberMarkers.empty
                var restore = composer.rememberedValue()
                if (restore === empty) {
                    // Built once from target. Later passes reuse the same DerivedValue without
                    // reading target again.
                    val s = androidx.compose.runtime.d_2.d(this.target as Function0<*>)
                    composer.updateRememberedValue(s)
                    restore = s
                }
                val handlerAlone = restore as DerivedValue
                var restoreAnimation = composer.rememberedValue()
                if (restoreAnimation === empty) {
                    // The animation starts at the derived offset read on the first pass, using the
                    // default spring and default offset. Later passes reuse the same
                    // AnimatedValue.
                    val current = (handlerAlone.value as PackedOffset).packed
                    val offset = AnimatedValue(
                        PackedOffset(current),
                        OffsetDefaults.defaultSpring,
                        PackedOffset(OffsetDefaults.defaultOffset),
                        8
                    )
                    composer.updateRememberedValue(offset)
                    restoreAnimation = offset
                }
                val handler = restoreAnimation as AnimatedValue

                val unit = kotlin.Unit
                val handlerChanged = composer.changedInstance(handler)
                var restoreJob = composer.rememberedValue()
                // The job holds both the derived value and the animation, and is rebuilt only when
                // the animation instance changes or the slot is new. The launched effect itself is
                // keyed on the constant Unit.
                if (handlerChanged || restoreJob === empty) {
                    val job = OffsetAnimationJob(handlerAlone, handler, null)
                    composer.updateRememberedValue(job)
                    restoreJob = job
                }
                Effects.launchedEffect(composer, unit, restoreJob as Function2<*, *, *>)

                val state = handler.state
                val stateChanged = composer.changed(state)
                var restoreReader = composer.rememberedValue()
                // The reader is rebuilt when handler.state changes. handler then turns it into the
                // modifier this branch returns.
                if (stateChanged || restoreReader === empty) {
                    val reader = OffsetReader(state, 0)
                    composer.updateRememberedValue(reader)
                    restoreReader = reader
                }
                val offsetReader = restoreReader as Function0<*>

                val pointerInputJBC = (this.handler as Function1<Any?, Any?>).invoke(offsetReader) as MapContext2

                composer.endGroup(false)
                return pointerInputJBC
            }

            else -> {
                val measureContext: MeasureContext = p1 as MeasureContext
                val placeable = (p2 as MeasurableItem).measure((p3 as PackedConstraints).value)
                // Width in the high 32 bits, height in the low 32 bits.
                val size: Long
                // During lookahead, the size is 0 by 0 when target rejects the transition's
                // target state. The placeable is measured either way.
                if (measureContext.isLookingAhead()) {
                    val value = ((this.handler as TransitionModel).targetState as StateValue).value
                    size = if (!((this.target as Function1<Any?, Any?>).invoke(value) as Boolean)) {
                        0L
                    } else {
                        (placeable.width.toLong() shl 32) or (placeable.height.toLong() and 0xffffffffL)
                    }
                } else {
                    size = (placeable.width.toLong() shl 32) or (placeable.height.toLong() and 0xffffffffL)
                }
                MeasureContext.layout(
                    measureContext,
                    (size shr 32).toInt(),
                    (0xffffffffL and size).toInt(),
                    PlacementBlock(placeable, 12)
                )
            }
        }
    }
}
