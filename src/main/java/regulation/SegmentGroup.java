package regulation;

import com.sysazo.components.map3.render.ndk.gl.route.NTNvMultiSegment;

/**
 * The regulation lines of one road grade as one native multi-segment; changed under this group's
 * lock.
 */
public final class SegmentGroup {
    public NTNvMultiSegment segments;
}
