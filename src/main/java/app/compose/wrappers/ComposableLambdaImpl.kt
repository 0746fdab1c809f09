/*
 * Adapts a two-argument composable call into one class whose variant picks which UI function runs.
 * Each branch casts receiver, target and content to the types that function expects, so a variant
 * must be paired with matching objects or the casts fail. Before the call, the flags get their
 * lowest bit set and are passed through ChangedFlags.update, together with the received context.
 */
package app.compose.wrappers

import app.mapview.MapAnchor
import app.mapview.MapContext2
import dialogs.DialogHost
import lambdas.ActionList
import layout.Layouts
import layout.MeasureRule
import layout.SubcomposeState
import material.Panels
import material.ValueProvider
import node.NodeOwner
import platform.LocalProviders
import platform.UriOpener
import runtime.ChangedFlags
import runtime.ComposeContext
import shape.ShapeSpec
import source.ContentSource
import styles.PanelStyle
import styles.StyleSpec
import text.TextSpec
import theme.ThemeWrapper
import utils.provideContent
import window.WindowSpec

class ComposableLambdaImpl(
    @JvmField val receiver: Any?,
    @JvmField val target: Any?,
    @JvmField val content: Function<*>,
    @JvmField val flags: Int,
    @JvmField val variant: Int
) : Function2<ComposeContext?, Int, Unit> {

    /**
     * Puts style in receiver and modifier in target, the order in which variant 4 reads them back.
     */
    constructor(modifier: MapContext2, style: PanelStyle, content: ActionList, flags: Int) :
        this(style, modifier, content, flags, 4)

    /**
     * Stores measureRule as receiver and modifier as target, the order in which variant 1 reads
     * them back.
     */
    constructor(modifier: MapContext2, content: ActionList, measureRule: MeasureRule, flags: Int) :
        this(measureRule, modifier, content, flags, 1)

    override fun invoke(old: ComposeContext?, changed: Int) {

    when(variant){

        0 -> {
            val n = ChangedFlags.update(flags or 1)
            MenuItemUi.column(receiver as CacheHandler, target as MapContext2, content as ActionList, old, n)
        }
        1 -> {
            val n = ChangedFlags.update(flags or 1)
            Layouts.layout(target as MapContext2, content as ActionList, receiver as MeasureRule, old, n)
        }
        2 -> {
            val n = ChangedFlags.update(flags or 1)
            // Here content is taken as a two-argument function, not as an ActionList as in most
            // branches.
            Layouts.subcompose(receiver as SubcomposeState, target as MapContext2, content as Function2<Any?, Any?, Any?>, old, n)
        }
        3 -> {
            val n = ChangedFlags.update(flags or 1)
            LocalProviders.provide(receiver as NodeOwner, target as UriOpener, content as ActionList, old, n)
        }
        4 -> {
            val n = ChangedFlags.update(flags or 1)
            Panels.panel(target as MapContext2, receiver as PanelStyle, content as ActionList, old, n)
        }
        5 -> {
            // The values are handed over as a copy.
            val values = target as Array<Any?>
            // copyOf makes a shallow copy: the array is new, but its elements are the same
            // objects.
            val copy = values.copyOf()
            val n = ChangedFlags.update(flags or 1)
            (receiver as ValueProvider).provide(copy, content as Function1<Any?, Any?>, old, n)
        }
        6 -> {
            val n = ChangedFlags.update(flags or 1)
            ThemeWrapper.wrap(receiver as StyleSpec, target as MapAnchor, content as ActionList, old, n)
        }
        7 -> {
            val n = ChangedFlags.update(flags or 1)
            provideContent(receiver as ContentSource, target as TextSpec, content as ActionList, old, n)
        }
        else -> {
            // The fallback branch sets the lowest bit but skips ChangedFlags.update, handing flags
            // or 1 straight to DialogHost.show.
            DialogHost.show(receiver as WindowSpec, target as ShapeSpec, content as ActionList, old, flags or 1)
        } }
    }
}
