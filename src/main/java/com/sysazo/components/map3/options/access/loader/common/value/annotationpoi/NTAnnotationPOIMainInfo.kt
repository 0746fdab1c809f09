/*
 * Parses a Geobuf protobuf byte array into a list of POI point features. Each feature pairs a
 * property object, built from string and long feature properties, with the point's location.
 * createDefaultValue gives an instance with an empty list. createFromProtoBufData falls back to
 * that empty instance on empty input, on a null parse result, and on the two caught exceptions. In
 * those cases callers get no features at all, never a partly filled list.
 */
package com.sysazo.components.map3.options.access.loader.common.value.annotationpoi

import com.google.protobuf.InvalidProtocolBufferException
import com.sysazo.components.map3.options.access.loader.common.value.annotationpoi.parse.NTAnnotationPOIPointFeature
import com.sysazo.components.map3.options.access.loader.common.value.annotationpoi.parse.NTAnnotationPOIProperty
import com.sysazo.components.map3.options.access.loader.common.value.common.protobuf.Geobuf
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTGeoBufRoot

class NTAnnotationPOIMainInfo private constructor(
    val pointFeatureList: List<NTAnnotationPOIPointFeature>
) {

    companion object {

        private const val KEY_PROVIDER_ID = "providerid"
        private const val KEY_SPOT_ID = "spotid"
        private const val KEY_SPOT_NAME = "spotname"
        private const val KEY_NTJ_CODE = "ntjcode"
        private const val KEY_PRIORITY = "priority"
        private const val KEY_CROSS_POINT_ID = "crosspointid"

        fun createDefaultValue(): NTAnnotationPOIMainInfo {
            return NTAnnotationPOIMainInfo(
                emptyList()
            )
        }

        fun createFromProtoBufData(protoBufData: ByteArray): NTAnnotationPOIMainInfo {
            if (protoBufData.isEmpty()) {
                return createDefaultValue()
            }
            // Filled only inside the try, and returned only when the loop finishes.
            val pointFeatureList = mutableListOf<NTAnnotationPOIPointFeature>()
            try {
                val data = Geobuf.Data.parseFrom(protoBufData) ?: return createDefaultValue()
                val geoBufRoot = NTGeoBufRoot.parse(
                    data,
                    true
                ) ?: return createDefaultValue()
                for (geoBufFeature in geoBufRoot.features) {
                    // Non-point geometries are skipped, so the result may hold fewer entries than
                    // the root has features, or none.
                    if (geoBufFeature.geometry.geometryType != Geobuf.Data.Geometry.Type.POINT) {
                        continue
                    }
                    // A point type whose point geometry comes back null is also skipped rather
                    // than failing.
                    val geoBufPointFeature = geoBufFeature.geometry.asPointGeometry() ?: continue
                    val providerId: String = geoBufFeature.getPropertyAsString(KEY_PROVIDER_ID)
                    val spotId: String = geoBufFeature.getPropertyAsString(KEY_SPOT_ID)
                    val spotName: String = geoBufFeature.getPropertyAsString(KEY_SPOT_NAME)
                    // toInt keeps only the low 32 bits, so for example 4294967297L becomes 1. The
                    // same applies to priority.
                    val ntjCode = geoBufFeature.getPropertyAsLong(KEY_NTJ_CODE).toInt()
                    val priority = geoBufFeature.getPropertyAsLong(KEY_PRIORITY).toInt()
                    val crosspointId: String = geoBufFeature.getPropertyAsString(KEY_CROSS_POINT_ID)
                    val property = NTAnnotationPOIProperty(
                        providerId,
                        spotId,
                        spotName,
                        ntjCode,
                        priority,
                        crosspointId
                    )
                    val pointFeature = NTAnnotationPOIPointFeature(
                        property = property,
                        location = geoBufPointFeature.location
                    )
                    pointFeatureList.add(pointFeature)
                }
                return NTAnnotationPOIMainInfo(
                    pointFeatureList
                )
            } catch (ignored: InvalidProtocolBufferException) {
                // A malformed buffer drops every feature already collected and yields the empty
                // default.
                return createDefaultValue()
            } catch (ignored: IndexOutOfBoundsException) {
                // An index error partway through the loop also discards the earlier features
                // rather than returning them.
                return createDefaultValue()
            }
        }

    }

}
