/*
 * A route location segment type that adds nothing to NTNvLocationSegment.
 */
package app.route;

import com.sysazo.components.map3.render.ndk.gl.route.NTNvLocationSegment;

public final class LocationSegment extends NTNvLocationSegment {

}
