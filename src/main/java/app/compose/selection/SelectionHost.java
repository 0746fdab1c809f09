/*
 * A read-only view of a selection: its start and end anchors and handles, collapsed state,
 * indices, text length, mode and cursor rectangle. It also has a hook for a change listener and a
 * comparison with another selection.
 */
package app.compose.selection;

import app.compose.collection.SelectionRect;

import kotlin.jvm.functions.Function1;

public interface SelectionHost {
    MapMatchResultLists getEndAnchor();

    MapMatchResultLists getEndHandle();

    MapMatchResultLists getStartAnchor();

    MapMatchResultLists getStartHandle();

    boolean isCollapsed();

    OnLinkState getLayoutResult();

    void setChangeListener(Function1 block);

    boolean equalsSelection(SelectionHost other);

    int getStartIndex();

    int getEndIndex();

    SelectionRect getCursorRect(OnLinkState layoutResult);

    RouteAdditionalInfo getSelectionMode();

    int getTextLength();
}
