/*
 * Holds the state of one selection: the start and end offsets, layout coordinates, text layout and
 * density, plus running indices for the last start, end and line. resolveAnchorIndex replaces a
 * missing index with one derived from lastLine and the affinity returned by
 * SelectionUtils.resolveAnchorAffinity.
 */
package app.compose.selection;

import java.util.ArrayList;

import app.compose.collection.CollectionDefaults;
import app.compose.collection.MobileSubtype;
import app.compose.layout.PathDrawTarget;
import app.mapsort.MapItemComparator;

import kotlin.NoWhenBranchMatchedException;

public final class SelectionTracker {
    public final ArrayList anchors;
    public int lastEnd;
    public int lastLine;
    public int lastStart;
    public final PathDrawTarget layoutCoordinates;
    public final long startOffset;
    public final OnLinkState textLayout;
    public final MobileSubtype cache;
    public final MapItemComparator density;
    public final long endOffset;
    public final boolean handlesVisible;

    public SelectionTracker(long startOffset, long endOffset, PathDrawTarget layoutCoordinates, boolean handlesVisible, OnLinkState textLayout, MapItemComparator density) {
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.layoutCoordinates = layoutCoordinates;
        this.handlesVisible = handlesVisible;
        this.textLayout = textLayout;
        this.density = density;
        int initialSize = CollectionDefaults.initialSize;
        this.cache = new MobileSubtype(6);
        this.anchors = new ArrayList();
        // -1 marks lastStart, lastEnd and lastLine as not yet set, matching the -1 that
        // resolveAnchorIndex treats as missing.
        this.lastStart = -1;
        this.lastEnd = -1;
        this.lastLine = -1;
    }

    /**
     * A known index is returned unchanged. Otherwise affinity ordinal 0 gives lastLine - 1,
     * ordinal 1 gives lastLine, and ordinal 2 keeps -1; with lastLine 4, ordinal 0 gives 3. Any
     * other ordinal throws NoWhenBranchMatchedException.
     */
    public final int resolveAnchorIndex(int index, CacheState previous, CacheState current) {
        if (index != -1) {
            return index;
        }
        int ordinal = SelectionUtils.resolveAnchorAffinity(previous, current).ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw new NoWhenBranchMatchedException();
                }
            } else {
                index = this.lastLine;
            }
        } else {
            index = this.lastLine - 1;
        }
        return index;
    }
}
