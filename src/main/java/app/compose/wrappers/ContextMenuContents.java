/*
 * Keeps a snapshot-observable list of composable menu items and draws them in insertion order.
 * addContent appends a lambda built from an item and its action. renderContents, running inside
 * Compose, invokes every stored lambda with the colors and the composer, then registers itself to
 * run again on recomposition.
 */
package app.compose.wrappers;

import A.F_2;

import C.b1_2;

import W.s0_2;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class ContextMenuContents {
    public final SnapshotStateList contents = new SnapshotStateList();

    public static void addContent(ContextMenuContents contextMenuContents, b1_2 item, Function0 action) {
        j0.n_2 modifierCompanion = j0.n_2.c;
        contextMenuContents.getClass();
        // Entries are only appended and never checked for duplicates, so adding the same item
        // twice draws it twice.
        contextMenuContents.contents.add(new e0.q_2(262103052, new j_2(item, true, modifierCompanion, null, action), true));
    }

    public final void renderContents(ContextMenuColors contextMenuColors, W.m_2 composer, int changed) {
        int dirty;
        W.q_2 composerImpl = (W.q_2) composer;
        composerImpl.Y(1320309496);
        // Collect change flags for the colors and this instance.
        if ((changed & 6) == 0) {
            dirty = (composerImpl.f(contextMenuColors) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composerImpl.f(this) ? 32 : 16;
        }
        // When both inputs are unchanged, dirty & 19 is 2|16 = 18, which passes false and lets the
        // composer skip the body through Q.
        if (composerImpl.N(dirty & 1, (dirty & 19) != 18)) {
            SnapshotStateList snapshotStateList = this.contents;
            // The size is read once before the loop, so items added while drawing wait for the
            // next pass.
            int size = snapshotStateList.size();
            for (int index = 0; index < size; index++) {
                ((Function3) snapshotStateList.get(index)).invoke(contextMenuColors, composerImpl, Integer.valueOf(dirty & 14));
            }
        } else {
            composerImpl.Q();
        }
        s0_2 scopeUpdateScope = composerImpl.r();
        if (scopeUpdateScope != null) {
            // The restart lambda repeats this call with the same colors and the original changed
            // flags.
            scopeUpdateScope.d = new F_2(this, contextMenuColors, changed, 1);
        }
    }
}
