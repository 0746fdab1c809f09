/*
 * Parses a Geobuf protobuf byte array into a list of station points, pairing each point's location
 * with properties built from the same feature. A second factory gives an instance with an empty
 * list instead. Instances can be made only through these two companion factories, since the
 * constructor is private.
 */
package com.sysazo.components.map3.options.access.loader.common.value.stationpoint

import com.sysazo.components.map3.options.access.loader.common.value.common.protobuf.Geobuf
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTGeoBufRoot
import com.sysazo.components.map3.options.access.loader.common.value.stationpoint.parse.NTStationPointPointFeature
import com.sysazo.components.map3.options.access.loader.common.value.stationpoint.parse.NTStationPointProperty
import com.google.protobuf.InvalidProtocolBufferException

/**
 * 駅メインデータ
 *
 * @param pointFeatureList 駅の座標とプロパティの一覧
 */
class NTStationPointMainInfo private constructor(
    val pointFeatureList: List<NTStationPointPointFeature>
) {
    companion object {

        /**
         * ProtoBufDataのバイト列からNTStationPointMainInfoを作成する
         * 作成できない場合はnullを返す
         */
        fun createFromProtoBufData(protoBufData: ByteArray): NTStationPointMainInfo? {
            // Empty input returns null before any parse is tried, unlike createDefaultValue, which
            // returns an instance with an empty list.
            if (protoBufData.isEmpty()) {
                return null
            }
            // Only these two exception types are caught here; any other exception thrown by
            // parsing propagates to the caller.
            try {
                // A feature is silently dropped when its geometry is not a point, its location is
                // null or its property cannot be built. For example, three features where one
                // lacks properties give a two-element list. The pair is swapped from (geometry,
                // location) to (property, location), so the location is the first constructor
                // argument.
                Geobuf.Data.parseFrom(protoBufData)
                    ?.let { root -> NTGeoBufRoot.parse(root, true) }
                    ?.let { root -> root.features }
                    ?.mapNotNull { feature ->
                        feature.geometry.asPointGeometry()
                            ?.run { location?.let { this to it } }
                            ?.run { NTStationPointProperty.createFromGeoBufFeature(feature)?.let { it to this.second } }
                            ?.run { NTStationPointPointFeature(this.second, this.first) }
                    }
                    ?.let { pointFeatureList ->
                        return NTStationPointMainInfo(
                            pointFeatureList = pointFeatureList
                        )
                    }
            } catch (exception: InvalidProtocolBufferException) {
                // 解析に失敗した場合はnullを返す
            } catch (exception: IndexOutOfBoundsException) {
                // 解析に失敗した場合はnullを返す
            }
            // Reached when a step of the chain gives null or one of the caught exceptions was
            // thrown.
            return null
        }

        /**
         * デフォルト値からNTStationPointMainInfoを作成する
         */
        fun createDefaultValue(): NTStationPointMainInfo {
            return NTStationPointMainInfo(pointFeatureList = emptyList())
        }

    }
}
