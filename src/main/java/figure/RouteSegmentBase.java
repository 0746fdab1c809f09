/*
 * Abstract extension point over the location segment type; adds no members.
 */
package figure;

import com.sysazo.components.map3.render.ndk.gl.route.NTNvLocationSegment;

public abstract class RouteSegmentBase extends NTNvLocationSegment {
}
