/*
 * Holds one cherry blossom spot's location, code, optional name, ruby and address texts, blooming
 * status and optional bounding box, and builds it from point data through the internal factory,
 * which reads the info block's property, location and bbox plus the point's blooming status.
 */
package com.sysazo.components.map3.render.manager.cherryblossoms

import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.map3.render.manager.cherryblossoms.type.NTCherryBlossomPointData
import app.traffic.CherryBlossomStatus
import map.location.OffsetLocation

data class NTCherryBlossomData(
        val location: NTGeoLocation,
        val code: String,
        val name: String?,
        val ruby: String?,
        val address: String?,
        val status: CherryBlossomStatus,
        val bbox: OffsetLocation?
) {

    companion object {

        internal fun createByPointData(pointData: NTCherryBlossomPointData): NTCherryBlossomData {
            // Destructuring is positional, so the four values bind in the component order of the
            // property type, and that order must stay code, name, ruby, address.
            val (code, name, ruby, address) = pointData.info.property

            return NTCherryBlossomData(
                pointData.info.location,
                code,
                name,
                ruby,
                address,
                pointData.bloomingStatus,
                pointData.info.bbox
            )
        }
    }
}
