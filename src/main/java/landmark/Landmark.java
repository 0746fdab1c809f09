package landmark;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.render.ndk.gl.landmark.NTNvGlb;

/**
 * One 3D landmark placed on the map: where and how it stands (from its placement data), its GLB
 * model and how opaque it is drawn.
 */
public final class Landmark {
    public NTGeoLocation geoLocation;
    public NTGeoRect locationRect;
    public float rotation;
    public float scale;
    public float appear;
    public float emphasize;
    public byte[] glbData;
    public float alpha;
    public NTNvGlb nvGlb;
}
