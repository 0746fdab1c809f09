/*
 * Holds a host or slot target, a modifier or state, and a content block. When invoked with a
 * composer and a number, it either emits that content or tells the composer to skip to the end of
 * its group. Mode 0 wraps the block and host in a PointerInputLambda, remembers it through
 * ComposableBlocks.rememberBlock, and passes the result to HostComposables.content. Mode 1 hands
 * its three fields straight to SlotViews.slot.
 */
package app.compose.wrappers

import blocks.ComposableBlock
import blocks.ComposableBlocks

import kotlin.jvm.internal.Lambda

import modifiers.MapContext2

import runtime.ComposerEngine

import slots.SlotOwner
import slots.SlotState
import slots.SlotViews

class ContentLambda2 : Lambda<Any?>, (Any?, Any?) -> Any? {
    val mode: Int
    val owner: Any?
    val state: Any?
    val content: Function<*>

    constructor(host: ContentHost,
                modifier: MapContext2,
                content: Function1<*, *>
    ) : super(2) {
        this.mode = 0
        this.owner = host
        this.state = modifier
        // Throws ClassCastException unless content is a kotlin Lambda, so a mode 0 instance always
        // holds one.
        this.content = content as Lambda<*>
    }

    constructor(
                color: SlotOwner,
                motion: SlotState,
                content: ComposableBlock) : super(2) {
        this.mode = 1
        this.owner = color
        this.state = motion
        this.content = content
    }


    override fun invoke(p1: Any?, p2: Any?): Any? { when(this.mode) {
        0 -> {
            val i = (p2 as Number).toInt()
            // Only the low two bits of p2 decide. i = 2 gives skip false and changed 0, while i =
            // 3 gives skip true and changed 1.
            val skip = (i and 3) != 2
            val changed = i and 1
            val composer = p1 as ComposerEngine
            if (composer.shouldExecute(changed, skip)) {
                val block = this.content as Function1<*, *>
                val host = this.owner as ContentHost

                // This uses the (Function1, ContentHost) constructor, so the wrapper runs its mode
                // 0 branch: it collects items through block and renders them into host.
                val lambda = PointerInputLambda(block, host)

                val p3 = ComposableBlocks.rememberBlock(
                    1156688164,
                    lambda, composer
                )
                HostComposables.content(
                    host,
                    this.state as MapContext2,
                    p3,
                    composer,
                    384
                )
            } else {
                // When shouldExecute is false, nothing is emitted and no lambda is built or
                // remembered.
                composer.skipToGroupEnd()
            }
        return kotlin.Unit }

        else -> {
            val i = (p2 as Number).toInt()
            val skip = (i and 3) != 2
            val changed = i and 1
            val composer = p1 as ComposerEngine

            if (composer.shouldExecute(changed, skip)) {
                SlotViews.slot(
                    this.owner as SlotOwner,
                    this.state as SlotState,
                    this.content as ComposableBlock,
                    composer,
                    0
                )
            } else {
                composer.skipToGroupEnd()
            }
        return kotlin.Unit }
    }
    }
}
