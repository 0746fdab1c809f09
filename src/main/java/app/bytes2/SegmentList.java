/*
 * Wraps an array of ByteString options, plus a parallel int array, as a read-only random-access
 * list, which is the form BufferedByteSource.select takes. The list's size and elements come
 * straight from the segments array.
 */
package app.bytes2;

import java.util.RandomAccess;

import kotlin.collections.AbstractList;

public final class SegmentList extends AbstractList implements RandomAccess {
    public final ByteString[] segments;
    public final int[] segmentEnds;
    public static final int EMPTY_INDEX;

    static {
        // EMPTY_INDEX is fixed at 0.
        EMPTY_INDEX = 0;
    }

    @Override
    public final int getSize() { return segments.length; }

    /**
     * The type check means a non-ByteString argument gets false without reaching the base search.
     */
    @Override
    public final boolean contains(Object element) {
        return element instanceof ByteString && super.contains((ByteString)element);
    }

    @Override
    public final Object get(int index) {
        return segments[index];
    }

    /**
     * Same type guard as contains: any other object yields -1 without a search.
     */
    @Override
    public final int indexOf(Object element) {
        if (element instanceof ByteString) {
            return super.indexOf((ByteString)element);
        }
        return -1;
    }

    /**
     * Mirrors indexOf, but the base search gives the last matching position.
     */
    @Override
    public final int lastIndexOf(Object element) {
        if (element instanceof ByteString) {
            return super.lastIndexOf((ByteString)element);
        }
        return -1;
    }

    /**
     * Both arrays are stored as given, not copied, and their lengths are not compared, so later
     * changes to the caller's arrays show through.
     */
    public SegmentList(ByteString[] segments, int[] segmentEnds) {
        this.segments = segments;
        this.segmentEnds = segmentEnds;
    }

}
