package regulation;

import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficRegulationData;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvLocationSegment;

/**
 * One line of a traffic regulation, with the regulation it shows.
 */
public final class RegulationLine extends NTNvLocationSegment {
    public NTTrafficRegulationData data;
}
