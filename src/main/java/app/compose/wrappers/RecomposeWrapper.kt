/*
 * Captures the arguments of one of five composable calls and replays that call when invoked with a
 * composer as p1 and a number as p2. The two typed constructors fix mode 0 for a host with a
 * callback and mode 2 for a panel. The generic constructor lets the caller choose any mode, and
 * that mode's branch casts owner, content and block to the types its callee needs. scope is kept
 * typed as MapContext2 and is passed without a cast in every branch. Each branch returns Unit.
 */
package app.compose.wrappers

import animation.TransitionSpec

import binding.PropertyStyle
import binding.PropertyViews

import blocks.ComposableBlock

import forms.FieldState

import inputs.InputViews

import kotlin.jvm.internal.Lambda
import kotlin.reflect.KProperty0

import modifiers.MapContext2

import panels.PanelViews

import runtime.ChangedFlags
import runtime.ComposerApi

import selection.PanelState

import transitions.AnimatedViews

class RecomposeWrapper : Lambda<Any?>, (Any?, Any?) -> Any? {
    val mode: Int
    val owner: Any?
    val content: Any?
    val scope: MapContext2
    /**
     * This is the last callable handed to each callee. It must be a Function1 for modes 0 and 3, a
     * Function2 for modes 1 and 2, and a ComposableBlock otherwise.
     */
    val block: Function<*>
    /**
     * Forwarded with bit 0 set. Every branch except mode 3 then passes it through
     * ChangedFlags.update.
     */
    val flags: Int

    constructor(dbType: DbType, content: Function0<*>, scope: MapContext2, name: Function1<*, *>, flags: Int) : super(2) {
        this.mode = 0
        this.owner = dbType
        this.content = content
        this.scope = scope
        this.block = name as Lambda<*>
        this.flags = flags
    }

    /**
     * The panel form stores onCancel in content and onClick in block, which matches the casts in
     * branch 2.
     */
    constructor(scope: MapContext2, loading: PanelState, onCancel: Function1<*, *>, onClick: Function2<*, *, *>, flags: Int) : super(2) {
        this.mode = 2
        this.scope = scope
        this.owner = loading
        this.content = onCancel
        this.block = onClick
        this.flags = flags
    }

    /**
     * For modes 1, 3 and above, owner must be a KProperty0, a FieldState or a String respectively.
     * target must likewise be a PropertyStyle, a String or a TransitionSpec.
     */
    constructor(owner: Any?,
                qual: MapContext2,
                target: Any?,
                type: Function<*>,
                lineCap: Int, mode: Int) : super(2) {
        this.mode = mode
        this.owner = owner
        this.scope = qual
        this.content = target
        this.block = type
        this.flags = lineCap
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (this.mode) {
            0 -> {
                val i = (p2 as Number).toInt()
                // Bit 0 is forced on before ChangedFlags.update, so flags 4 becomes 5.
                val changed = ChangedFlags.update(flags or 1)
                val block = this.block as Lambda<*>

                HostComposables.contentWithCallback(
                            this.owner as DbType,
                            this.content as Function0<*>,
                            this.scope,
                            block as Function1<*, *>,
                            p1 as ComposerApi,
                            changed
                        )

                return kotlin.Unit
            }

            1 -> {
                val i = (p2 as Number).toInt()
                val changed = ChangedFlags.update(flags or 1)
                // The property arrives as a KProperty0 and the style as a PropertyStyle, both from
                // the generic constructor with mode 1.
                PropertyViews.propertyView(
                            this.owner as KProperty0<*>,
                            this.scope,
                            this.content as PropertyStyle,
                            this.block as Function2<*, *, *>,
                            p1 as ComposerApi,
                            changed
                        )

                return kotlin.Unit
            }

            2 -> {
                val i = (p2 as Number).toInt()
                val changed = ChangedFlags.update(flags or 1)

                PanelViews.panel(
                    this.scope,
                            this.owner as PanelState,
                            this.content as Function1<*, *>,
                            this.block as Function2<*, *, *>,
                            p1 as ComposerApi,
                            changed
                        )

                return kotlin.Unit
            }

            3 -> {
                val i = (p2 as Number).toInt()
                // This branch passes flags with bit 0 set straight to textField, so 8 becomes 9.
                val changed = flags or 1
                val onCancel = this.block as Function1<*, *>
                InputViews.textField(
                            this.owner as FieldState,
                            this.scope,
                            this.content as String,
                            onCancel,
                            p1 as ComposerApi,
                            changed
                        )

                return kotlin.Unit
            }

            else -> {
                val i = (p2 as Number).toInt()
                val changed = ChangedFlags.update(flags or 1)
                AnimatedViews.animatedLabel(
                    this.owner as String,
                            this.scope,
                            this.content as TransitionSpec,
                            this.block as ComposableBlock,
                            p1 as ComposerApi,
                            changed
                        )

                return kotlin.Unit
            }
        }
    }
}
