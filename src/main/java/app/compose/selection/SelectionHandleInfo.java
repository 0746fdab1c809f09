/*
 * An immutable value that describes one selection handle: which handle it is, its position, its
 * anchor and whether it is visible. It has value-based equality, hashing and a readable toString.
 */
package app.compose.selection;

import app.compose.foundation.HandleKind;
import app.compose.geometry.OffsetValue;
import app.util.BuilderHelpers;

public final class SelectionHandleInfo {
    public final HandleKind handle;
    public final long position;
    public final LinkType3 anchor;
    public final boolean visible;

    public SelectionHandleInfo(HandleKind handle, long position, LinkType3 anchor, boolean visible) {
        this.handle = handle;
        this.position = position;
        this.anchor = anchor;
        this.visible = visible;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SelectionHandleInfo)) {
            return false;
        }
        SelectionHandleInfo selectionHandleInfo = (SelectionHandleInfo) obj;
        // handle and anchor compare by reference, position compares through OffsetValue.isEqual,
        // and visible compares directly. All four must match for equality.
        return this.handle == selectionHandleInfo.handle && OffsetValue.isEqual(this.position, selectionHandleInfo.position) && this.anchor == selectionHandleInfo.anchor && this.visible == selectionHandleInfo.visible;
    }

    @Override
    public int hashCode() {
        int combined = BuilderHelpers.combineLongHash(this.handle.hashCode() * 31, this.position, 31);
        // Folds the fields in order with factor 31. The handle hash times 31 is combined with
        // position, then the anchor hash is added and the sum multiplied by 31, then visible's
        // hash is added.
        return ((this.anchor.hashCode() + combined) * 31) + Boolean.hashCode(this.visible);
    }

    @Override
    public String toString() {
        // Produces text of the form SelectionHandleInfo(handle=..., position=..., anchor=...,
        // visible=...), with the position described by OffsetValue.
        return BuilderHelpers.appendBooleanThen(new StringBuilder("SelectionHandleInfo(handle=").append(this.handle).append(", position=")
                .append((Object) OffsetValue.describe(this.position)).append(", anchor=").append(this.anchor).append(", visible="), this.visible, ')');
    }
}
