/*
 * Keeps a focus state in x and reacts to it. C snapshots x, runs L, and calls g_2.b only if x
 * changed. J branches on x: Active or Captured calls focusOwner.l(true), ActiveParent runs M then
 * sets Inactive, Inactive runs M alone. K fills a fresh n_2 by passing it to e of each o_2
 * ancestor node, and L calls focusOwner.l(true) when that result's a() is false.
 */
package androidx.compose.ui.focus

import a1.g_2
import a1.m_2
import a1.n_2
import a1.o_2
import q1.h_2
import r1.d1_2
import r1.e1_2
import r1.i_2
import r1.o0_2
import x0.f_2

class FocusTargetModifierNode : f_2.c_2(), d1_2, h_2 {

    var x: a_2 = a_2.Inactive
        @JvmName("N") set

    override fun C() {
        val previous = x
        // x is read before L so that any change made while L runs is caught; an unchanged state
        // skips g_2.b.
        L()
        if (previous != x) g_2.b(this)
    }

    override fun J() {
        when (x) {
            a_2.Active, a_2.Captured -> i_2.f(this).focusOwner.l(true)
            a_2.ActiveParent -> {
                M()
                // M still sees ActiveParent here; x is reset only afterwards.
                x = a_2.Inactive
            }
            a_2.Inactive -> M()
            else -> {}
        }
    }

    fun K(): m_2 {
        val properties = n_2()
        // check throws IllegalStateException when y().w is false, so K may only run while it
        // holds; M has the same precondition.
        check(y().w)
        var node: f_2.c_2? = y().q
        var layoutNode = i_2.e(this)
        // Walks up the ancestors, stopping at the first node that has bit 0x400 in its kind set.
        while (layoutNode != null) {
            if ((layoutNode.P.e.p and 0xc00) != 0) {
                while (node != null) {
                    val kindSet = node.o
                    if ((kindSet and 0xc00) != 0) {
                        // A matching node ends the walk before its own e is called, so properties
                        // holds only the edits of nodes visited before it.
                        if ((kindSet and 0x400) != 0) return properties
                        check(node is o_2)
                        node.e(properties)
                    }
                    node = node.q
                }
            }
            layoutNode = layoutNode.B()
            // Once B() returns null, node becomes null too and both loops end.
            node = layoutNode?.P?.d
        }
        return properties
    }

    fun L() {
        if (x == a_2.Active || x == a_2.Captured) {
            // focusProperties is assigned only inside the block given to e1_2.a; if that block has
            // not run before a() is read, reading it throws.
            lateinit var focusProperties: m_2
            e1_2.a(this) { focusProperties = K() }
            if (!focusProperties.a()) {
                i_2.f(this).focusOwner.l(true)
            }
        }
    }

    fun M() {
        check(y().w)
        var node: f_2.c_2? = y().q
        var layoutNode = i_2.e(this)
        // Passes every matching ancestor node without bit 0x400 in its kind set to the focus owner.
        while (layoutNode != null) {
            if ((layoutNode.P.e.p and 0x1400) != 0) {
                while (node != null) {
                    val kindSet = node.o
                    if ((kindSet and 0x1400) != 0 && (kindSet and 0x400) == 0) {
                        check(node is a1.f_2)
                        i_2.f(this).focusOwner.k(node)
                    }
                    node = node.q
                }
            }
            layoutNode = layoutNode.B()
            node = layoutNode?.P?.d
        }
    }

    object FocusTargetModifierElement : o0_2<FocusTargetModifierNode>() {
        override fun a() = FocusTargetModifierNode()

        override fun b(node: FocusTargetModifierNode) = node

        override fun hashCode() = 1739042953

        /**
         * Identity equality fits the single object; hashCode is a fixed constant that agrees with
         * it.
         */
        override fun equals(other: Any?) = other === this
    }
}
