/*
 * Represents an open context menu at a packed offset. Equality goes through b_2.b and hashing
 * through the raw long. The constructor reports, through F.a_2.c, when both halves of the offset
 * carry the unspecified marker.
 */
package app.compose.wrappers;

import F.a_2;

import p0.b_2;

public final class ContextMenuOpen extends o_2 {
    public final long offset;

    public ContextMenuOpen(long offset) {
        this.offset = offset;
        // Both halves carrying the unspecified marker means no offset was given.
        if ((offset & 0x7fffffff7fffffffL) == 9205357640488583168L) {
            a_2.c("ContextMenuState.Status should never be open with an unspecified offset. Use ContextMenuState.Status.Closed instead.");
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ContextMenuOpen)) {
            return false;
        }
        return b_2.b(this.offset, ((ContextMenuOpen) obj).offset);
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.offset);
    }

    @Override
    public final String toString() {
        // The offset is formatted by b_2.g inside an Open(...) wrapper.
        return "Open(offset=" + b_2.g(this.offset) + ')';
    }
}
