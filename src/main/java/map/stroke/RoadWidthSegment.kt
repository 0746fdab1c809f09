package map.stroke

import com.sysazo.components.map3.render.manager.roadwidth.NTRoadWidthData
import com.sysazo.components.map3.render.ndk.gl.route.NTNvLocationSegment

/**
 * One road width line: its drawable segment with the road width data it stands for (its
 * roadWidthId picks the focused lines).
 */
internal class RoadWidthSegment(val data: NTRoadWidthData) : NTNvLocationSegment()
