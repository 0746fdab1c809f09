/*
 * Holds the arguments of one of several composable calls and replays that call when invoked with a
 * composer as p1 and a number as p2. Each constructor stores its arguments in the six shared
 * fields and fixes mode. invoke switches on mode and casts those fields back to the types that
 * branch's callee needs. Each branch then calls its callee with p1 as a ComposerApi and
 * ChangedFlags.update(flags or 1), and returns Unit. If a field does not hold the type its branch
 * casts to, invoke throws ClassCastException.
 */
package app.compose.wrappers

import animation.TransitionChild
import animation.TransitionContent
import animation.TransitionModel
import animation.TransitionSpec

import blocks.ComposableBlock

import kotlin.jvm.internal.Lambda

import modifiers.MapContext2

import runtime.ChangedFlags
import runtime.ComposerApi

import transitions.AnimatedViews

/**
 * The arity of 2 given to Lambda by every constructor matches invoke's two parameters.
 */
class ComposeLambda : Lambda<Any?>, (Any?, Any?) -> Any? {
    /**
     * Selects the branch in invoke. The first constructor sets 0 and the third sets 3, while the
     * second uses whatever the caller passes.
     */
    val mode: Int
    val owner: Any?
    val content: Any?
    val state: Any?
    val action: Any?
    val extra: Any?
    val flags: Int

    /**
     * Mode 0 form: the final Function1 is cast to a kotlin Lambda when stored, so anything else
     * throws here rather than in invoke.
     */
    constructor(dbType: DbType, content: Function0<*>, scope: MapContext2, effect: ContentHost, action: Function1<*, *>, flags: Int
    ) : super(2) {
        this.mode = 0
        this.owner = dbType
        this.content = content
        this.state = scope
        this.action = effect
        this.extra = action as Lambda<*>
        this.flags = flags
    }

    /**
     * In the generic form, mode picks the branch, so the argument types must match that branch's
     * casts. Mode 1 needs owner, target, type and lineCap all to be Function1. Mode 2 needs owner
     * to be a TransitionModel, target a TransitionSpec and lineCap a ComposableBlock.
     */
    constructor(owner: Any?,
                quality: MapContext2,
                target: Any?,
                type: Function1<*, *>,
                lineCap: Function<*>,
                lineCap1: Int, mode: Int) : super(2) {
        this.mode = mode
        this.owner = owner
        this.state = quality
        this.content = target
        this.action = type
        this.extra = lineCap
        this.flags = lineCap1
    }

    /**
     * Mode 3 has no branch of its own and falls into else, which calls TransitionContent.animate
     * with these fields in constructor order.
     */
    constructor(randomVolume: TransitionModel,
                inContact: TransitionChild,
                timeToLast: Any?,
                rescueRange: Any?,
                tag: TransitionSpec,
                flags: Int) : super(2) {
        this.mode = 3
        this.owner = randomVolume
        this.content = inContact
        this.state = timeToLast
        this.action = rescueRange
        this.extra = tag
        this.flags = flags
    }


    override fun invoke(p1: Any?, p2: Any?): Any? { when(this.mode) {
        0 -> {
            val i = (p2 as Number).toInt()
            // Bit 0 of flags is forced on before ChangedFlags.update, so flags 6 becomes 7. The
            // same step opens every branch.
            val changed = ChangedFlags.update(flags or 1)
            val block = this.extra as Lambda<*>

            HostComposables.contentWithHost(
                    this.owner as DbType,
                    this.content as Function0<*>,
                    this.state as MapContext2,
                    this.action as ContentHost,
                    block as Function1<*, *>,
                    p1 as ComposerApi,
                    changed
                )
        return kotlin.Unit }

        // Mode 1 is reached only through the generic constructor. Its callee receives four
        // Function1 values around the modifier.
        1 -> {
            val i = (p2 as Number).toInt()
            val changed = ChangedFlags.update(flags or 1)
            val modifier = this.state as MapContext2
            val block = this.content as Function1<*, *>

            androidx.compose.ui.viewinterop.a_2.b(
                    this.owner as Function1<*, *>,
                    modifier,
                    block,
                    this.action as Function1<*, *>,
                    this.extra as Function1<*, *>,
                    p1 as ComposerApi,
                    changed
                        )
        return kotlin.Unit }

        // Reads content as a TransitionSpec and extra as a ComposableBlock, which is the reverse
        // of the positions the third constructor uses.
        2 -> {
            val i = (p2 as Number).toInt()
            val changed = ChangedFlags.update(flags or 1)

            AnimatedViews.animatedContent(
                    this.owner as TransitionModel,
                    this.state as MapContext2,
                    this.content as TransitionSpec,
                    this.action as Function1<*, *>,
                    this.extra as ComposableBlock,
                    p1 as ComposerApi,
                    changed
                        )
        return kotlin.Unit }

        else -> {
            val i = (p2 as Number).toInt()
            val changed = ChangedFlags.update(flags or 1)
            // state and action are passed uncast, exactly as stored. Only owner, content and extra
            // are checked.
            val rescueRange = this.action
            val gap = this.extra as TransitionSpec

            TransitionContent.animate(
                    this.owner as TransitionModel,
                    this.content as TransitionChild,
                    this.state,
                    rescueRange,
                    gap,
                    p1 as ComposerApi,
                    changed
                )
        return kotlin.Unit }
    }
    }
    }
