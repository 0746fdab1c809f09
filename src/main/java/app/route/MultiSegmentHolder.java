/*
 * Mutable holder for one multi-segment, which is null until assigned.
 */
package app.route;

import com.sysazo.components.map3.render.ndk.gl.route.NTNvMultiSegment;

public final class MultiSegmentHolder {
    public NTNvMultiSegment segment;
    public MultiSegmentHolder() {

    }
}
